/*
 * Maps the adapters and targets held in CimInitializer.ThisSystem to CIM instances, and maps CIM
 * instances back to those adapters and targets. The enumeration helpers walk the system's adapter
 * list, filter each entry by an int flag, and return either the raw LsiAdapter/LsiTarget objects
 * or new CIMInstances whose keys are filled by setInstanceKeys. The lookup helpers work the other
 * way. They read one key property from an instance, strip an adapter prefix for port classes, and
 * scan the adapters for a matching Wwid, throwing LsiException when none matches. Each call
 * rereads the shared system object, so results follow its current adapter list. Subclasses supply
 * enumClass and getClassInstance.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiEnclosure;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

public abstract class CimClass {
	/**
	 * Nothing in this class assigns ClassName, so getClassName returns null unless a subclass sets
	 * it.
	 */
	protected String ClassName; 
	/**
	 * Each instance gets its own set of CIMDataType objects; only boolCdt is used here, for the
	 * key qualifier in setProviderQualifier.
	 */
	protected CIMDataType uInt8Cdt = new CIMDataType(1);
	protected CIMDataType uInt16Cdt = new CIMDataType(3);
	protected CIMDataType uInt32Cdt = new CIMDataType(5);
	protected CIMDataType sInt32Cdt = new CIMDataType(6);
	protected CIMDataType boolCdt = new CIMDataType(10);
	protected CIMDataType stringCdt = new CIMDataType(9);
	protected CIMDataType stringArrCdt = new CIMDataType(29);
	protected CIMDataType uInt64Cdt = new CIMDataType(7);
	protected CIMDataType uInt16ArrCdt = new CIMDataType(23);
	protected CIMDataType referenceCdt = new CIMDataType(41);
	protected CIMDataType dateTimeCdt = new CIMDataType(13);

	
	// Enum Flags
	protected static final int SCSI_PORTS_ON_FC = 0;
	/**
	 * These values are case labels in enumAdapters, so they must stay distinct. Some flags make it
	 * return LsiAdapter objects and others CIMInstances, so a caller has to cast according to the
	 * flag it passed.
	 */
	protected static final int REAL_FC_PORTS = 1;
	protected static final int ALL_TOP_LEVEL_PORTS = 2;
	protected static final int ALL_LSIADAPTERS = 3;
	protected static final int ALL_FC_PORTS = 4;
	protected static final int VIRTUAL_FC_PORTS = 5;
	protected static final int ALL_REAL_LSIADAPTERS = 6;
	protected static final int VIRTUAL_FC_ADAPTERS = 7;
	protected static final int REAL_FC_ADAPTERS = 8;
	protected static final int ALL_REAL_PORTS = 9;
	protected static final int REAL_UNDER_VIRTUAL_ADAPTERS = 10;
	protected static final int ALL_TOP_LEVEL_FCADAPTERS = 11;
	protected static final int ALL_FC_ADAPTERS = 12;
	protected static final int INTEL_SCSI_CONTROLLER = 13;
	protected static final int ALL_SCSI_CONTROLLERS = 14;
	
	// Target Flags
	protected static final int TARGET_CD = 0;
	/**
	 * These values are case labels in enumTargets and getTargetBasedInstance. TARGET_FC and
	 * TARGET_AA yield raw LsiTarget objects; the other flags yield CIMInstances.
	 */
	protected static final int TARGET_WORM = 1;
	protected static final int TARGET_DISK = 2;
	protected static final int TARGET_TAPE = 3;
	protected static final int TARGET_DVD = 4;
	protected static final int TARGET_MAGOPT = 5;
	protected static final int TARGET_CHANGER = 6;
	protected static final int TARGET_PORTS = 7;
	protected static final int TARGET_FC = 8;
	protected static final int TARGET_MEDIA = 9;
	protected static final int TARGET_ALL_INST = 10;
	protected static final int TARGET_AA = 11;
	protected static final int TARGET_INTELDISKDRIVE = 12;
	protected static final int TARGET_PROCDEV = 13;

	/**
	 * Builds a vector from every non-null adapter that passes the filter chosen by Flag. Each
	 * instance it builds is keyed by the adapter's Wwid under a key name picked from the class
	 * name. An unknown flag matches no case and returns an empty vector.
	 */
	protected Vector enumAdapters(CIMClass Cc, int Flag) {
		Iterator iter;
		LsiAdapter adapter;
		String uniqueKeyValue;
		String uniqueKeyName;

		// The key name must match what getAdapter(CIMInstance) reads back. Physical components use
		// Tag, protocol endpoints use Name, and every other class uses DeviceID.
		if (((CIMElement) Cc).getName().equals("LSI_PhysicalComponent"))	{
			uniqueKeyName = "Tag";
		}
		else if (((CIMElement) Cc).getName().equals("LSI_ProtocolEndpoint")) {
			uniqueKeyName = "Name";	
		}
		else {
			uniqueKeyName = "DeviceID";	
		}

		Vector retAdaptVector = new Vector();
		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			// Null entries in the adapter list are skipped here, before getWwid is called on them.
			if (adapter == null) continue;
			uniqueKeyValue = adapter.getWwid();
			if (adapter != null){
				switch (Flag) {
					// ALL_LSIADAPTERS, ALL_FC_ADAPTERS, ALL_REAL_LSIADAPTERS, VIRTUAL_FC_ADAPTERS,
					// REAL_FC_ADAPTERS, SCSI_PORTS_ON_FC and ALL_TOP_LEVEL_FCADAPTERS add adapter
					// objects. The other handled flags add CIMInstances.
					case ALL_LSIADAPTERS:
						// Return All adapters
						retAdaptVector.add(adapter);
						break;
					// A continue inside this switch resumes the outer while loop, so the adapter
					// is skipped before anything is added.
					case ALL_REAL_PORTS:
						// List all the non-virtual ports on the system
						if (adapter instanceof LsiVirtualFCAdapter)
							continue;
						else {
							CIMInstance ci = Cc.newInstance();
							setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
							retAdaptVector.add(ci);
						}
						break;
					// Both flags share one case, so both produce identical results: an instance
					// for every adapter that is not an LsiFCAdapter.
					case INTEL_SCSI_CONTROLLER:
					case ALL_SCSI_CONTROLLERS:
						// List all the non-FC adapters on the system
						if (adapter instanceof LsiFCAdapter)
							continue;
						else {
							CIMInstance ci = Cc.newInstance();
							setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
							retAdaptVector.add(ci);
						}
						break;
					case ALL_FC_ADAPTERS:
						// List all the FC adapters on the system
						if (adapter instanceof LsiFCAdapter){
							retAdaptVector.add(adapter);
						}
						break;
					case ALL_FC_PORTS:
						// List all the FC ports on the system
						if (adapter instanceof LsiFCAdapter) {
							CIMInstance ci = Cc.newInstance();
							setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
							retAdaptVector.add(ci);
						}
						break;
					case VIRTUAL_FC_PORTS:
						// List all the virtual FC ports on the system
						if (adapter instanceof LsiVirtualFCAdapter){
							CIMInstance ci = Cc.newInstance();
							setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
							retAdaptVector.add(ci);
						}
						break;
					case ALL_REAL_LSIADAPTERS:
						// Returns only adapters that are not virtual FC adapters
						if (adapter instanceof LsiVirtualFCAdapter)
							continue;
						retAdaptVector.add(adapter);
						break;
					case VIRTUAL_FC_ADAPTERS:
						// List all the virtual FC adapters on the system
						if (adapter instanceof LsiVirtualFCAdapter){
							retAdaptVector.add(adapter);
						}
						break;
					// This selects exactly the real FC adapters that ALL_TOP_LEVEL_PORTS and
					// ALL_TOP_LEVEL_FCADAPTERS drop.
					case REAL_UNDER_VIRTUAL_ADAPTERS:
						// List all the real FC ports that are part of a dual path configuration
						if (adapter instanceof LsiRealFCAdapter) {
							if (((LsiRealFCAdapter)adapter).inDualPathConfig()) {
								CIMInstance ci = Cc.newInstance();
								setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
								retAdaptVector.add(ci);
							}
						}
						break;
					case REAL_FC_ADAPTERS:
						// List all the real FC adapters on the system
						if (adapter instanceof LsiRealFCAdapter) {
							retAdaptVector.add(adapter);
						}
						break;
					// This filter is the same as VIRTUAL_FC_ADAPTERS, so both flags return the
					// same adapter objects.
					case SCSI_PORTS_ON_FC:
						// Return all virtual FC adapters
						if (adapter instanceof LsiVirtualFCAdapter) {
							retAdaptVector.add(adapter);
						}
						break;
					case REAL_FC_PORTS:
						// Return all the real FC ports on the system
						if (adapter instanceof LsiRealFCAdapter) {
							CIMInstance ci = Cc.newInstance();
							setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
							retAdaptVector.add(ci);
						}
						break;
					// Real FC adapters in a dual path configuration are dropped first.
					// LsiSCSIAdapter entries are then dropped, and every remaining adapter becomes
					// an instance.
					case ALL_TOP_LEVEL_PORTS:
						// List all the non-SCSI ports that are not part of a dual path configuration
						if (adapter instanceof LsiRealFCAdapter) {
							if (((LsiRealFCAdapter)adapter).inDualPathConfig()) {
								continue;
							}
						}
						if (adapter instanceof LsiSCSIAdapter) {
							continue;
						}
						else {
							CIMInstance ci = Cc.newInstance();
							setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
							retAdaptVector.add(ci);
						}
						break;
					// Unlike ALL_TOP_LEVEL_PORTS, this keeps SCSI adapters; only real FC adapters
					// in a dual path configuration are dropped.
					case ALL_TOP_LEVEL_FCADAPTERS:
						// Return all the adapters except real FC adapters in a dual path configuration.
						if (adapter instanceof LsiRealFCAdapter) {
							if (((LsiRealFCAdapter)adapter).inDualPathConfig()) {
								continue;
							}
						}
						retAdaptVector.add(adapter);
						break;
					default:
				}
			}
		}
		return retAdaptVector;
	}
	/**
	 * Subclasses return the instances of their CIM class and may signal failure with CIMException.
	 */
	public abstract Vector enumClass(CIMClass Cc, boolean Keys) throws CIMException;

	public abstract CIMInstance getClassInstance(CIMObjectPath ObjectPath, CIMClass Cc) throws CIMException;

	/**
	 * Collects every target for which isProcessorDevice is true, across all non-null adapters.
	 * Only each adapter's getTargets list is searched, not the RAID physical targets that
	 * enumTargets also includes.
	 */
	protected Vector enumEnclosureTargets() {
		ArrayList targets = new ArrayList();
		LsiTarget target;
		Iterator iter;
		Iterator deviceIter;
		LsiAdapter adapter;
		Vector enclosureTargets = new Vector();
		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			if (adapter == null) continue;

			// Get targets on adapters
			targets = (ArrayList)adapter.getTargets().clone();
			// The loop walks a shallow clone of the adapter's target list rather than the list
			// itself.
			deviceIter = targets.iterator();
			while(deviceIter.hasNext()) {
				target = (LsiTarget)deviceIter.next();
				if (target.isProcessorDevice()) enclosureTargets.add(target);
			}
		}
		
		// return vector containing all enclosure target nodes
		return enclosureTargets;
	}
	
	
	/**
	 * Gathers targets from every adapter and filters them by device type or other properties
	 * according to TargetFlag. Matches are returned as instances from getTargetBasedInstance, or
	 * as raw targets for TARGET_FC and TARGET_AA. A flag with no case adds nothing.
	 */
	protected Vector enumTargets(CIMClass Cc, int TargetFlag) {
		ArrayList targets = new ArrayList();
		ArrayList NonRaidTargets = new ArrayList();
		LsiTarget target;
		Iterator iter;
		Iterator deviceIter;
		LsiAdapter adapter;
		int devType;
		Vector retTargets = new Vector();
		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			if (adapter == null) continue;
			// The clone keeps the addAll below from appending RAID physical targets to the
			// adapter's own target list.
			targets = (ArrayList)adapter.getTargets().clone();
			if (adapter instanceof LsiSCSIAdapter) {
				NonRaidTargets = ((LsiSCSIAdapter)adapter).getRaidPhysTargets();
				targets.addAll(NonRaidTargets);
			}	
			deviceIter = targets.iterator();
			while(deviceIter.hasNext()) {
				target = (LsiTarget)deviceIter.next();
				// The hex strings parse to plain ints; for example "0F" gives 15 and "20" gives
				// 32, which are compared with getDeviceType.
				devType = target.getDeviceType();
				switch (TargetFlag) {
					// Device types 5 and 15 both count as CD here. getTargetClass has a case for 5
					// only, so it throws CIMException for 15.
					case TARGET_CD:
						// Return only CD Drives
						if (devType == Integer.parseInt("05", 16) ||
							devType == Integer.parseInt("0F", 16)) {
								retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					case TARGET_DISK:
						// Return only Disk Drives
						if (devType == Integer.parseInt("00", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					case TARGET_TAPE:
						// Return only Tape Drives
						if (devType == Integer.parseInt("01", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					case TARGET_CHANGER:
						// Return only Medium Changer Drives
						if (devType == Integer.parseInt("08", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					// This uses the same device-type test as TARGET_DISK. The two flags select the
					// same targets and differ only in the flag passed to getTargetBasedInstance.
					case TARGET_INTELDISKDRIVE:
						// Return only Internal Disk Drives
						if (devType == Integer.parseInt("00", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					case TARGET_DVD:
						// Return only DVD Drives
						if (devType == Integer.parseInt("20", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					// TARGET_FC and TARGET_PORTS use the same getInitType() == 1 test. TARGET_FC
					// adds the raw target, while TARGET_PORTS builds an adapter-prefixed port
					// instance.
					case TARGET_FC:
						// Return all FC ports on the system
						if (target.getInitType() == 1) {
							retTargets.add(target);	
						}
						break;
					case TARGET_PORTS:
						// Return all FC ports on the system
						if (target.getInitType() == 1) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					case TARGET_MAGOPT:
						// Return only Magneto-Optical Drives
						if (devType == Integer.parseInt("07", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					case TARGET_WORM:
						// Return only WORM Drives
						if (devType == Integer.parseInt("04", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
					case TARGET_ALL_INST:
						// Return instances for all targets
						retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						break;
					case TARGET_AA:
						// Return all target objects
						retTargets.add(target);
						break;
					// Selection depends only on hasMediaPresent, whatever the device type.
					case TARGET_MEDIA:
						// Return target specific to media on the target.
						if (target.hasMediaPresent())
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						break;
					case TARGET_PROCDEV:
						// Return only Processor devices.
						if (devType == Integer.parseInt("03", 16)) {
							retTargets.add(getTargetBasedInstance(Cc, target, TargetFlag));
						}
						break;
				}
			}
		}
		
		// return vector containing all target nodes of the given type
		return retTargets;
	}

	/**
	 * Returns the first non-null adapter whose Wwid equals the argument, in adapter-list order,
	 * and throws LsiException if none matches. Wwid must be non-null, because equals is called on
	 * it.
	 */
	protected LsiAdapter getAdapter(String Wwid) throws LsiException {
		Iterator iter;
		LsiAdapter adapter;
		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			if (adapter != null) {
				if (Wwid.equals(adapter.getWwid())) return adapter;
			}
		}
		throw new LsiException("Adapter " + Wwid + " not found");

	}

	/**
	 * Reads the adapter Wwid from the instance's key property, chosen by class name to match
	 * enumAdapters, then searches the adapters in list order. Redundancy and extra-capacity groups
	 * are also keyed by Name.
	 */
	protected LsiAdapter getAdapter(CIMInstance Ci) throws LsiException {
		CIMProperty cp;
		Iterator iter;
		LsiAdapter adapter;
		if (Ci.getClassName().equals("LSI_PhysicalComponent"))	{
			cp = Ci.getProperty("Tag");
		}
		else if (Ci.getClassName().equals("LSI_ProtocolEndpoint") ||
				Ci.getClassName().equals("LSI_StorageRedundancyGroup") ||
				Ci.getClassName().equals("LSI_ExtraCapacityGroup")) {
			cp = Ci.getProperty("Name");
		}
		else {
			cp = Ci.getProperty("DeviceID");
		}
		// The key value must be a String; any other value type fails this cast with
		// ClassCastException.
		String AdapterUniqueId = (String) cp.getValue().getValue();
		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			if (adapter != null) {
				if (AdapterUniqueId.equals(adapter.getWwid())) return adapter;
			}
		}
		throw new LsiException("Adapter " + AdapterUniqueId + " not found");

	}

	public String getClassName() { return ClassName; }
	

	/**
	 * Builds an instance of Cc keyed by DeviceID with the given value, plus the three system keys
	 * set by setInstanceKeys.
	 */
	protected CIMInstance getEnclosureBasedInstance(CIMClass Cc, String uniqueKeyValue) {
		String uniqueKeyName;
		CIMInstance ci = Cc.newInstance();
		uniqueKeyName = "DeviceID";
		setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
		return ci;
	}
	/**
	 * Parses an object-path string into key properties. Example: for
	 * LSI_DiskDrive.DeviceID="abc",SystemName="h", the first pass reads the name between the dot
	 * and '=' (DeviceID) and the value between the next pair of double quotes (abc). The next pass
	 * starts after the comma and yields SystemName=h.
	 */
	protected Vector getKeyProperties(String Key) {
		String name;
		String value;

		CIMInstance ci = new CIMInstance();
		int bPos = Key.indexOf('.');
		int ePos;
		// Parsing runs only if a '.' exists past position 0. It stops when no ',' follows the last
		// closing quote, because indexOf then returns -1.
		while (bPos > 0) {
			bPos++;
			// Each pair needs an '=' and a double-quoted value with no embedded quote. Otherwise
			// an index is -1 and substring throws StringIndexOutOfBoundsException.
			ePos = Key.indexOf('=', bPos);
			name = Key.substring(bPos, ePos);
			bPos = Key.indexOf('\"', ePos);
			bPos++;
			ePos = Key.indexOf('\"', bPos);
			value = Key.substring(bPos, ePos);
			ci.setProperty(name, new CIMValue(value));
			bPos = Key.indexOf(',', ePos);
		}
		// This runs after all pairs are parsed, so every parsed property gets the key qualifier.
		setProviderQualifier(ci);
		return ci.getProperties();
	}

	/**
	 * Returns the String value of the first property named KeyName, or null if none matches.
	 */
	protected String getKeyValue(Vector Keys, String KeyName) throws CIMException {
		for (int i =0; i < Keys.size(); i++) {
			CIMProperty cp = (CIMProperty) Keys.get(i);
			if (KeyName.equals(((CIMElement)cp).getName())) {
				return (String) cp.getValue().getValue();
			}
		}
		return null;
	}

	/**
	 * Builds an object path in the system namespace from the same four keys that setInstanceKeys
	 * sets. The class name comes from a String argument here rather than from a CIMClass.
	 */
	protected CIMObjectPath getObjectPath(String ClassName, String UniqueKeyName, String KeyValue) {
		CIMInstance ci = new CIMInstance();
		ci.setProperty("CreationClassName", new CIMValue(ClassName));
		ci.setProperty("SystemCreationClassName", new CIMValue("CIM_UnitaryComputerSystem"));
		ci.setProperty("SystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		ci.setProperty(UniqueKeyName, new CIMValue(KeyValue));
		CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
		cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
		return cop;
	}

	/**
	 * Searches each non-null adapter's targets and then, for SCSI adapters, its RAID physical
	 * targets. The first Wwid match wins; if none matches, LsiException is thrown.
	 */
	protected LsiTarget getTarget(String Wwid) throws LsiException {
		Iterator iter;
		LsiAdapter adapter;
		LsiTarget target;

		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			if (adapter == null) continue;
			Iterator titer = adapter.getTargets().iterator();
			while(titer.hasNext()) {
				target = (LsiTarget) titer.next();
				if (Wwid.equals(target.getWwid())) return target;
			}
			if (adapter instanceof LsiSCSIAdapter) {
				titer = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator();
				while(titer.hasNext()) {
					target = (LsiTarget) titer.next();
					if (Wwid.equals(target.getWwid())) return target;
				}
			}
		}
		throw new LsiException("Device " + Wwid + " not found");

	}

	/**
	 * Extracts the target Wwid from the key property that getTargetBasedInstance set for this
	 * class, then searches in the same order as getTarget(String).
	 */
	protected LsiTarget getTarget(CIMInstance Ci) throws LsiException {
		String uniqueTargetId;
		CIMProperty cp;
		Iterator iter;
		LsiAdapter adapter;
		LsiTarget target;

		if (Ci.getClassName().equals("LSI_PhysicalComponent"))	{
			cp = Ci.getProperty("Tag");
			uniqueTargetId = (String) cp.getValue().getValue();
		}
		else if (Ci.getClassName().equals("LSI_ProtocolEndpoint") ) {
			cp = Ci.getProperty("Name");
			uniqueTargetId = (String) cp.getValue().getValue();
			// Port keys are built as adapterWwid.targetWwid, so everything up to the first '.' is
			// dropped; for example "A1.T7" becomes "T7". Without a '.', indexOf returns -1 and
			// substring(0) keeps the whole string.
			int index = uniqueTargetId.indexOf(".");
			uniqueTargetId = uniqueTargetId.substring((index+1));
		}
		else if (Ci.getClassName().equals("LSI_FibrePort")) {
			cp = Ci.getProperty("DeviceID");
			uniqueTargetId = (String) cp.getValue().getValue();
			int index = uniqueTargetId.indexOf(".");
			uniqueTargetId = uniqueTargetId.substring((index+1));
		}
		else if (Ci.getClassName().equals("LSI_StorageRedundancyGroup") ||
				Ci.getClassName().equals("LSI_SpareGroup")) {
			cp = Ci.getProperty("Name");
			uniqueTargetId = (String) cp.getValue().getValue();
		}
		else if (Ci.getClassName().equals("LSI_CollectionOfEnclosureComponents")) {
			cp = Ci.getProperty("CollectionID");
			uniqueTargetId = (String) cp.getValue().getValue();
		}
		else {
			cp = Ci.getProperty("DeviceID");
			uniqueTargetId = (String) cp.getValue().getValue();
		}

		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			if (adapter == null) continue;
			Iterator titer = adapter.getTargets().iterator();
			while(titer.hasNext()) {
				target = (LsiTarget) titer.next();
				if (uniqueTargetId.equals(target.getWwid())) return target;
			}
			if (adapter instanceof LsiSCSIAdapter) {
				titer = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator();
				while(titer.hasNext()) {
					target = (LsiTarget) titer.next();
					if (uniqueTargetId.equals(target.getWwid())) return target;
				}
			}
		}
		throw new LsiException("Device " + uniqueTargetId + " not found");

	}

	/**
	 * Creates an instance of Cc whose unique key depends on the class name and Flag, then adds the
	 * system keys.
	 */
	protected CIMInstance getTargetBasedInstance(CIMClass Cc, LsiTarget Target, int Flag) {
		String uniqueKeyName;
		String uniqueKeyValue;
		LsiAdapter adapter;
		CIMInstance ci = Cc.newInstance();
		// For LSI_PhysicalComponent, the Tag key is used for any flag, including flags that the
		// switch below would map to null.
		if (((CIMElement) Cc).getName().equals("LSI_PhysicalComponent"))	{
			uniqueKeyName = "Tag";
			uniqueKeyValue = Target.getWwid();
		}
		else {
			switch (Flag) {
				case TARGET_MEDIA:
				case TARGET_CD:
				case TARGET_WORM:
				case TARGET_DISK:
				case TARGET_TAPE:
				case TARGET_MAGOPT:
				case TARGET_DVD:
				case TARGET_CHANGER:
				case TARGET_ALL_INST:
				case TARGET_INTELDISKDRIVE:
					uniqueKeyName = "DeviceID";
					uniqueKeyValue = Target.getWwid();
					break;
				case TARGET_PROCDEV:
					uniqueKeyName = "CollectionID";
					uniqueKeyValue = Target.getWwid();
					break;
				case TARGET_PORTS:
					// Request to get ports on a SCSI device
					adapter = (LsiAdapter) CimInitializer.ThisSystem.getAdapters().get(Target.getAdapterIndex());
					if (((CIMElement) Cc).getName().equals("LSI_ProtocolEndpoint"))	{
						uniqueKeyName = "Name";
					}
					else if (((CIMElement) Cc).getName().equals("LSI_FibrePort")) {
						uniqueKeyName = "DeviceID";	
					}
					else {
						// Classes other than the two port classes get a null key name, which is
						// then passed on to setInstanceKeys.
						uniqueKeyName = null;
					}
					// Example: adapter Wwid A1 and target Wwid T7 give the key value "A1.T7",
					// which getTarget(CIMInstance) splits at the first '.'.
					uniqueKeyValue = new StringBuffer().append(adapter.getWwid()).append(".").append(Target.getWwid()).toString();
					break;
				// TARGET_FC, TARGET_AA and any unknown flag reach this branch, which leaves both
				// the key name and the key value null.
				default:
					uniqueKeyName = null;
					uniqueKeyValue = null;
					break;
			}
		}
		setInstanceKeys(Cc, ci, uniqueKeyName, uniqueKeyValue);
		return ci;
	}

	/**
	 * Returns a new provider object for each mapped device type; any other value, such as 15,
	 * raises CIMException.
	 */
	protected CimClass getTargetClass(int DevType) throws CIMException {
		// DevType is the SCSI peripheral device type
		switch (DevType) {

			case 0x00: {
				return new LsiDiskDrive();
			}
	
			case 0x01: {
				return new LsiTapeDrive();
			}
	
			case 0x03: {
				return new LsiCollectionOfEnclosureComponents();
			}
	
			case 0x04: {
				return new LsiWORMDrive();
			}
	
			case 0x05: {
				return new LsiCDROMDrive();
			}
	
			case 0x07: {
				return new LsiMagnetoOpticalDrive();
			}
	
			case 0x08: {
				return new LsiChangerDevice();
			}
	
			case 0x20: {
				return new LsiDVDDrive();
			}
		}

		// Device type match not found, raise exception
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

	/**
	 * Sets the three system keys, with CreationClassName taken from Cc's name and SystemName from
	 * the host name, plus the one unique key passed in.
	 */
	protected void setInstanceKeys(CIMClass Cc, CIMInstance Ci, String UniqueKeyName, String KeyValue) {
		Ci.setProperty("CreationClassName", new CIMValue(((CIMElement) Cc).getName()));
		Ci.setProperty("SystemCreationClassName", new CIMValue("CIM_UnitaryComputerSystem"));
		Ci.setProperty("SystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		Ci.setProperty(UniqueKeyName, new CIMValue(KeyValue));
	}

	/**
	 * Replaces the instance's qualifiers with a single provider qualifier, then adds a key
	 * qualifier set to true on every property.
	 */
	protected void setProviderQualifier(CIMInstance Instance) {
		Vector prop = new Vector();
		CIMQualifier cq = new CIMQualifier("provider");
		cq.setValue(new CIMValue("LSIProvider"));
		prop.add(cq);
		Instance.setQualifiers(prop);
		prop = Instance.getProperties();
		Iterator iter = prop.iterator();
		while(iter.hasNext()) {
			CIMProperty cp = (CIMProperty)iter.next();
			cq = new CIMQualifier("key");
			cq.setValue(new CIMValue(new Boolean(true), boolCdt));
			// Any CIMException from addQualifier is ignored, so the remaining properties are still
			// processed.
			try {
				cp.addQualifier(cq);
			}
			catch (CIMException e) {}
		}
	}

	/**
	 * Finds which element of the target's enclosure has the instance's DeviceID. Power supplies
	 * are checked first, then cooling fans, temperature sensors and finally the buzzer; the first
	 * match is returned. The returned types differ, so callers must cast, and null means nothing
	 * matched.
	 */
	protected Object getEnclosedElement(CIMInstance Ci, LsiTarget tempTarget) {
		String uniqueKeyValue;
		CIMProperty cp;
		LsiEnclosure tempEnclosure;
		cp = Ci.getProperty("DeviceID");
		uniqueKeyValue = (String) cp.getValue().getValue();
		tempEnclosure = tempTarget.getLsiEnclosure();

		// scroll through power supplies checking for ID
		for(int i = 0; i < tempEnclosure.getNumberOfPowerSupplies(); i++)
		{
			if (uniqueKeyValue.equals(tempEnclosure.getPowerSupplyID(i)))
			{
				return tempEnclosure.getPowerSupplyObject(i);
			}
		}
	
		// scroll through cooling fans checking for ID
		for(int i = 0; i < tempEnclosure.getNumberOfCoolingFans(); i++)
		{
			if (uniqueKeyValue.equals(tempEnclosure.getCoolingFanID(i)))
			{
				return tempEnclosure.getCoolingFanObject(i);
			}
		}
	
		// scroll through temperature sensors checking for ID	
		for(int i = 0; i < tempEnclosure.getNumberOfTempSensors(); i++)
		{
			if (uniqueKeyValue.equals(tempEnclosure.getTempSensorID(i)))
			{
				return tempEnclosure.getTempSensorObject(i);
			}
		}
	
		// check for one buzzer item
		if (uniqueKeyValue.equals(tempEnclosure.getBuzzerID()))
		{
			return tempEnclosure.getBuzzer();
		}
	
		// all enclosure items continue through to here without a match
		if (CimInitializer.PrintDebug) {
			System.out.println("getEnclosedElement() did not find a match for enclosure object");
		}
		return null;
	}

	/**
	 * Like getTarget(CIMInstance), but it searches only the RAID physical targets of SCSI adapters
	 * for which hasIR is true.
	 */
	protected LsiTarget getPhysRaidTarget(CIMInstance Ci) 
		throws LsiException {
		String uniqueTargetId;
		CIMProperty cp;
		Iterator iter;
		LsiAdapter adapter;
		LsiTarget target;


		if (Ci.getClassName().equals("LSI_PhysicalComponent"))	{
			cp = Ci.getProperty("Tag");
			uniqueTargetId = (String) cp.getValue().getValue();
		}
		else if (Ci.getClassName().equals("LSI_ProtocolEndpoint") ) {
			cp = Ci.getProperty("Name");
			uniqueTargetId = (String) cp.getValue().getValue();
			int index = uniqueTargetId.indexOf(".");
			uniqueTargetId = uniqueTargetId.substring((index+1));
		}
		else if (Ci.getClassName().equals("LSI_FibrePort")) {
			cp = Ci.getProperty("DeviceID");
			uniqueTargetId = (String) cp.getValue().getValue();
			int index = uniqueTargetId.indexOf(".");
			uniqueTargetId = uniqueTargetId.substring((index+1));
		}
		else {
			cp = Ci.getProperty("DeviceID");
			uniqueTargetId = (String) cp.getValue().getValue();
		}

		iter = CimInitializer.ThisSystem.getAdapters().iterator();
		while(iter.hasNext()) {
			adapter = (LsiAdapter) iter.next();
			if (adapter == null) continue;
			// Only SCSI adapters with IR carry RAID physical targets
			if (adapter instanceof LsiSCSIAdapter) {
				if (!adapter.hasIR()) continue;
			}
			else continue;
			Iterator titer = ((LsiSCSIAdapter)adapter).getRaidPhysTargets().iterator();
			while(titer.hasNext()) {
				target = (LsiTarget) titer.next();
				if (uniqueTargetId.equals(target.getWwid())) return target;
			}
		}
		throw new LsiException("Device " + uniqueTargetId + " not found");
	}

}
