/*
 * Builds CIM instances for SCSI targets and RAID drives. enumClass takes shallow instances from
 * enumTargets and, when Deep is set, looks up each one's target to add drive properties.
 * getClassInstance copies the path keys into a new instance and resolves its target, falling back
 * to the physical RAID lookup. setLsiDiskDriveProps picks one property group by drive kind.
 * Reading a physical drive's state can wake CimInitializer.DiscThread and raise
 * LsiOperatingSystem.REDISCOVERY_COUNT, which is state shared with the rest of the provider.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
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
 * LSI_DiskDrive - the class that represents 
 * the scsi devices and LSI RAID physical devices on the system.
 */
public class LsiDiskDrive extends DiskDrive {

	public LsiDiskDrive() {
		ClassName = "LSI_DiskDrive";
	}	

	public Vector enumClass(CIMClass Cc, boolean Deep) {
		Vector instances = null;
		Vector deepInstances = null;

		deepInstances = new Vector();
        	// When Deep is false this Vector is returned unchanged. Otherwise each instance is
        	// filled in place and copied to deepInstances in the same order.
        	instances = enumTargets(Cc, 2);

		if (Deep) {
			for (Iterator instanceIter = instances.iterator(); instanceIter.hasNext();) {
				LsiTarget target = null;
				CIMInstance ci = (CIMInstance)instanceIter.next();
				try {
					// A failed lookup is only logged when PrintDebug is set. The instance is still
					// added below, without the drive properties.
					target = getTarget(ci);
				} catch (LsiException le) {
					if (CimInitializer.PrintDebug) {
						System.out.println("Target Not Found - enumClass, DiskDrive");
					}
				}
				if (target != null)
					setLsiDiskDriveProps(ci, target);
				deepInstances.add(ci);
			}
			return deepInstances;
		} else
			return instances;
		
	}	


	/**
	 * The keys are copied into the instance before any lookup, because both getTarget and
	 * getPhysRaidTarget receive that instance. Unlike enumClass, a failure here ends in
	 * CIM_ERR_NOT_FOUND, but only once both lookups have failed.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
		CIMInstance ci = Cc.newInstance();

		Vector copKeys = Cop.getKeys();
		
        	for (Iterator copi = copKeys.iterator(); copi.hasNext();) {
			CIMProperty cp = (CIMProperty)copi.next();
	           	ci.setProperty(cp.getName(), cp.getValue());
	        } 

		LsiTarget target = null;
		try {
			target = getTarget(ci);
		} catch (LsiException le) {
			//if target not found, check if it's a physical RAID
			try {
				target = getPhysRaidTarget(ci);
			} catch (LsiException le2) {
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);		
			}
		}
		
		setLsiDiskDriveProps(ci, target);
		return ci;

	}	


	/**
	 * setDiskDriveProps runs first for every target. The branches after it are tested in order and
	 * at most one runs. An IS virtual drive that is not an IR physical drive gets only the common
	 * properties.
	 */
	private void setLsiDiskDriveProps(CIMInstance Ci, LsiTarget t) {
		setDiskDriveProps(Ci, t);
	
		if (t.isIrPhysicalDrive()) 
		{
			setPhysDriveProps(Ci, t);
			// This runs after setPhysDriveProps has already parsed page 0. An exception is printed
			// only under PrintDebug, and the properties already set stay on the instance.
			try {
				((LsiRaidPhysDrive)t).parsePhysDiskPage0();
				((LsiRaidPhysDrive)t).checkSmartError();
			} catch (LsiException le) {
                                if (CimInitializer.PrintDebug) System.out.println(le.toString());
				return;
			}

		} else if (t.isImVirtualDrive() || t.isImeVirtualDrive()) {
			setVirtualDriveProps(Ci, t);

		} else if (!t.isISVirtualDrive() ) {
			// Only targets that are none of IR physical, IM/IME virtual or IS virtual reach here.
			// The sense data is parsed before the four getters below are read.
			t.parseRequestSense();
			Ci.setProperty("CurrentMode", new CIMValue(new Short(t.getCurrentMode()), uInt16Cdt));
			Ci.setProperty("InitialMode", new CIMValue(new Short(t.getInitialMode()), uInt16Cdt));
			Ci.setProperty("ASC", new CIMValue(new Byte(t.getASC()), uInt8Cdt));
                	Ci.setProperty("ASCQ", new CIMValue(new Byte(t.getASCQ()), uInt8Cdt));
		}
	}


