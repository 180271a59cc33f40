package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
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
 * The CIM_BasedOn association relates each physical drive of an IR
 * virtual drive (the Antecedent) to that virtual drive (the Dependent).
 * Both ends are expressed as "CIM_StorageExtent".
 * 
 *  @see A_Dependency.java
 */
public class A_BasedOn extends A_Dependency
{
	private static final String AntecedentName = "CIM_StorageExtent";
	private static final String UniqueKey = "DeviceID";
	private static final String DependentName = "CIM_StorageExtent";

	String getAntecedentName(){
		return AntecedentName;
	}

	String getDependentName(){
		return DependentName;
	}

	public A_BasedOn(){
		ClassName = "CIM_BasedOn";
	}
	
	/**
	 * Rebuilds the reference properties from the keys of Cop and sets the
	 * OrderIndex property from the physical disk map of the drive named
	 * by the first key.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{
		Vector basedOnKeys = Cop.getKeys();
		CIMInstance ci = Cc.newInstance();

		// iterate over the reference keys given in the reference CIMObjectPath
		// and construct the full object path for each of these keys
		Iterator iter = basedOnKeys.iterator();
		while(iter.hasNext()){
			CIMProperty cp = (CIMProperty) iter.next();
			Vector keys = getKeyProperties(cp.getValue().toString());
			String refClassName = getKeyValue(keys, "CreationClassName");
			CIMObjectPath cop = new CIMObjectPath(refClassName, keys);
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());
			ci.setProperty(cp.getName(), new CIMValue(cop, referenceCdt));
		}
		// The first key of Cop must reference the physical drive, because its DeviceID is the WWID
		// looked up here. Reordering the keys changes which drive supplies OrderIndex.
		CIMProperty cp = (CIMProperty) basedOnKeys.get(0);
		Vector keys = getKeyProperties(cp.getValue().toString());
		String targetWwid = getKeyValue(keys, "DeviceID");
		LsiRaidPhysDrive ImDrive;
		try{
			// The cast requires the WWID to name a RAID physical drive. A failed lookup is
			// reported to the client as CIM_ERR_NOT_FOUND.
			ImDrive = (LsiRaidPhysDrive) getTarget(targetWwid);
		}
		catch(LsiException e){
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}

		// Casting to short keeps only the low 16 bits of the physical disk map value.
		short orderIndex = (short)(ImDrive.getPhysDiskMap());
		ci.setProperty("OrderIndex", new CIMValue(new Short(orderIndex), uInt16Cdt));

		return ci;
	}

	/**
	 * For each IR-capable SCSI adapter, associates the RAID physical drives
	 * with the adapter's IR virtual drive. Hot spares are left out unless
	 * the virtual drive is an IS virtual drive.
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep)
	{
		LsiTarget virtTarget = null;
		CIMObjectPath depCop = null;

		Vector instances = new Vector();

		// Iterate over all adapters:
		Iterator adapterIter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(adapterIter.hasNext()){
			LsiAdapter adapter = (LsiAdapter)adapterIter.next();
			// Adapters that are not SCSI, or that lack IR, contribute no instances.
			if(adapter != null && (adapter instanceof LsiSCSIAdapter) && adapter.hasIR()){
				// This SCSI adapter supports IR:
				// get the virtual drive:
				depCop = null;
				Iterator targetsIter = adapter.getTargets().iterator();
				while(targetsIter.hasNext()){
					virtTarget = (LsiTarget)targetsIter.next();
					// Only the first IR virtual drive of an adapter becomes the Dependent; any
					// later ones are not reported.
					if(virtTarget.isIrVirtualDrive()){
						// We have found an IR LsiTarget:
						depCop = getObjectPath(getDependentName(), UniqueKey, virtTarget.getWwid());
						break;
					}
				}

				// Now get the RAID physical Drives for this virtual Target:
				if(depCop == null){
					// no virtual drive, continue to next adapter
					continue;
				}
				targetsIter = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator();
				// The IS check decides whether hot spares count as members of the virtual drive:
				// an IS drive reports every physical drive, any other IR drive skips hot spares.
				if(virtTarget.isISVirtualDrive()){
					// This is an IS virtual drive:
					// all physical drives are reported, hot spares included.
					while(targetsIter.hasNext()){
						LsiRaidPhysDrive physDrive = (LsiRaidPhysDrive)targetsIter.next();
						CIMInstance newCi = Cc.newInstance();
						CIMObjectPath cop = getObjectPath(getAntecedentName(), UniqueKey, physDrive.getWwid()); 
						newCi.setProperty("Antecedent", new CIMValue(cop, referenceCdt));
						newCi.setProperty("Dependent", new CIMValue(depCop, referenceCdt));
						instances.add(newCi);
					}
				}
				else{
					// This is an IR virtual drive, not IS
					while(targetsIter.hasNext()){
						LsiRaidPhysDrive physDrive = (LsiRaidPhysDrive)targetsIter.next();

						// Hot spares are filtered out:
						if(physDrive.isHotSpare()){
							continue;
						}
						CIMInstance newCi = Cc.newInstance();
						CIMObjectPath cop = getObjectPath(getAntecedentName(), UniqueKey, physDrive.getWwid()); 
						newCi.setProperty("Antecedent", new CIMValue(cop, referenceCdt));
						newCi.setProperty("Dependent", new CIMValue(depCop, referenceCdt));
						instances.add(newCi);
					}
				}
			} // end of IR adapter       
		} // end of adapter loop
		return instances;
	}
}
