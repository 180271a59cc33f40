package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;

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
 * This implements the interface that gets an instance or instances of an CIM_FibrePortOnFCAdapter
 */
public class A_FibrePortOnFCAdapter extends CimClass {

	/** Name for the Antecedent side of the association (CIM_FibreChannelAdapter) */
	private static final String AntecedentName        = "CIM_FibreChannelAdapter";
	/** Name for the Key property of the Antecedent side of the association (DeviceID) */
	private static final String UniqueAdapterKey      = "DeviceID";

	/** Name for the Dependent side of the association (CIM_FibrePort) */
	private static final String DependentName        = "CIM_FibrePort";
	/** Name for the Key property of the Dependent side of the association (DeviceID) */
	private static final String UniquePortKey         = "DeviceID";

	String getAntecedentName() {
		return AntecedentName;
	}

	String getDependentName() {
		return DependentName;
	}

	/**
	 * Class Constructor
	 */
	public A_FibrePortOnFCAdapter() {
		ClassName = "CIM_FibrePortOnFCAdapter";
	}

	/**
	 * Gets an instance of a CIMObjectPath
	 * @param Cop The CIMObjectPath of the instance
	 * @param Cc The CIMClass we will get instance properties from
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {

		// Each reference key is rebuilt on the request's namespace and host, with its class taken
		// from the CreationClassName key.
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

	/**
	 * Get all the instances within a namespace
	 * @param Cc The class to add the property values to
	 * @param Deep Not used
	 * @return Vector of CIMInstances, empty if no instances were found.
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep) {

		Vector instances = new Vector();

		// Only the adapters that enumAdapters returns for 11 are listed, and each yields exactly
		// one association.
		Vector adapters = enumAdapters(Cc, 11);

		for (Iterator adapterIter = adapters.iterator(); adapterIter.hasNext(); ) {

			CIMInstance ci = Cc.newInstance();
			String keyValue = ((LsiAdapter) adapterIter.next()).getWwid();

			// The adapter and its port share one key value, the adapter WWID. So the port path is
			// derived from the adapter, with one port per adapter and no separate lookup.
			CIMObjectPath cop = getObjectPath(getAntecedentName(), UniqueAdapterKey, keyValue);
			ci.setProperty("Antecedent", new CIMValue(cop, referenceCdt));

			// The Dependent
			cop = getObjectPath(getDependentName(), UniquePortKey, keyValue);
			ci.setProperty("Dependent", new CIMValue(cop, referenceCdt));

			// Add the Port to the Array
			instances.addElement(ci);
		}
		return instances;
	}
}
