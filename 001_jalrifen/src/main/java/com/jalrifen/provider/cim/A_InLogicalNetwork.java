package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This class associates an CIM_LogicalNetwork with the Members that are in it (CIM_ProtocolEndpoint)
 */
public class A_InLogicalNetwork extends CimClass {

	/** Name for the Network (Collection) side of the association */
	private static final String CollectionName   = "CIM_LogicalNetwork";
	/** Name for the EndPoint (Member) side of the association */
	private static final String MemberName = "CIM_ProtocolEndpoint";
	/** Name for the Key property of both sides of the association (Name) */
	private static final String UniqueKey = "Name";

	String getCollectionName() {
		return CollectionName;
	}

	String getMemberName() {
		return MemberName;
	}

	/**
	 * Class Constructor
	 */
	public A_InLogicalNetwork() {
		ClassName = "CIM_InLogicalNetwork";
	}

	/**
	 * For each adapter, lists its own endpoint and one endpoint per target, all as members of the
	 * adapter's network.
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep) {

		Vector adapters = new Vector();
		Vector instances = new Vector();

		// The second call's adapters are appended to the first call's vector, so adapters from
		// both selections are handled alike.
		adapters = enumAdapters(Cc, 8);
		adapters.addAll(enumAdapters(Cc, 7));

		for(Iterator adapterIter = adapters.iterator(); adapterIter.hasNext(); ) {

			LsiAdapter adapter = (LsiAdapter) adapterIter.next();
			CIMInstance ci = Cc.newInstance();

			// The adapter's own endpoint is named by its WWID alone.
			CIMObjectPath epCop = getObjectPath(getMemberName(), UniqueKey, adapter.getWwid());
			ci.setProperty("Member", new CIMValue(epCop, referenceCdt));
			CIMObjectPath lnCop = getObjectPath(getCollectionName(), UniqueKey, adapter.getNetwork().getNetworkName());
			ci.setProperty("Collection", new CIMValue(lnCop, referenceCdt));

			// Add the adapter endpoint to the instances
			instances.addElement(ci);

			for(Iterator targetIter = adapter.getTargets().iterator(); targetIter.hasNext(); ) {

				LsiTarget target = (LsiTarget) targetIter.next();

				ci = Cc.newInstance();
				// Target endpoints are named by the adapter WWID, a dot, then the target WWID,
				// e.g. "A1" and "T2" give "A1.T2". A target seen by two adapters therefore yields
				// two members.
				epCop = getObjectPath(getMemberName(), UniqueKey, adapter.getWwid() + "." + target.getWwid());
				ci.setProperty("Member", new CIMValue(epCop, referenceCdt));
				lnCop = getObjectPath(getCollectionName(), UniqueKey, adapter.getNetwork().getNetworkName());
				ci.setProperty("Collection", new CIMValue(lnCop, referenceCdt));

				// Add the device to the instances
				instances.addElement(ci);
			}
		}
		return instances;
	}

	/**
	 * Rebuilds each reference key on the request's namespace and host, taking its class from the
	 * CreationClassName key.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
		CIMInstance ci = Cc.newInstance();

		for(Iterator iter=Cop.getKeys().iterator(); iter.hasNext(); ) {

			CIMProperty cp = (CIMProperty) iter.next();

			Vector keys = getKeyProperties(cp.getValue().toString());

			// Extract the Reference Class name from the Keys
			String refClassName = getKeyValue(keys, "CreationClassName");

			CIMObjectPath cop = new CIMObjectPath(refClassName, keys);

			// Set NameSpace and Host
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());

			ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));
		}
		return ci;
	}
}
