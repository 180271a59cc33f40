package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * "The CIM_DeviceIdentity provides an alternate device identifier to that
 * inherited from ManagedSystemElement."
 */
public class A_DeviceIdentity extends CimClass
{
	private static final String SystemElementName = "CIM_FibreChannelAdapter";
	private static final String UniqueAdapterKey = "DeviceID";

	private static final String SameElementName = "CIM_SCSIController";
	private static final String UniqueControllerKey = "DeviceID";

	String getSystemElementName(){
		return SystemElementName;
	}
	
	String getSameElementName(){
		return SameElementName;
	}
	
	public A_DeviceIdentity()
	{
		ClassName = "CIM_DeviceIdentity";
	}

	/**
	 * For each adapter of adapter type 12, associates the adapter as a
	 * CIM_FibreChannelAdapter (SystemElement) with the same adapter as a
	 * CIM_SCSIController (SameElement), both keyed by the adapter's WWID.
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep)
	{
		Vector instances = new Vector();

		Iterator adapters = enumAdapters(Cc, 12).iterator();
		while(adapters.hasNext()){
			CIMInstance ci = Cc.newInstance();
			LsiAdapter adapter = (LsiAdapter)adapters.next();
			// The same WWID keys both references, so each instance pairs two views of one adapter.
			// Adapters that enumAdapters does not return for type 12 give no instance.
			String keyValue = adapter.getWwid();
			CIMObjectPath cop = getObjectPath(getSystemElementName(),
			                                  UniqueAdapterKey, 
			                                  keyValue); 
			ci.setProperty("SystemElement", new CIMValue(cop, referenceCdt));
			cop = getObjectPath(getSameElementName(),
			                    UniqueControllerKey, 
			                    keyValue);
			ci.setProperty("SameElement", new CIMValue(cop, referenceCdt));
			instances.addElement(ci);
		}
		return instances;
	}
	
	/**
	 * Rebuilds each reference from the string form of its key in Cop. The class comes from
	 * CreationClassName, and the namespace and host come from Cop; no other property is set.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{
		Vector devIdentKeys = Cop.getKeys();

		CIMInstance ci = Cc.newInstance();

		// iterate over the reference keys given in the reference CIMObjectPath
		// and construct the full object path for each of these keys
		Iterator iter = devIdentKeys.iterator();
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
