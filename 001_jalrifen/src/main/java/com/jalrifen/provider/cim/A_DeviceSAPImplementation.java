package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 *  We indicate an Antecedent FibrePort for each adapter of adapter type 11,
 *  plus an Antecedent FibrePort for each target of that adapter,
 *  and a Dependent ProtocolEndpoint for each Antecedent.
 */
public class A_DeviceSAPImplementation extends CimClass
{
	private static final String AntecedentName = "CIM_FibrePort";
	private static final String UniqueLogicalDevKey = "DeviceID";

	private static final String DependentName = "CIM_ProtocolEndpoint";
	private static final String UniqueEndpointKey = "Name";

	String getAntecedentName(){
		return AntecedentName;
	}

	String getDependentName(){
		return DependentName;
	}

	public A_DeviceSAPImplementation()
	{
		ClassName = "CIM_DeviceSAPImplementation";
	}
	
	/**
	 * "DeviceSAPImplementation is a derived association between a LogicalDevice
	 *  and its ProtocolEndpoint. Attributes include . . . the Antecedent and
	 *  the Dependent representing the ends of the relationship."
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep)
	{
		CIMInstance ci;
		LsiTarget   Target;
		CIMObjectPath ldCop;
		CIMObjectPath epCop;
		LsiAdapter  adapter;
		Vector instances = new Vector();

		// Add the adapters as antecedent Fibrechannel ports
		// and from each adapter, add its targets as well:
		Iterator adapterIter = enumAdapters(Cc, 11).iterator();
		// Each adapter yields one instance for itself plus one per target, so an adapter with
		// three targets gives four instances.
		while(adapterIter.hasNext()){
			adapter = (LsiAdapter)adapterIter.next();
			ci = Cc.newInstance();
			// The adapter's own port and endpoint are both keyed by the bare adapter WWID.
			ldCop = getObjectPath(getAntecedentName(), UniqueLogicalDevKey, adapter.getWwid());
			ci.setProperty("Antecedent", new CIMValue(ldCop, referenceCdt));
			epCop = getObjectPath(getDependentName(), UniqueEndpointKey, adapter.getWwid());
			ci.setProperty("Dependent", new CIMValue(epCop, referenceCdt));
			instances.addElement(ci);

			Iterator targetIter = adapter.getTargets().iterator();
			while(targetIter.hasNext()){
				Target = (LsiTarget) targetIter.next();
				ci = Cc.newInstance();
				// Target keys join the adapter and target WWIDs with a dot, so adapter "A1" and
				// target "T7" give "A1.T7". The same target WWID under two adapters therefore
				// yields two distinct keys. Antecedent and Dependent use the same string.
				ldCop = getObjectPath(getAntecedentName(), 
				                      UniqueLogicalDevKey,
				                      adapter.getWwid()+"."+Target.getWwid());
				ci.setProperty("Antecedent", new CIMValue(ldCop, referenceCdt));
				epCop = getObjectPath(getDependentName(), 
				                      UniqueEndpointKey, 
				                      adapter.getWwid()+"."+Target.getWwid());
				ci.setProperty("Dependent", new CIMValue(epCop, referenceCdt));
				instances.addElement(ci);
			}
		}
		return instances;
	}
	
	/**
	 * Rebuilds each reference from the string form of its key in Cop. The class comes from
	 * CreationClassName, and the namespace and host come from Cop.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{
		Vector runningOsKeys = Cop.getKeys();

		CIMInstance ci = Cc.newInstance();

		Iterator iter = runningOsKeys.iterator();
		while(iter.hasNext()){
			CIMProperty cp = (CIMProperty) iter.next();
			Vector keys = getKeyProperties(cp.getValue().toString());
			String refClassName = getKeyValue(keys, "CreationClassName");
			CIMObjectPath cop = new CIMObjectPath(refClassName, keys);
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());
			ci.setProperty(cp.getName(), new CIMValue(cop, referenceCdt));
		}
		return ci;
	}
}
