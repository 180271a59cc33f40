/*
 * Builds CIM_MemberOfCollection associations that tie each enclosure processor target to the parts
 * of its enclosure. enumClass walks the adapters and their combined target lists and hands each
 * processor device to enumerateEnclosureDevices. That method appends one association per member to
 * a shared result vector: the processor device itself, each power supply, cooling fan and
 * temperature sensor, the alarm device, and each disk drive the enclosure claims by SCSI ID.
 * getCOP builds every reference path from this host's name and namespace. getClassInstance
 * rebuilds a single association from the reference keys of a request path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiEnclosure;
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

public class A_MemberOfCollection extends CimClass
{
	private static final String UniqueKey = "DeviceID";
	private static final String UniqueCollectionKey = "CollectionID";

	private static final String CollectionName = "CIM_CollectionOfMSEs";
	
	public A_MemberOfCollection ()
	{
		ClassName = "CIM_MemberOfCollection";
	}

	
	public CIMInstance getClassInstance (CIMObjectPath Cop, CIMClass Cc)
		throws CIMException
	{
		CIMInstance ci = Cc.newInstance();

		Iterator iter = Cop.getKeys().iterator();

		while (iter.hasNext()) {
			CIMProperty cp = (CIMProperty)iter.next();

			// Each key value is a reference in string form; parsing it yields the key properties,
			// and CreationClassName among them names the class of the rebuilt path, which keeps
			// the request's namespace and host.
			Vector keys = getKeyProperties (cp.getValue().toString());
			String refClassName = getKeyValue (keys, "CreationClassName");
	
			CIMObjectPath cop = new CIMObjectPath (refClassName, keys);
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());						  ci.setProperty(((CIMElement)cp).getName(), new CIMValue (cop, referenceCdt)); 
		}

		return ci;
	}
	
	/**
	 * Builds a four-key path: the given class as CreationClassName, CIM_UnitaryComputerSystem as
	 * SystemCreationClassName, this host's name as SystemName, plus one unique key; only the
	 * namespace is set, not the host.
	 */
	private CIMObjectPath getCOP(String ClassName,String UniqueKeyName, String KeyValue) {
		CIMInstance ci = new CIMInstance ();
		ci.setProperty ("CreationClassName", new CIMValue (ClassName));
		ci.setProperty ("SystemCreationClassName", new CIMValue ("CIM_UnitaryComputerSystem"));
		ci.setProperty ("SystemName", new CIMValue (CimInitializer.ThisSystem.getHostName()));
		ci.setProperty (UniqueKeyName, new CIMValue (KeyValue));

		CIMObjectPath cop = new CIMObjectPath (ClassName, ci.getProperties());
		cop.setNameSpace (CimInitializer.ThisSystem.getNameSpace());

		return cop;

	}
    private void enumerateEnclosureDevices(CIMClass Cc, 
										  LsiTarget target, 
										  Vector instances)
    {
		String className;	//class name of the member object
		CIMObjectPath cop;
		// The enclosure's own CIM class, found from its device type, names the Collection side of
		// every association built here.
		CimClass collectionClass = null;
		CIMInstance ci = null;
		
		try {
			// An unmapped device type ends the method before anything is added, so that enclosure
			// contributes no members.
			collectionClass = getTargetClass(target.getDeviceType());
		}
		catch (CIMException ce) {
			return;
		}
		
		//Add the enclosure processor device
		cop = getCOP(collectionClass.getClassName(), 
					UniqueCollectionKey, 
					target.getWwid());
		// A new instance is made for each association, since the one just added stays in the
		// vector and changing it would change the returned result.
		ci  = Cc.newInstance();
		ci.setProperty("Collection", new CIMValue (cop, referenceCdt));
		
		LsiEnclosure tempEnclosure = target.getLsiEnclosure();
		// The processor device member is keyed by the enclosure target's own WWID, the same value
		// used for the Collection key.
		className           = "LSI_SafteProcessorDevice";
		cop                 = getCOP(className, UniqueKey, target.getWwid());
		ci.setProperty("Member", new CIMValue(cop, referenceCdt));
		instances.addElement(ci);
		
		// Add Power Supplies
		className = "LSI_PowerSupply";
		// Loop counts come from the enclosure, and a count of zero adds no members of that kind;
		// each member is keyed by the ID the enclosure reports for that index.
		for(int dev = 0; dev < tempEnclosure.getNumberOfPowerSupplies(); dev++)
		{
			cop = getCOP(collectionClass.getClassName(), 
						UniqueCollectionKey, 
						target.getWwid());
			ci  = Cc.newInstance();
			ci.setProperty("Collection", new CIMValue (cop, referenceCdt));
			
			cop = getCOP(className, UniqueKey, tempEnclosure.getPowerSupplyID(dev));
			
			ci.setProperty("Member", new CIMValue(cop, referenceCdt));
			instances.addElement(ci);
		}
		//Add cooling fans
		className = "LSI_Fan";
		for(int dev=0; dev<tempEnclosure.getNumberOfCoolingFans(); dev++)
		{
			cop = getCOP(collectionClass.getClassName(), 
						UniqueCollectionKey, 
						target.getWwid());
			ci  = Cc.newInstance();
			ci.setProperty("Collection", new CIMValue (cop, referenceCdt));
			
			cop = getCOP(className, UniqueKey, tempEnclosure.getCoolingFanID(dev));
			
			ci.setProperty("Member", new CIMValue(cop, referenceCdt));
			instances.addElement(ci);
		}
		//Add temperature Sensor
		className = "LSI_NumericSensor";
		for(int dev=0; dev<tempEnclosure.getNumberOfTempSensors(); dev++)
		{
			cop = getCOP(collectionClass.getClassName(), 
						UniqueCollectionKey, 
						target.getWwid());
			ci  = Cc.newInstance();
			ci.setProperty("Collection", new CIMValue (cop, referenceCdt));
			
			cop = getCOP(className, UniqueKey, tempEnclosure.getTempSensorID(dev));
			
			ci.setProperty("Member", new CIMValue(cop, referenceCdt));
			instances.addElement(ci);
		}
		//Add alarm Device
		cop = getCOP(collectionClass.getClassName(), 
					UniqueCollectionKey, 
					target.getWwid());
		ci  = Cc.newInstance();
		ci.setProperty("Collection", new CIMValue (cop, referenceCdt));
		className = "LSI_AlarmDevice";
		// One alarm device association is added per enclosure, keyed by the enclosure's buzzer ID.
		cop = getCOP(className, UniqueKey, tempEnclosure.getBuzzerID());
		ci.setProperty("Member", new CIMValue (cop, referenceCdt));
		instances.addElement(ci);
		
		//Add Disk Drives
			LsiAdapter adapter;
			LsiTarget aTarget;
			ArrayList targets;
			
			// All adapters are walked again. Disk drives are attributed to this enclosure by SCSI
			// ID, on the adapter that holds the enclosure target.
			Iterator adapterIter = enumAdapters(Cc, 6).iterator();
			while (adapterIter.hasNext()){
				adapter = (LsiAdapter)adapterIter.next();
				targets = (ArrayList)adapter.getTargets().clone();
				if (adapter instanceof LsiSCSIAdapter){
					targets.addAll(((LsiSCSIAdapter)adapter).getRaidPhysTargets());
				}
				// Adapters whose combined list lacks this enclosure target are skipped; contains
				// relies on the targets' equals method.
				if (!targets.contains(target)){
					continue;
				}
				Iterator targetIter = targets.iterator();
				while (targetIter.hasNext()){
					aTarget = (LsiTarget)targetIter.next();
					//If it is a member of this enclosure add it
					if (target.getLsiEnclosure().isEnclosureDiskDrive(aTarget.getScsiId()))
					{
						// Disk drive members are keyed by the drive's own WWID, while the
						// Collection stays keyed by the enclosure's WWID.
						className = "LSI_DiskDrive";
						cop = getCOP(collectionClass.getClassName(), 
									UniqueCollectionKey,
						 			target.getWwid());
						ci  = Cc.newInstance();
						ci.setProperty("Collection", new CIMValue (cop, referenceCdt));
						cop = getCOP(className, UniqueKey, aTarget.getWwid());
						ci.setProperty("Member", new CIMValue (cop, referenceCdt));
						instances.addElement(ci);
					}
				}
			}	
		
    }
    
	public Vector enumClass (CIMClass Cc, boolean Deep) 
	{
		LsiAdapter adapter;
		LsiTarget target;
		ArrayList targets;

		Vector instances = new Vector ();
		
		Iterator adapterIter = enumAdapters(Cc, 6).iterator();

		while (adapterIter.hasNext())
		{
			adapter = (LsiAdapter)adapterIter.next();

			targets = (ArrayList)adapter.getTargets().clone();
			
			if (adapter instanceof LsiSCSIAdapter)
			{
				targets.addAll(((LsiSCSIAdapter)adapter).getRaidPhysTargets());
			}

			Iterator targetIter = targets.iterator();

			while (targetIter.hasNext())
			{
				target = (LsiTarget)targetIter.next();

				// Only processor devices are treated as enclosures; all their associations go into
				// the same instances vector.
				if(target.isProcessorDevice())
				{
					enumerateEnclosureDevices(Cc,target,instances); 
				}
			}				
		}		
		return instances;
	}
}