	private void setVirtualDriveProps(CIMInstance Ci, LsiTarget t) {

		Ci.setProperty("VolumeHotSparePool", new CIMValue(new Byte(t.getHotSparePool()), uInt8Cdt));
		
		// In simulation the progress indicator is not parsed. A parse failure is ignored as well.
		// In both cases the three counts are still set from whatever the target holds.
		if (!SimInitializer.Sim) {
			try {
				t.parseRaidProgIndicator();
			} catch (LsiException le) {
				// ignored
			}
		}
		
		Ci.setProperty("TotalBlocks", 
			new CIMValue(new Long(t.getTotalBlocks()), uInt64Cdt));

                Ci.setProperty("BlocksRemaining", 
			new CIMValue(new Long(t.getBlocksRemaining()), uInt64Cdt));

                Ci.setProperty("TimeRemaining", 
			new CIMValue(new Long(t.getTimeRemaining()), uInt64Cdt));

	}


	private void setPhysDriveProps(CIMInstance Ci, LsiTarget t) {
	
		//if the disk state has just become 0, update the OS REDISCOVERY_COUNT and notify disc thread.
		try {
			// The state is read before and after re-parsing page 0 so that a change to 0 can be
			// seen. For example, prevState 3 and currState 0 on a non-IS drive forces rediscovery,
			// while 0 followed by 0 does nothing.
			int prevState = ((LsiRaidPhysDrive)t).getDiskState();

			((LsiRaidPhysDrive)t).parsePhysDiskPage0();
			int currState = ((LsiRaidPhysDrive)t).getDiskState();

			if ((prevState!= 0) && (!t.isISPhysicalDrive()) 
							&& (currState == 0)) 
			{
				// notify needs the DiscThread monitor, and the counter increment happens under the
				// same lock.
				synchronized(CimInitializer.DiscThread) {
					CimInitializer.DiscThread.setForceRediscovery(true);
					//wake the discovery thread to force re-discovery.
					CimInitializer.DiscThread.notify();
					LsiOperatingSystem.REDISCOVERY_COUNT++;
					if (CimInitializer.PrintDebug)
						System.out.println("RediscoveryCount (disk state change) = "+LsiOperatingSystem.REDISCOVERY_COUNT);
				}				
			}
		} catch (LsiException le) {
			// If parsing fails, no error, SMART or state properties are set.
			return;
		}
	
		LsiRaidPhysDrive prd = (LsiRaidPhysDrive)t;
		Ci.setProperty("ErrorCount", new CIMValue(new Short(prd.getErrorCount()), uInt16Cdt));

		Ci.setProperty("SmartCount", new CIMValue(new Short(prd.getSmartCount()), uInt16Cdt));

                Ci.setProperty("ErrorSenseKey", new CIMValue(new Byte(prd.getErrorSenseKey()), uInt8Cdt));

                Ci.setProperty("ErrorASC", new CIMValue(new Byte(prd.getErrorASC()), uInt8Cdt));

                Ci.setProperty("ErrorASCQ", new CIMValue(new Byte(prd.getErrorASCQ()), uInt8Cdt));

		Ci.setProperty("SmartASC", new CIMValue(new Byte(prd.getSmartASC()), uInt8Cdt));

                Ci.setProperty("SmartASCQ", new CIMValue(new Byte(prd.getSmartASCQ()), uInt8Cdt));
		
		Ci.setProperty("PhysicalDiskState",
				new CIMValue(prd.getStatusDescStr(), stringCdt));

		Ci.setProperty("IsSynchronized", new CIMValue(new Boolean(prd.isSynched()), boolCdt));	

	}
	
}
