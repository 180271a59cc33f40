/*
 * Publishes CIM_ActsAsSpare associations that tie hot-spare RAID physical drives to the IM or IME
 * virtual drive of their SCSI adapter. enumClass walks the adapters of CimInitializer.ThisSystem
 * and takes each qualifying adapter's first IM/IME target as the CIM_SpareGroup end. It then emits
 * one instance per hot-spare drive, with that drive as the CIM_StorageExtent end. getClassInstance
 * instead rebuilds an instance from a caller-supplied object path, copying its reference keys and
 * setting HotStandby to true.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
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
 * "The CIM_ActsAsSpare association indicates that the CIM_StorageExtent
 *  (used to realize a physical drive) acts as a spare for the virtual drive 
 *  defined using the CIM_SpareGroup object."
 */

public class A_ActsAsSpare extends CimClass
{
	/**
	 * Class name of the Group end; getGroupObjectPath keys it by Name (UniqueComponentKey) rather
	 * than DeviceID.
	 */
	private static final String GroupComponentName = "CIM_SpareGroup";
	private static final String UniqueComponentKey = "Name";

	private static final String SpareComponentName = "CIM_StorageExtent";
	private static final String UniqueExtentKey = "DeviceID";

	public A_ActsAsSpare()
	{
		ClassName = "CIM_ActsAsSpare";
	}
	
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{
		// Each key of Cop is a reference whose string value is parsed back into key properties;
		// their CreationClassName names the referenced class, and the rebuilt path takes Cop's
		// namespace and host.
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
		// HotStandby is true for every instance rebuilt here, whatever the incoming keys hold.
		ci.setProperty("HotStandby", new CIMValue(new Boolean(true), boolCdt));
		return ci;
	}

	/**
	 * The key property is UniqueComponentKey ("Name") together with CreationClassName, and the
	 * namespace comes from ThisSystem rather than from any caller path.
	 */
	private CIMObjectPath getGroupObjectPath(String ClassName, String UniqueKeyName, String KeyValue)
	{
		CIMInstance ci = new CIMInstance();
		ci.setProperty(UniqueComponentKey, new CIMValue(KeyValue));
		ci.setProperty("CreationClassName", new CIMValue(ClassName));
		CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
		cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
		return cop;
	}

	/**
	 * Each LsiSCSIAdapter that supports IR and has no IS indicates an
	 * association between its IM/IME virtual drive (a CIM_SpareGroup)
	 * and each of its hot-spare physical drives.
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep)
	{
		Vector instances = new Vector();

		instances = new Vector();
		
		Iterator adaptIter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(adaptIter.hasNext()){
			LsiAdapter adapter = (LsiAdapter)adaptIter.next();
			// Adapters that are not an LsiSCSIAdapter, lack IR or have IS produce no instances.
			if(adapter != null && (adapter instanceof LsiSCSIAdapter) 
			   && adapter.hasIR() && ! ((LsiSCSIAdapter)adapter).hasIS()){
				// This is an adapter supporting IR and no IS.
				LsiTarget virtTarget = null;
				Iterator targetIter = adapter.getTargets().iterator();
				while(targetIter.hasNext()){
					LsiTarget candidate = (LsiTarget)targetIter.next();
					if(candidate.isImVirtualDrive() || candidate.isImeVirtualDrive()){
						// this is an IM or IME virtual drive
						virtTarget = candidate;
						break;
					}
				}
				// An adapter with no IM or IME target has no spare group, so its hot spares are
				// skipped entirely.
				if(virtTarget == null){
					continue;
				}
				// The group path is built once per adapter and shared by every instance for it;
				// its Name is the virtual drive's WWID.
				CIMObjectPath groupCop = getGroupObjectPath(getGroupComponentName(),
				                                            "Name", 
				                                            virtTarget.getWwid());
				targetIter = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator();
				while(targetIter.hasNext()){
					LsiRaidPhysDrive target = (LsiRaidPhysDrive)targetIter.next();
					// Only hot-spare drives yield instances; two hot spares on one adapter give
					// two instances with the same Group reference.
					if(target.isHotSpare()){
						CIMInstance ci = Cc.newInstance();
						ci.setProperty("Group", new CIMValue(groupCop, referenceCdt));
						CIMObjectPath spareCop = getObjectPath(getSpareComponentName(),
						                                       "DeviceID", 
						                                       target.getWwid()); 
						ci.setProperty("Spare", new CIMValue(spareCop, referenceCdt));
						instances.addElement(ci);
					}
				}
			}
		}
		return instances;
	}
	String getGroupComponentName(){
		return GroupComponentName;
	}
	String getSpareComponentName(){
		return SpareComponentName;
	}
}
