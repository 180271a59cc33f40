/*
 * Builds CIM_MediaPresent associations that link each storage target holding media to a
 * CIM_StorageExtent with the same WWID. enumClass walks every adapter of the discovered system and
 * merges in RAID physical targets for SCSI adapters. It then emits one association per target that
 * has media. getClassInstance rebuilds a single association from an object path and adds
 * FixedMedia from the target's removability. Both references use DeviceID set to the target WWID,
 * so the two sides share one key value.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_MediaPresent extends CimClass
{
	/**
	 * Key property name for both the Antecedent and Dependent paths; enumClass always sets it to
	 * the target WWID.
	 */
	private String UniqueKey = "DeviceID";

	String getDependentName() {
			return DependentName;
 	}
	private String DependentName = "CIM_StorageExtent";

	public A_MediaPresent ()
	{
		ClassName = "CIM_MediaPresent";
	}
	
	

	public Vector enumClass (CIMClass Cc, boolean Deep) 
	{
		LsiAdapter adapter;
		LsiTarget target;
		ArrayList targets;
		CIMInstance ci;
		Iterator adapterIter;
		Iterator targetIter;

		Vector instances = new Vector ();

		adapterIter = CimInitializer.ThisSystem.getAdapters().iterator(); 

		while (adapterIter.hasNext())
		{
			adapter = (LsiAdapter)adapterIter.next();

			if (adapter == null)
				continue;

			// The list is cloned so that adding the RAID physical targets below extends only this
			// local copy, not the adapter's own target list.
			targets = (ArrayList)adapter.getTargets().clone();
			
			if (adapter instanceof LsiSCSIAdapter)
			{
				targets.addAll(((LsiSCSIAdapter)adapter).getRaidPhysTargets());
			}

			targetIter = targets.iterator();

			while (targetIter.hasNext())
			{
				target = (LsiTarget)targetIter.next();

				// only return targets which have a
				// device representation such as volume
				// or physical disk

				if(false == target.hasMediaPresent())
					continue;
					
				ci = Cc.newInstance();

				CimClass lcc = null;

				try {
					// A device type with no mapped CIM class throws, and that target is skipped
					// rather than ending the whole enumeration.
					lcc = getTargetClass (target.getDeviceType());
				}
				catch (CIMException e) {
					continue;
				}

				CIMObjectPath cop = getObjectPath (lcc.getClassName(), UniqueKey, target.getWwid());
				ci.setProperty ("Antecedent", new CIMValue(cop, referenceCdt));

				cop = getObjectPath (getDependentName(), UniqueKey, target.getWwid());
				ci.setProperty("Dependent", new CIMValue (cop, referenceCdt));

				instances.addElement(ci);
			}
		}

		return instances;

	}

	public CIMInstance getClassInstance (CIMObjectPath Cop, CIMClass Cc)
		throws CIMException
	{
		Vector mediaPresentKeys = Cop.getKeys();

		CIMInstance ci = Cc.newInstance();

		Iterator iter = mediaPresentKeys.iterator();

		while (iter.hasNext()) {
			CIMProperty cp = (CIMProperty)iter.next();

			// Each key holds a reference whose string form is parsed back into key properties; the
			// rebuilt path takes its class from CreationClassName and its namespace and host from
			// the request path.
			Vector keys = getKeyProperties (cp.getValue().toString());

			String refClassName = getKeyValue (keys, "CreationClassName");
			CIMObjectPath cop = new CIMObjectPath (refClassName, keys);
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());

			ci.setProperty(((CIMElement)cp).getName(), new CIMValue (cop, referenceCdt));
		}

		// DeviceID is read from the second key of the request path, so the path must carry at
		// least two keys; if no target matches that WWID, CIM_ERR_NOT_FOUND is thrown.
		CIMProperty cp = (CIMProperty) mediaPresentKeys.get(1);
		Vector keys = getKeyProperties (cp.getValue().toString());
		String targetWwid = getKeyValue (keys, "DeviceID");

		LsiTarget target = null;

		try {
			target = getTarget (targetWwid);
		}
		catch (LsiException e) {
			throw new CIMException ("CIM_ERR_NOT_FOUND");
		}

		boolean fixedMedia;

		if (target.isRemovable())
			fixedMedia = false;
		else
			fixedMedia = true;

		ci.setProperty("FixedMedia", new CIMValue (new Boolean(fixedMedia), boolCdt));

		return ci;
	}

}
