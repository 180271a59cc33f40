/*
 * Publishes one CIM_StorageRedundancyGroup instance per adapter that has IR support and an IR
 * virtual drive, keyed by that drive's WWID. enumClass finds the drive and builds the keys, and
 * getClassInstance rebuilds an instance from an object path through the inherited getTarget. Both
 * hand the drive to setStorageRedundancyGroupProps, which fills the redundancy fields and ends
 * with the inherited redundancy-group properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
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

public class StorageRedundancyGroup extends RedundancyGroup
{
	/**
	 * These values are written as uint16 into StorageRedundancy and TypeOfAlgorithm; COPY is the
	 * default algorithm, while NONE and REDUNDANCY_DISABLED replace the defaults for IS volumes.
	 */
	private final static short NONE                   = 0;
	
	private final static short COPY                   = 3;

	// used for IS volumes
	private final static short REDUNDANCY_DISABLED = 5;
	
	public StorageRedundancyGroup() {
		super();
		ClassName = "CIM_StorageRedundancyGroup";
	}
	
	public Vector enumClass(CIMClass Cc, boolean Deep) {
		LsiAdapter adapter; 
		LsiTarget target = null;   
		CIMInstance ci;
		
		Vector instances = new Vector();
		
            for (Iterator adaptIter = CimInitializer.ThisSystem.getAdapters().iterator(); 
				 adaptIter.hasNext();) {
				adapter = (LsiAdapter)adaptIter.next();
  				if (adapter != null && adapter.hasIR()) {
					// The target is reset for each adapter, so a drive found on an earlier adapter
					// is not carried over; only the first IR virtual drive of each adapter is
					// taken, and an adapter without one adds nothing.
					target = null;
					for (Iterator targetIter = adapter.getTargets().iterator();
						 targetIter.hasNext();) {
						LsiTarget candidate = (LsiTarget)targetIter.next();
						if (candidate.isIrVirtualDrive()) {
							target = candidate;
							break;
						}
					}
					if (target == null) {
						continue;
					}
					    ci = Cc.newInstance();
						ci.setProperty("Name", new CIMValue(target.getWwid()));
	                    ci.setProperty("CreationClassName", new CIMValue(((CIMElement)Cc).getName()));
						// Shallow instances carry only the two keys, Name and CreationClassName;
						// Deep also adds the redundancy properties.
						if (Deep) {
							setStorageRedundancyGroupProps(ci, target);
							instances.add(ci);
						} else {
							instances.add(ci);
						}
  				}
			}
		return instances;
	}

	

	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
		LsiTarget target;
        CIMInstance ci = Cc.newInstance();
        
		Vector copKeys = Cop.getKeys();

        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext();) {
			CIMProperty cp = (CIMProperty)keyIter.next();
	        ci.setProperty(((CIMElement)cp).getName(), cp.getValue());
       }

		try {
			target = getTarget(ci);
		} catch (LsiException e) {
			// Any failure to resolve the copied keys to a target is reported as CIM_ERR_NOT_FOUND.
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}					    

		setStorageRedundancyGroupProps(ci, target);
		return ci;
	}
	
	private void setStorageRedundancyGroupProps(CIMInstance Ci, LsiTarget Target) {
		
		try {
			// This runs before the target's redundancy and stripe size are read. A failure is
			// printed only when debugging, and the properties are still filled from whatever the
			// target holds.
			Target.parseRaidVolume0();
		} catch (LsiException e) {
			if (CimInitializer.PrintDebug) 
				System.out.println("error checking Redundancy Status");
		}
		
	    short typeOfAlgorithm = COPY;
		boolean isStriped = false;
		short storageRedundancy = Target.getStorageRedundancy(); 
		long stripeSize = Target.getStripeSize(); 
		
		// IS volumes override the target's own values with algorithm NONE, striped true and
		// redundancy REDUNDANCY_DISABLED (5); the stripe size still comes from the target.
		if (Target.isISVirtualDrive()) {
			typeOfAlgorithm = NONE;
			isStriped = true;
			storageRedundancy = REDUNDANCY_DISABLED;
		}

		boolean isConcatenated = false;
		
        Ci.setProperty("StorageRedundancy",   new CIMValue(new Short(storageRedundancy), uInt16Cdt));
		Ci.setProperty("TypeOfAlgorithm",     new CIMValue(new Short(typeOfAlgorithm),   uInt16Cdt));
		Ci.setProperty("IsConcatenated",      new CIMValue(new Boolean(isConcatenated),  boolCdt));
		Ci.setProperty("IsStriped",           new CIMValue(new Boolean(isStriped),       boolCdt));
		Ci.setProperty("StripeSize",          new CIMValue(new Long(stripeSize),         uInt64Cdt));
		
		setRedundancyGroupProps(Ci, Target);
	}
}
