package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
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

/**
 * This class associates a StorageExtent with a StorageRedundancyGroup or a SpareGroup
 */
public class A_ExtentRedundancyComponent extends CimClass {

	/** Name for the StorageRedundancyGroup side of the association */
	private static final String StorageRedundancyGroupComponentName   = "CIM_StorageRedundancyGroup";
	/** Name for the SpareGroup side of the association */
	private static final String SpareGroupComponentName   = "CIM_SpareGroup";
	/** Name for the Key property of GroupComponent side of the association */
	private static final String UniqueComponentKey   = "Name";

	/** Name for the StorageExtent side of the association */
	private static final String PartComponentName     = "CIM_StorageExtent";
	/** Name for the Key property of StorageExtent side of the association */
	private static final String UniqueExtentKey       = "DeviceID";

	String getStorageRedundancyGroupComponentName() {
		return StorageRedundancyGroupComponentName;
	}

	String getSpareGroupComponentName() {
		return SpareGroupComponentName;
	}
	String getPartComponentName() {
		return PartComponentName;
	}

	/**
	 * Class Constructor
	 */
	public A_ExtentRedundancyComponent() {
		ClassName = "CIM_ExtentRedundancyComponent";
	}

	/**
	 * Get the single instance defined by a CIMObjectPath
	 * @param Cop The CIMObjectPath defining the instance we want
	 * @param Cc The class from which instance properties will be found
	 * @return The CIMInstance built
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {

		// Rebuilds each reference key on the request's namespace and host. The class comes from
		// its CreationClassName key, so every reference must carry one.
		CIMProperty cp;
		CIMObjectPath cop;

		// The CIMInstance we will return
		CIMInstance ci = Cc.newInstance();

		// For all the key properties in the CIMObjectPath
		for(Iterator iter=Cop.getKeys().iterator(); iter.hasNext(); ) {

			cp = (CIMProperty) iter.next();

			// Get the key value properties
			Vector keys = getKeyProperties(cp.getValue().toString());

			// Get the reference class name from the keys
			String refClassName = getKeyValue(keys, "CreationClassName");

			cop = new CIMObjectPath(refClassName, keys);

			// Set NameSpace and Host
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());

			// Now set this property
			ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));
		}

		return ci;
	}

	/**
	 * Gets an object path of either a CIM_StorageRedundancyGroup, or a CIM_SpareGroup object
	 * @param ClassName Class name of the object, either CIM_StorageRedundancyGroup or CIM_SpareGroup
	 * @param UniqueKeyName The key of the class (Name)
	 * @param KeyValue the value of the key
	 * @return The CIMObjectPath representing this group
	 */
	private CIMObjectPath getGroupObjectPath(String ClassName, String UniqueKeyName, String KeyValue) {

		// Build up a temp instance object with the key set
		CIMInstance ci = new CIMInstance();

		// CreationClassName is set along with Name so that getClassInstance can later read the
		// class back from the key list.
		ci.setProperty(UniqueKeyName, new CIMValue(KeyValue));
		ci.setProperty("CreationClassName", new CIMValue(ClassName));

		// Only the namespace is set, and the host stays unset.
		CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());

		// Now set the namespace
		cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());

		return cop;
	}

	/**
	 * Get all the instances within a namespace
	 * @param Cc The class to add the property values to
	 * @param Deep Not used
	 * @return Vector of CIMInstances, empty if no instances were found.
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep) {

		Vector instances = new Vector();
		LsiTarget virtTarget;

		instances = new Vector();
		for(Iterator adaptIter = CimInitializer.ThisSystem.getAdapters().iterator(); adaptIter.hasNext(); ) {

			LsiAdapter adapter = (LsiAdapter) adaptIter.next();

			if (adapter == null) {
				continue;
			}
			// Only adapters with IR are grouped. They are cast to LsiSCSIAdapter below, so any
			// adapter reporting IR must be one.
			if (!adapter.hasIR()){
				continue;
			}

			// Go get the first IR LUN
			virtTarget = null;
			// Stops at the first IR virtual drive. virtTarget is null after this loop when
			// the adapter lists no IR virtual drive.
			for (Iterator targetIter = adapter.getTargets().iterator(); targetIter.hasNext(); ) {
				LsiTarget target = (LsiTarget)targetIter.next();
				if (target.isIrVirtualDrive()) {
					virtTarget = target;
					break;
				}
			}

			if (virtTarget == null) {
				continue;
			}

			// The redundancy group and the spare group are both keyed by this virtual drive's
			// WWID, and only their class names tell them apart.
			CIMObjectPath groupCop = getGroupObjectPath(getStorageRedundancyGroupComponentName(), UniqueComponentKey, virtTarget.getWwid());

			// For an IS volume every physical disk joins the redundancy group, hot spares
			// included, and no spare group is built.
			if (virtTarget.isISVirtualDrive()){
				// Every physical disk is part of the group
				for(Iterator targetIter = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator(); targetIter.hasNext(); ) {
					LsiRaidPhysDrive target = (LsiRaidPhysDrive) targetIter.next();

					CIMInstance ci = Cc.newInstance();

					// Add the Group Component
					ci.setProperty("GroupComponent", new CIMValue(groupCop, referenceCdt));

					// Add the Part Component
					CIMObjectPath partCop = getObjectPath(getPartComponentName(), UniqueExtentKey, target.getWwid());
					ci.setProperty("PartComponent", new CIMValue(partCop, referenceCdt));

					instances.addElement(ci);
				}
				continue;
			}

			// Now add all the RAIDs physical disks that are not hot spares
			for(Iterator targetIter = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator(); targetIter.hasNext(); ) {
				LsiRaidPhysDrive target = (LsiRaidPhysDrive) targetIter.next();

				// Otherwise hot spares are kept out of the redundancy group and are listed under
				// the spare group below.
				if (!target.isHotSpare()) {
					CIMInstance ci = Cc.newInstance();

					// Add the Group Component
					ci.setProperty("GroupComponent", new CIMValue(groupCop, referenceCdt));

					// Add the Part Component
					CIMObjectPath partCop = getObjectPath(getPartComponentName(), UniqueExtentKey, target.getWwid());
					ci.setProperty("PartComponent", new CIMValue(partCop, referenceCdt));

					instances.addElement(ci);
				}
			}

			// The spare group is emitted only when the volume reports a nonzero hot spare pool.
			// Otherwise hot spares appear in no group.
			if (virtTarget.getHotSparePool() != 0) {
				// Add any hotspares
				groupCop = getGroupObjectPath(getSpareGroupComponentName(), UniqueComponentKey, virtTarget.getWwid());

				for(Iterator targetIterSec = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator(); targetIterSec.hasNext(); ) {
					LsiRaidPhysDrive target = (LsiRaidPhysDrive) targetIterSec.next();

					if (target.isHotSpare()) {
						CIMInstance ci = Cc.newInstance();

						// Add the Group Component
						ci.setProperty("GroupComponent", new CIMValue(groupCop, referenceCdt));

						// Add the Part Component
						CIMObjectPath partCop = getObjectPath(getPartComponentName(), UniqueExtentKey, target.getWwid());
						ci.setProperty("PartComponent", new CIMValue(partCop, referenceCdt));

						instances.addElement(ci);
					}
				}
			}
		}
		return instances;
	}
}
