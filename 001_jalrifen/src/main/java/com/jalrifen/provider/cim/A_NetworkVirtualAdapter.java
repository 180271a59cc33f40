/*
 * Builds CIM_NetworkVirtualAdapter associations that link each enumerated adapter to the single
 * shared CIM_ExtraCapacityGroup. enumClass pairs each adapter, referenced as a
 * CIM_FibreChannelAdapter by its WWID, with the group named ECGNAME-0. getClassInstance rebuilds
 * an association from the reference keys of a request path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_NetworkVirtualAdapter extends CimClass
{
	private static final String UniqueAdapterKey = "DeviceID";
	private static final String SystemElementName = "CIM_FibreChannelAdapter";

	private static final String UniqueGroupKey = "Name";
	private static final String SameElementName = "CIM_ExtraCapacityGroup";
	
	
	public A_NetworkVirtualAdapter ()
	{
		ClassName = "CIM_NetworkVirtualAdapter";
	}

	
	public Vector enumClass (CIMClass Cc, boolean Deep) 
	{
		LsiVirtualFCAdapter adapter = null;
		CIMObjectPath  cop = null;

		Vector instances = new Vector ();

		Iterator         adapterIter = enumAdapters(Cc, 7).iterator();
		
		while (adapterIter.hasNext())
		{
			// Each returned element is cast to LsiVirtualFCAdapter; its WWID becomes the DeviceID
			// of the SystemElement path.
			adapter = (LsiVirtualFCAdapter)adapterIter.next();

			CIMInstance ci = Cc.newInstance();

			cop = getObjectPath (getSystemElementName(), UniqueAdapterKey, adapter.getWwid());
			ci.setProperty("SystemElement", new CIMValue (cop, referenceCdt));

			// The SameElement path is the same for every adapter, keyed by Name ECGNAME-0.
			cop = getObjectPath (getSameElementName(), UniqueGroupKey, "ECGNAME-0");
			ci.setProperty("SameElement", new CIMValue (cop, referenceCdt));

			instances.addElement(ci);

		}

		return instances;
	}

	public CIMInstance getClassInstance (CIMObjectPath Cop, CIMClass Cc)
		throws CIMException
	{
		CIMInstance ci = Cc.newInstance();

		Iterator iter = Cop.getKeys().iterator();

		while (iter.hasNext()) {
			CIMProperty cp = (CIMProperty)iter.next();
			// The reference is parsed from its string form, and the path is rebuilt under its
			// CreationClassName in the request's namespace and host.
			Vector keys = getKeyProperties (cp.getValue().toString());
			String refClassName = getKeyValue (keys, "CreationClassName");
		
			CIMObjectPath cop = new CIMObjectPath (refClassName, keys);
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());

			ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));
		}

		return ci;
	}

 	String getSameElementName() {
		return SameElementName;
 	}

	String getSystemElementName() {
		return SystemElementName;
	}
	
}
