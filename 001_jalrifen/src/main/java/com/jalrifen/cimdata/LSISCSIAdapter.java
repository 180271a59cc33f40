/*
 * Models one SCSI controller on a managed system, named by its key vector and IP address, and
 * fills it from per-system CIM data caches that LSIThreadManager keeps in an LSIHashData. Most
 * discovery methods first block on a cache's lock until that cache is filled, then match
 * association instances against SCSIKeys by key values, and run their scan only once, guarded by a
 * flag. Status comes either from the cached Status field in checkInitialStatus or from a live
 * getInstance call in checkStatus, and in both cases it is passed down to the attached devices.
 * discoverDevices builds the Devices list; getIRParsedList and then getEnclosureParsedList
 * rearrange it, so RAID volume members sit under their volume and enclosure disks sit under their
 * enclosure collection.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

/**
 * Represents a SCSI Adapter.
 */
public class LSISCSIAdapter extends LSIAdapter {
	/**
	 * Loaded once when the class initializes, using the default locale; every user-facing text in
	 * the lookup tables below comes from this bundle.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle
			.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Key/value pairs of this controller's LSI_SCSIController instance. Almost every match in this
	 * class tests whether all key values of an association end are among
	 * LSIUtil.getKeyValues(SCSIKeys).
	 */
	private Vector SCSIKeys = new Vector(); //LSI_SCSIController keys
	/**
	 * Shared, live list of LSIDevice objects. discoverDevices and getDevices return this same
	 * object, and getIRParsedList and getEnclosureDiskDrives later remove and insert entries in
	 * it, so callers see those changes.
	 */
	private ArrayList Devices = new ArrayList();
	/**
	 * Each of these flags is only ever set to true in this class. Once a flag is set, the matching
	 * method skips its scan and leaves the fields it filled as they are.
	 */
	private boolean adapterDiscovered = false; // record whether a getSCSIController()
												// has been called already
	private boolean physCompDiscovered = false; // record whether a
												// getPhysicalComponent() has
												// been called already
	private boolean devSoftDiscovered = false; // record whether a
												// getDeviceSoftware() has been
												// called already
	private boolean devsDiscovered = false; // record whether this device has
											// been discovered once already
	private boolean irDevParsed = false; // record whether the IR specific devs
										// regrouped in an IME, if required
	private String ip;
	/**
	 * Driver, BIOS and Firmware start as empty LSISoftware objects that getDeviceSoftware fills in
	 * place for Purpose values 2, 6 and 7, so their getters never return null.
	 */
	private LSISoftware Driver = new LSISoftware();
	private LSISoftware BIOS = new LSISoftware();
	private LSISoftware Firmware = new LSISoftware();

	private String ProtectionManagement;
	/**
	 * The fields from here to StatusInfo are set by getSCSIController from the matching controller
	 * instance. A property with no value leaves the field at its Java default (0, null or false).
	 */
	private int MaxDataWidth;
	private long MaxTransferRate;
	private Vector SignalCapabilities = new Vector();
	/**
	 * A value of -1 means the initiator id has not been found yet; getSCSIController only looks it
	 * up while the value is negative.
	 */
	private int SCSIId = -1;
	private String ProtocolSupported;
	private int MaxNumberControlled;
	private String SystemCreationClassName;
	private String SystemName;
	private String CreationClassName;
	private boolean PowerManagementSupported;
	private Vector PowerManagementCapabilities = new Vector();
	private String DeviceID;
	private String Availability;
	private String StatusInfo;
	/**
	 * Caption, Description, Name and Status are set by getSCSIController only when the value is
	 * present, except that a missing Status becomes "Unknown". checkStatus later replaces Status
	 * with the live value.
	 */
	private String Caption;
	private String Description;
	private String Name;
	private String Status;
	private boolean Removable;
	/**
	 * Manufacturer through PartNumber, and Removable, are filled by getPhysicalComponent from the
	 * physical component realized by this controller.
	 */
	private String Manufacturer;
	private String SerialNumber;
	private String Version;
	private String PartNumber;
	/**
	 * Value from 0 to 3 that getIcon turns into an image; any other value shows the normal adapter
	 * icon.
	 */
	private int iconStatus;
	/**
	 * Set by getIRVolume from IsBasedOnUnderlyingRedundancy of the disk's storage extent, and
	 * overwritten on each call that finds that value.
	 */
	private boolean isRedundant = false;
	/**
	 * Output of the latest getIRVolume call. discoverDevices reads it right after that call to
	 * build an LSIRaidVolume, so the two steps must stay together in that order.
	 */
	private boolean isStriped = false;
	/**
	 * Set to true when discoverDevices adds an enclosure collection, and never reset in this
	 * class.
	 */
	private boolean enclosureConnected = false;
	/**
	 * Holds the RAID volume that getIRParsedList took out of Devices. getEnclosureDiskDrives may
	 * move it into an enclosure collection and then set it back to null.
	 */
	private LSIRaidVolume IRVolume = null;

	/**
	 * Indexed directly by the CIM Purpose number in getDeviceSoftware, which uses only indices 2,
	 * 6 and 7 of these nine entries; for example, Purpose 6 gives the SoftwarePurpose_String5
	 * text.
	 */
	static String softPurpose[] =
		{ 
			resMessageBundle.getString("Status1"),
			resMessageBundle.getString("Capability_String1"), 
			resMessageBundle.getString("SoftwarePurpose_String1"),
			resMessageBundle.getString("SoftwarePurpose_String2"),
			resMessageBundle.getString("SoftwarePurpose_String3"),
			resMessageBundle.getString("SoftwarePurpose_String4"),
			resMessageBundle.getString("SoftwarePurpose_String5"),
			resMessageBundle.getString("SoftwarePurpose_String6"),
			resMessageBundle.getString("SoftwarePurpose_String7")
	};

	/**
	 * Constructs a new <CODE>LSISCSIAdapter</CODE> object with the given keys
	 * for its <CODE>LSI_SCSIController</CODE>.
	 * 
	 * @param keys
	 */
	public LSISCSIAdapter(Vector keys) {
		// The caller's vector itself is kept. With this constructor ip stays null, and that null
		// is what getSystemData and every device built here receive.
		SCSIKeys = keys;
	}

	/**
	 * 
	 * @param keys
	 * @param newip
	 */
	public LSISCSIAdapter(Vector keys, String newip) {
		SCSIKeys = keys;
		ip = newip;
	}

	/**
	 * Method to determine and set the initial status of this
	 * <CODE>SCSIAdapter</CODE> and its <CODE>Devices</CODE> before the
	 * traversal of status is started for the complete topology.
	 * 
	 * @return int which is the status of this <CODE>SCSIAdapter</CODE>
	 */
	public int checkInitialStatus() {
		Iterator devIter = null;
		int devStatus = 0;
		int retStatus = 0;
		// The hash data returned here is discarded. The result comes from the Status field, so
		// getSCSIController must have set Status before this call.
		LSIThreadManager.getSystemData(ip);
		String compString = Status;

		// A non-OK text is upper-cased, looked up in LSISystem.StatusStrings, and parsed as the
		// adapter status; for example, "Error" is looked up as "ERROR". Every device is then
		// marked with the Status1 text and icon status 2, without checking the devices themselves.
		if (!compString.equalsIgnoreCase("OK")) {
			retStatus = Integer.parseInt((String) LSISystem.StatusStrings.get(compString.toUpperCase()));
			devIter = Devices.iterator();
			LSIDevice thisDev;
			while (devIter.hasNext()) {
				thisDev = (LSIDevice) devIter.next();
				thisDev.setStatus(resMessageBundle.getString("Status1"));
				thisDev.setIconStatus(2);
			}
		}
		else {
			// On OK, each device checks itself, and any non-zero device result makes the adapter
			// 1. For example, devices returning 0, 3 and 0 give 1, not 3.
			devIter = Devices.iterator();
			LSIDevice thisDev;
			while (devIter.hasNext()) {
				thisDev = (LSIDevice) devIter.next();
				devStatus = thisDev.checkInitialStatus();
				if (devStatus != 0)
					retStatus = 1;
			}
		}
		// The icon field is only written when the new value differs from the stored one.
		if (retStatus != getIconStatus())
			setIconStatus(retStatus);
		return retStatus;
	}

	/** 
	 * Method to get the status of this <CODE>LSISCSIAdapter</CODE> instance
	 * from the server.
	 * 
	 * @return the status of this <CODE>LSISCSIAdapter</CODE> instance.
	 */
	public int checkStatus() {
		// Each call opens a new CIMClient with the stored user name, password and namespace, reads
		// this controller's instance live by SCSIKeys, and closes the client in the finally block.
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		CIMNameSpace ns = aHashData.getNameSpace();
		Iterator devIter = Devices.iterator();
		int devStatus = 0;
		int retStatus = 0;
		LSIDevice thisDev = null;
		boolean interrupt = false;
		CIMClient cc = null;
		try {
			cc = new CIMClient(ns, aHashData.getUserName(),
					aHashData.getPassword(), LSIUtil.getType());
			CIMObjectPath op = new CIMObjectPath("LSI_SCSIController", SCSIKeys);
			op.setNameSpace(ns.getNameSpace());
			op.setHost(ns.getHost());
			CIMInstance inst = cc.getInstance(op, false);
			// The rescan interrupt is read after the fetch. When it is set, nothing is updated and
			// 0 is returned.
			interrupt = aHashData.getRescanInterrupt();
			if (!interrupt) {
				CIMProperty prop = inst.getProperty("Status");
				if (prop.getValue() != null && prop.getValue().getValue() != null) {
					String compString = prop.getValue().getValue().toString();
					// On this path a non-OK adapter takes its status from LSISystem.StatusStrings,
					// as in checkInitialStatus; text not found there gives 2.
					if (!compString.equalsIgnoreCase("OK")) {
						// Starts at 2 so that a status text missing from StatusStrings still
						// counts as non-OK.
						retStatus = 2;
						String status;
						if ((status = (String) LSISystem.StatusStrings.get(compString.toUpperCase())) != null)
							retStatus = Integer.parseInt(status);
						while (devIter.hasNext()) {
							thisDev = (LSIDevice) devIter.next();
							thisDev.setStatus(resMessageBundle.getString("Status1"));
							thisDev.setIconStatus(2);
						}
					}
					else {
						// The interrupt flag is read before each device is checked. When it turns
						// true, that device is still checked, and the loop stops after it.
						while (devIter.hasNext() && !interrupt) {
							interrupt = aHashData.getRescanInterrupt();
							devStatus = ((LSIDevice) devIter.next()).checkStatus();
							if (devStatus != 0)
								retStatus = 1;
						}
					}
					// A changed status text and a changed icon status each call
					// statusChanged(true, ip), so one call can notify twice.
					if (!compString.equalsIgnoreCase(getStatus())) {
						Status = compString;
						LSIThreadManager.statusChanged(true,ip);
					}
					if (retStatus != getIconStatus()) {
						setIconStatus(retStatus);
						LSIThreadManager.statusChanged(true,ip);
					}
				}
			}
		}
		catch (CIMException ce) {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("CIMError occurred in checkStatus() of SCSIAdapter. "
						+ ce);
		}
		finally {
			// Errors from closing are ignored so they cannot replace the status already computed.
			if (cc != null) {
				try {
					cc.close();
				}
				catch (CIMException e) {
				}
			}
		}
		return retStatus;
	}

	/**
	 * Finds all <CODE>Devices</CODE> connected to this
	 * <CODE>LSISCSIAdapter</CODE>.
	 * 
	 * @return the <CODE>ArrayList</CODE> containing all
	 *          the <CODE>LSIDevice</CODE> objects.
	 * @throws CIMException
	 */
	public ArrayList discoverDevices() throws CIMException {
		// Finds this system's hash data by ip and delegates; a CIMException is printed in debug
		// mode and rethrown to the caller.
		ArrayList temp = null;
		try {
			temp = discoverDevices(LSIThreadManager.getSystemData(ip));
		}
		catch (CIMException ce) {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("Error in discoverDevices() " + ce);
			throw ce;
		}
		return temp;
	}

/**
	 * Finds all <CODE>Devices</CODE> connected to this
	 * <CODE>LSISCSIAdapter</CODE>.
	 * 
	 * @param aHashData
	 *          <CODE>LSIHashData</CODE> object corresponding to this
	 *          system.
	 * @return the <CODE>ArrayList</CODE> containing all
	 *          the <CODE>LSIDevice</CODE> objects.
	 * @throws CIMException
	 */
	public synchronized ArrayList discoverDevices(LSIHashData aHashData)
		throws CIMException {
		Boolean scsiInterfaceLock;
		// Blocks until the SCSIInterface cache has been filled and its lock notified; an
		// InterruptedException only repeats the wait.
		synchronized (scsiInterfaceLock = aHashData.getDeviceCache().getSCSIInterfaceLock()) {
			while (aHashData.getDeviceCache().getInstSCSIInterface() == null) {
				try {
					aHashData.getDeviceCache().getSCSIInterfaceLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		
		// Parallel lists: entry i of processorDeviceKeys holds the keys of the processor device
		// for which entry i of enclCollns was created.
		ArrayList processorDeviceKeys = new ArrayList();
		ArrayList enclCollns = new ArrayList();
		LSIEnclosureCollection enclColln = null;

		// Only the first call scans the caches; later calls return the same Devices list. The flag
		// is set after the scan, so a CIMException thrown part way leaves it false, and the next
		// call clears Devices and scans again.
		if (!devsDiscovered) {
			Devices.clear();
			// Each SCSIInterface association whose Antecedent matches this adapter names one
			// attached device in its Dependent end.
			Iterator iter2 = aHashData.getDeviceCache().getInstSCSIInterface().iterator();
			CIMInstance inst;
			while (iter2.hasNext()) {
				inst = (CIMInstance) iter2.next();
				CIMProperty prop = inst.getProperty("Antecedent");
				if (LSIUtil.getKeyValues(SCSIKeys).containsAll(LSIUtil.getKeyValues(
						LSIUtil.getKeyPairs(prop.getValue().getValue().toString())))) {
					try {
						CIMProperty dependentProp = inst.getProperty("Dependent");
						Vector MADKeys = LSIUtil.getKeyPairs(dependentProp.getValue().toString());
						String deviceClassName = LSIDevice.getDeviceName(MADKeys);
						// Keys with no known device class end the whole discovery with a
						// CIMException, leaving Devices partly filled.
						if (deviceClassName == null) {
							throw new CIMException();
						}
						CIMObjectPath deviceKeys = new CIMObjectPath(deviceClassName, MADKeys);
						int devType = LSIDevice.getDeviceType(deviceKeys.getKeys());
						// Type numbers come from LSIDevice.getDeviceType. Types not listed here,
						// such as 3, add nothing to Devices.
						switch (devType) {
							case 2 : // disk drive
								// getIRVolume also sets isStriped, which the LSIRaidVolume
								// constructor reads on the next line.
								if (getIRVolume(deviceKeys.getKeys(), ip)) {
									Devices.add(new LSIRaidVolume(deviceKeys.getKeys(), 
										    ip, isStriped));
								}
								else {
								    Devices.add(new LSIDiskDrive(deviceKeys.getKeys(), 
									        ip));
								}
								break;
							case 1 :
								Devices.add(new LSICDROMDrive(deviceKeys.getKeys(),ip));
								break;
							case 4 :
								Devices.add(new LSIDVDDrive(deviceKeys.getKeys(),ip));
								break;
							case 6 :
								Devices.add(new LSITapeDrive(deviceKeys.getKeys(),ip));
								break;
							case 7 :
								Devices.add(new LSIWORMDrive(deviceKeys.getKeys(),ip));
								break;
							case 5 :
								Devices.add(new LSIMagnetoOpticalDrive(deviceKeys.getKeys(),ip));
								break;
							// A SAF-TE processor device stands for an enclosure. Its keys are kept
							// in processorDeviceKeys so the collected-MSE pass below can find the
							// enclosure collection it belongs to. Each collection is kept in
							// enclCollns in the same order as its keys.
							case 8 : // a new Enclosure
								// Collection, add it to
								// Devices
								enclColln = new LSIEnclosureCollection(ip);
								enclCollns.add(enclColln);
								enclosureConnected = true;
								Devices.add(enclColln);
								processorDeviceKeys.add(MADKeys);
								break;
						}
					}
					catch (CIMException ce) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("CIMError in discoverDevices() " + ce);
						throw ce;
					}
				}
			}
			
			//process all enclosure devices
		
			Boolean collectedMSEsLock;
			// Enclosure members come from the CollectedMSEs cache, so it waits for that cache as
			// well; this happens only on a scan that found the SCSIInterface data.
			synchronized (collectedMSEsLock =
				aHashData.getDeviceCache().getCollectedMSEsLock()) {
				while (aHashData.getDeviceCache().getInstCollectedMSEs() == null) {
					try {
						aHashData.getDeviceCache().getCollectedMSEsLock().wait();
					}
					catch (InterruptedException e) {
					}
				}
			}
			// Advanced once for each processor key, so each key is paired with the collection
			// created for it in the switch above.
			Iterator enclCollnIter = enclCollns.iterator();
			for (Iterator processorKeyIter = processorDeviceKeys.iterator();
				processorKeyIter.hasNext(); 
				) {
				Vector safteKey = (Vector) processorKeyIter.next();
				enclColln = (LSIEnclosureCollection) enclCollnIter.next();
				// A new iterator is created for each processor key, so every search starts from
				// the start of the list.
				Iterator collectedMSEsIter1 = aHashData.getDeviceCache()
					.getInstCollectedMSEs().iterator();
				// Finds the first membership whose Member is this processor; that membership's
				// Collection becomes the keys of the enclosure collection object.
				while (collectedMSEsIter1.hasNext()) {
					inst = (CIMInstance) collectedMSEsIter1.next();
					CIMProperty prop = inst.getProperty("Member");
					if (LSIUtil.getKeyValues(safteKey).containsAll(LSIUtil.getKeyValues(
							LSIUtil.getKeyPairs(prop.getValue().getValue().toString())))) {
									
						CIMProperty enclCollnProp1 = inst.getProperty("Collection");
						Vector enclCollnKey = LSIUtil.getKeyPairs(enclCollnProp1.getValue().toString());
						enclColln.setKeys(enclCollnKey);
				
						try {
							Iterator collectedMSEsIter2 = aHashData.getDeviceCache()
								.getInstCollectedMSEs().iterator();
							// A second full pass picks every member of that same collection.
							// Unlike the other matches, it compares full key pairs rather than
							// values only.
							while (collectedMSEsIter2.hasNext()) {
								inst = (CIMInstance) collectedMSEsIter2.next();
								CIMProperty enclCollnProp2 = inst.getProperty("Collection");
								if (LSIUtil.getKeyPairs(enclCollnProp1.getValue()
									    .getValue().toString()).containsAll(
										LSIUtil.getKeyPairs(enclCollnProp2.getValue()
										    .getValue().toString()))) {
									// get the member components of
									// that
									// Enclosure Collection.
									CIMProperty enclComponentsProp = inst.getProperty("Member");
									Vector enclMembersKey = LSIUtil.getKeyPairs(enclComponentsProp.getValue().toString());
									String deviceClassName = LSIDevice.getDeviceName(enclMembersKey);
									if (deviceClassName == null) {
										throw new CIMException();
									}
										
									CIMObjectPath cop = new CIMObjectPath(deviceClassName, enclMembersKey);
									int devType = LSIDevice.getDeviceType(cop.getKeys());
									if (enclColln != null) {
										// Members of types 8 to 12 are attached to the enclosure
										// collection. Disk drives and other types are skipped here
										// and are handled later by getEnclosureParsedList.
										switch (devType) {
											case 12 :
												enclColln
												    .setEnclosureAlarmDevice(new 
														    LSIAlarmDevice(cop.getKeys(), 
											                ip));
												break;
											case 8 :
												enclColln.setEnclosureSafteDevice(
												    new LSISafteProcessor(cop.getKeys(), ip));
												break;
											case 9 :
												enclColln.getEnclosurePowerSupplies().add(
													    new LSIPowerSupply(cop.getKeys(), ip));
												break;
											case 10 :
												enclColln.getEnclosureFans().add(
													    new LSIFan(cop.getKeys(), ip));
												break;
											case 11 :
												enclColln.getEnclosureNumericSensors().add(
													    new LSINumericSensor(cop.getKeys(), ip));
												break;
										}
									}
								}
							}
						} 
						catch (CIMException ce) {
							System.out.println("CIMError occurred: " + ce);
							throw ce;
						}
						// Only the first membership found for a processor is used, so a processor
						// listed in several collections feeds only one of them.
						break;
					}
				}
			}
			
		}
		// After this, later calls return the same Devices list without reading the caches again.
		devsDiscovered = true;
		return Devices;
	}

	public String getAvailability() {
		return Availability;
	}

	public LSISoftware getBIOS() {
		return BIOS;
	}

	public String getCaption() {
		return Caption;
	}

	public String getCreationClassName() {
		return CreationClassName;
	}

	public String getDescription() {
		return Description;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	/**
	 * Returns the live list, whose contents depend on which discovery and parse methods have
	 * already run.
	 */
	public ArrayList getDevices() {
		return Devices;
	}

	/**
	 * Method to find (discover) all <CODE>Software</CODE> objects associated
	 * with this <CODE>LSISCSIAdapter</CODE>.
	 */
	public synchronized void getDeviceSoftware(LSIHashData aHashData) {
		Boolean deviceSoftwareLock;
		// Waits for the DeviceSoftware association cache before reading it.
		synchronized (deviceSoftwareLock = aHashData.getSoftwareCache().getDeviceSoftwareLock()) {
			// Like the other waits, this one loops until the software cache has been filled.
			while (aHashData.getSoftwareCache().getInstDeviceSoftware() == null) {
				try {
					aHashData.getSoftwareCache().getDeviceSoftwareLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		if (!devSoftDiscovered) {
			Iterator iter1 = aHashData.getSoftwareCache().getInstDeviceSoftware().iterator();
			while (iter1.hasNext()) {
				CIMInstance inst = (CIMInstance) iter1.next();
				CIMValue cv = inst.getProperty("Dependent").getValue();
				// Dependent is parsed as an LSI_SCSIController path and matched by key values, so
				// only software for this controller is read.
				CIMObjectPath tempPath =
					new CIMObjectPath("LSI_SCSIController", LSIUtil.getKeyPairs(cv.getValue()
							.toString()));
				if (LSIUtil.getKeyValues(SCSIKeys).containsAll(LSIUtil.getKeyValues(tempPath.getKeys()))) {
					boolean tempLOD = false;
					boolean tempUOD = false;
					cv = inst.getProperty("Antecedent").getValue();
					tempPath =
					new CIMObjectPath("LSI_SoftwareElement", LSIUtil.getKeyPairs(cv.getValue().toString()));
					Vector temp = tempPath.getKeys();
					// Defaults used when a property has no value: the Msg96 text, false for both
					// flags, and purpose -1, which matches no case, so the entry is ignored.
					String tempDesc = resMessageBundle.getString("Msg96");
					cv = inst.getProperty("PurposeDescription").getValue();
					if (cv != null && cv.getValue() != null)
						tempDesc = cv.getValue().toString();
					cv = inst.getProperty("LoadedOnDevice").getValue();
					if (cv != null && cv.getValue() != null)
						tempLOD = ((Boolean) cv.getValue()).booleanValue();
					cv = inst.getProperty("UpgradeableOnDevice").getValue();
					if (cv != null && cv.getValue() != null)
						tempUOD = ((Boolean) cv.getValue()).booleanValue();
					cv = inst.getProperty("Purpose").getValue();
					int purpose = -1;
					if (cv != null && cv.getValue() != null)
						purpose = ((UnsignedInt16) cv.getValue()).intValue();
					// Only Purpose 2, 6 and 7 fill an object. If several entries share a purpose,
					// the last one read wins, because each assignment overwrites the fields.
					switch (purpose) {
						case 2 : // Driver
							Driver.setKeys(temp);
							Driver.setPurpose(softPurpose[purpose]);
							Driver.setPurposeDescription(tempDesc);
							Driver.setLoadedOnDevice(tempLOD);
							Driver.setUpgradeableOnDevice(tempUOD);
							break;
						case 6 : // Firmware
							Firmware.setKeys(temp);
							Firmware.setPurpose(softPurpose[purpose]);
							Firmware.setPurposeDescription(tempDesc);
							Firmware.setLoadedOnDevice(tempLOD);
							Firmware.setUpgradeableOnDevice(tempUOD);
							break;
						case 7 : // BIOS
							BIOS.setKeys(temp);
							BIOS.setPurpose(softPurpose[purpose]);
							BIOS.setPurposeDescription(tempDesc);
							BIOS.setLoadedOnDevice(tempLOD);
							BIOS.setUpgradeableOnDevice(tempUOD);
							break;
					}
				}
			}
		}
		devSoftDiscovered = true;
	}

	public LSISoftware getDriver() {
		return Driver;
	}

	public LSISoftware getFirmware() {
		return Firmware;
	}

	/**
	 * Returns the icon of the <CODE>LSISCSIAdapter</CODE> reflecting the
	 * current status.
	 * 
	 * @return <CODE>ImageIcon</CODE> icon of the <CODE>LSISCSIAdapter</CODE>
	 */
	public ImageIcon getIcon() {
		// For example, iconStatus 1 gives AdapterWarn.gif and 3 gives AdapterError.gif. The path
		// is resolved from the classpath root because it starts with a slash.
		String iconPath = null;
		switch (iconStatus) {
			case 0 :
				iconPath = "/images/Adapter.gif";
				break;
			case 1 :
				iconPath = "/images/AdapterWarn.gif";
				break;
			case 2 :
				iconPath = "/images/AdapterUnknown.gif";
				break;
			case 3 :
				iconPath = "/images/AdapterError.gif";
				break;
			default :
				iconPath = "/images/Adapter.gif";
				break;
		}
		return new ImageIcon(getClass().getResource(iconPath));
	}

	public int getIconStatus() {
		return iconStatus;
	}

	/**
	 * Obtains if the disk drive is part of a IR Volume.
	 * @param devKeys the MAD keys
	 * @param ip the ip address
	 * @return true if belongs to a IR Volume.
	 */
	public boolean getIRVolume(Vector devKeys, String ip) {
		// isStriped is reset on entry, so a caller reads it only as the output of this call.
		boolean retBool = false;
		isStriped = false;
		// Waits for four caches in a fixed order. The StorageRedundancyGroup cache read at the
		// deepest level is not waited for here.
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		Boolean mediaPresentLock;
		synchronized (mediaPresentLock = aHashData.getDeviceCache().getMediaPresentLock()) {
			while (aHashData.getDeviceCache().getInstMediaPresent() == null) {
				try {
					aHashData.getDeviceCache().getMediaPresentLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		Boolean storageExtentLock;
		synchronized (storageExtentLock = aHashData.getDeviceCache().getStorageExtentLock()) {
			while (aHashData.getDeviceCache().getInstStorageExtent() == null) {
				try {
					aHashData.getDeviceCache().getStorageExtentLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		Boolean basedOnLock;
		synchronized (basedOnLock = aHashData.getRaidCache().getBasedOnLock()) {
			while (aHashData.getRaidCache().getInstBasedOn() == null) {
				try {
					aHashData.getRaidCache().getBasedOnLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		Boolean extentRedundancyComponentLock;
		synchronized (extentRedundancyComponentLock = aHashData.getRaidCache()
			.getExtentRedundancyComponentLock()) {
			while (aHashData.getRaidCache().getInstExtentRedundancyComponent() == null) {
				try {
					aHashData.getRaidCache().getExtentRedundancyComponentLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		// Only the first MediaPresent association whose Antecedent matches devKeys is followed,
		// since the outer loop breaks after it.
		Iterator iter = aHashData.getDeviceCache().getInstMediaPresent().iterator();
		CIMInstance inst;
		while (iter.hasNext()) {
			inst = (CIMInstance) iter.next();
			CIMProperty mpProp = inst.getProperty("Antecedent");
			if (LSIUtil.getKeyValues(devKeys).containsAll(LSIUtil.getKeyValues(
					LSIUtil.getKeyPairs(mpProp.getValue().getValue().toString())))) {
				CIMProperty dependentProp = inst.getProperty("Dependent");
				Vector StorExKeys = LSIUtil.getKeyPairs(dependentProp.getValue().toString());
				Iterator iter1 = aHashData.getDeviceCache().getInstStorageExtent().iterator();
				while (iter1.hasNext()) {
					inst = (CIMInstance) iter1.next();
					// Picks the storage extent whose key values include all of StorExKeys; the
					// break after this block ends the search at the first such extent.
					if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(StorExKeys))) {
						CIMProperty prop = inst.getProperty("IsBasedOnUnderlyingRedundancy");
						// When the property has no value, the result stays false and isRedundant
						// keeps the value from an earlier call.
						if (prop.getValue() != null && prop.getValue().getValue() != null) {
							// isRedundant alone decides the result: once it is true, every exit
							// path below returns true, and the deeper levels only refine
							// isStriped. isStriped is reset at the start of each call, so if no
							// group is found it stays false.
							isRedundant =  ((Boolean) prop.getValue().getValue()).booleanValue();
							if (isRedundant) {
								// Chain: the BasedOn entry whose Dependent is this extent gives
								// the underlying extent (Antecedent); the
								// ExtentRedundancyComponent whose PartComponent matches that
								// extent gives the redundancy group; that group's IsStriped
								// becomes isStriped. For example, a redundant extent whose group
								// has IsStriped true returns true with isStriped true.
								Iterator iter2 = aHashData.getRaidCache().getInstBasedOn().iterator();
								while (iter2.hasNext()) {
									inst = (CIMInstance) iter2.next();
									prop = inst.getProperty("Dependent");
									if (LSIUtil.getKeyValues(StorExKeys).containsAll(
										LSIUtil.getKeyValues(
											LSIUtil.getKeyPairs(prop.getValue().getValue().toString())))) {
										CIMProperty antProp = inst.getProperty("Antecedent");
										Iterator iter3 = aHashData.getDeviceCache().getInstStorageExtent().iterator();
										while (iter3.hasNext()) {
											inst = (CIMInstance) iter3.next();
											if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(
												LSIUtil.getKeyValues(
													LSIUtil.getKeyPairs(antProp.getValue()
														    .getValue().toString())))) {
												Iterator ercIter = aHashData.getRaidCache().getInstExtentRedundancyComponent().iterator();
												CIMInstance ercInst;
												while (ercIter.hasNext()) {
													ercInst = (CIMInstance) ercIter.next();
													CIMProperty partProp = ercInst.getProperty("PartComponent");
													if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antProp.getValue().getValue().toString()))
														    .containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(partProp
														    		.getValue().getValue().toString())))) {
														CIMProperty grpProp = ercInst.getProperty("GroupComponent");
														Iterator srgIter = aHashData.getRaidCache().getInstStorageRedundancyGroup().iterator();
														CIMInstance inst4;
														while (srgIter.hasNext()) {
															inst4 = (CIMInstance) srgIter.next();
															if (LSIUtil.getKeyValues(inst4.getKeyValuePairs()).containsAll(
																LSIUtil.getKeyValues(LSIUtil.getKeyPairs(grpProp.getValue().getValue().toString())))) {
																prop = inst4.getProperty("IsStriped");
																if (prop.getValue() != null && prop.getValue().getValue() != null)
																	isStriped = ((Boolean) prop.getValue().getValue()).booleanValue();
																break;
														    }
													    }
														retBool = true;
														break;
													}
												}
												retBool = true;
												break;
											}
										}
										retBool = true;
										break;
									}
								}
								retBool = true;
								break;
							}
						}
						break;
					}
				}
				break;
			}
		}
		return retBool;
	}

	public String getManufacturer() {
		return Manufacturer;
	}

	public int getMaxDataWidth() {
		return MaxDataWidth;
	}

	public int getMaxNumberControlled() {
		return MaxNumberControlled;
	}

	public long getMaxTransferRate() {
		return MaxTransferRate;
	}

	public String getName() {
		return Name;
	}

	public String getPartNumber() {
		return PartNumber;
	}

	/**
	 * Method to find (discover) the physical component object
	 * associated with a <CODE>LSISCSIAdapter</CODE> as defined by <BR>
	 * instances of the <CODE>LSI_Realizes</CODE> association.
	 */
	public synchronized void getPhysicalComponent(LSIHashData aHashData) {
		// discover instances of the LSI_Realizes association
		Boolean realizesLock;
		// Waits for the Realizes cache first and then the PhysicalComponent cache; both must be
		// filled before the scan.
		synchronized (realizesLock = aHashData.getSoftwareCache().getRealizesLock()) {
			while (aHashData.getSoftwareCache().getInstRealizes() == null) {
				try {
					aHashData.getSoftwareCache().getRealizesLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		Boolean physicalComponentLock;
		synchronized (physicalComponentLock = aHashData.getSoftwareCache().getPhysicalComponentLock()) {
			while (aHashData.getSoftwareCache().getInstPhysicalComponent() == null) {
				try {
					aHashData.getSoftwareCache().getPhysicalComponentLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		if (!physCompDiscovered) {
			Iterator iter1 = aHashData.getSoftwareCache().getInstRealizes().iterator();
			while (iter1.hasNext()) {
				CIMInstance inst = (CIMInstance) iter1.next();
				CIMProperty prop = inst.getProperty("Dependent");
				// A Realizes association whose Dependent is this adapter points to its physical
				// component through Antecedent.
				if (LSIUtil.getKeyValues(SCSIKeys).containsAll(LSIUtil.getKeyValues(
						LSIUtil.getKeyPairs(prop.getValue().getValue().toString())))) { 
					CIMProperty antecedentProp = inst.getProperty("Antecedent");
					Iterator iter2 = aHashData.getSoftwareCache().getInstPhysicalComponent().iterator();
					while (iter2.hasNext()) {
						inst = (CIMInstance) iter2.next();
						// The first component whose key values are all in the Antecedent keys is
						// used. Each property is copied only when present, so an absent value
						// keeps what an earlier match set.
						if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antecedentProp.getValue().toString())).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs()))) {
							prop = inst.getProperty("Manufacturer");
							if (prop.getValue() != null && prop.getValue().getValue() != null) {
								Manufacturer = prop.getValue().getValue().toString();
							}
							prop = inst.getProperty("SerialNumber");
							if (prop.getValue() != null && prop.getValue().getValue() != null) {
								SerialNumber = prop.getValue().getValue().toString();
							}
							prop = inst.getProperty("Version");
							if (prop.getValue() != null && prop.getValue().getValue() != null) {
								Version = prop.getValue().getValue().toString();
							}
							prop = inst.getProperty("PartNumber");
							if (prop.getValue() != null && prop.getValue().getValue() != null) {
								PartNumber = prop.getValue().getValue().toString();
							}
							prop = inst.getProperty("Removable");
							if (prop.getValue() != null && prop.getValue().getValue() != null) {
								Removable = ((Boolean) prop.getValue().getValue()).booleanValue();
							}
							break;
						}
					}
				}
			}
		}
		physCompDiscovered = true;
	}

	public String getProtocolSupported() {
		return ProtocolSupported;
	}

	/**
	 * Method to get the <CODE>LSIRaidVolume</CODE> associated with this
	 * <CODE>LSISCSIAdapter</CODE>
	 * 
	 * @return the <CODE>LSIRaidVolume</CODE> present under the given adapter.
	 * @throws CIMException
	 */
	public LSIRaidVolume getRaidVolume() throws CIMException {
		// Prints a debug note, then delegates with this system's hash data; a CIMException is
		// printed and rethrown.
		LSIRaidVolume aIMVolume = null;
		try {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("Unnecessary method: getRaidVolume() of SCSIAdapter");
			aIMVolume = getRaidVolume(LSIThreadManager.getSystemData(ip));
		}
		catch (CIMException x) {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("CIM Failure in getIMVolume. " + x);
			throw x;
		}
		return aIMVolume;
	}

	/**
	 * Method to get the RAID volume associated with this <CODE>LSISCSIAdapter</CODE>
	 * 
	 * @param aHashData
	 *          <CODE>LSIHashData</CODE> corresponding to this system.
	 * @return <CODE>LSIRaidVolume</CODE> representing the RAID volume associated
	 * with this <CODE>LSISCSIAdapter</CODE>.
	 * @throws CIMException
	 */
	public synchronized LSIRaidVolume getRaidVolume(LSIHashData aHashData) throws CIMException {
		LSIRaidVolume aRAIDVolume = null;
		
		Boolean scsiInterfaceLock;
		// Waits for the SCSIInterface, MediaPresent and StorageExtent caches in that order.
		synchronized (scsiInterfaceLock = aHashData.getDeviceCache().getSCSIInterfaceLock()) {
			while (aHashData.getDeviceCache().getInstSCSIInterface() == null) {
				try {
					aHashData.getDeviceCache().getSCSIInterfaceLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		Boolean mediaPresentLock;
		synchronized (mediaPresentLock = aHashData.getDeviceCache().getMediaPresentLock()) {
			while (aHashData.getDeviceCache().getInstMediaPresent() == null) {
				try {
					aHashData.getDeviceCache().getMediaPresentLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		Boolean storageExtentLock;
		synchronized (storageExtentLock = aHashData.getDeviceCache().getStorageExtentLock()) {
			while (aHashData.getDeviceCache().getInstStorageExtent() == null) {
				try {
					aHashData.getDeviceCache().getStorageExtentLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		
		Iterator iter2 = aHashData.getDeviceCache().getInstSCSIInterface().iterator();
		CIMInstance inst;
		while (iter2.hasNext()) {
			inst = (CIMInstance) iter2.next();
			CIMProperty prop = inst.getProperty("Antecedent");
			if (LSIUtil.getKeyValues(SCSIKeys).containsAll(LSIUtil.getKeyValues(LSIUtil
				.getKeyPairs(prop.getValue().getValue().toString())))) {
				try {
					CIMProperty dependentProp = inst.getProperty("Dependent");
					Vector MADKeys =
						LSIUtil.getKeyPairs(dependentProp.getValue().toString());
					String deviceClassName = LSIDevice.getDeviceName(MADKeys);
					if (deviceClassName == null) {
						throw new CIMException();
					}
					CIMObjectPath deviceKeys = new CIMObjectPath(deviceClassName, MADKeys);
					int devType = LSIDevice.getDeviceType(deviceKeys.getKeys());
					// Only devices of type 2 are examined. None of the loops below break, so when
					// several extents are redundant, the volume built last is returned, and null
					// is returned when none is.
					if (devType == 2) {
						Iterator iter3 = aHashData.getDeviceCache().getInstMediaPresent().iterator();
						while (iter3.hasNext()) {
							inst = (CIMInstance) iter3.next();
							CIMProperty mpProp = inst.getProperty("Antecedent");
							if (LSIUtil.getKeyValues(MADKeys).containsAll(LSIUtil.getKeyValues(
									LSIUtil.getKeyPairs(mpProp.getValue().getValue().toString())))) {
								dependentProp = inst.getProperty("Dependent");
								Vector StorExKeys = LSIUtil.getKeyPairs(dependentProp.getValue().toString());
								Iterator iter4 = aHashData.getDeviceCache().getInstStorageExtent().iterator();
								while (iter4.hasNext()) {
									inst = (CIMInstance) iter4.next();
									if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(
											LSIUtil.getKeyValues(StorExKeys))) {
										prop = inst.getProperty("IsBasedOnUnderlyingRedundancy");
										if (prop.getValue() != null && prop.getValue().getValue() != null) {
											if (((Boolean) prop.getValue().getValue()).booleanValue()) {
												// Uses the constructor that takes the ip and both
												// key sets, unlike the one in discoverDevices.
												aRAIDVolume = new LSIRaidVolume(aHashData.getIPAddress(), MADKeys, StorExKeys);
											}
										}
									}
								}
							}
						}
					}
				}
				catch (CIMException ce) {
					if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
						System.out.println("CIM Exception " + ce);
					throw ce;
				}
			}
		}		
		return aRAIDVolume;
	}

	public boolean getRemovable() {
		return Removable;
	}

	/**
	 * Method to get the object that represents this instance of
	 * <CODE>LSI_SCSIController</CODE>.
	 * <BR>
	 */
	public synchronized void getSCSIController(LSIHashData aHashData) {
		// Each table is indexed directly by the CIM integer value, and index 0 is an empty string.
		String[] sigCap =
			{ "", 
				resMessageBundle.getString("Capability_String1"),
				resMessageBundle.getString("Status1"),
				resMessageBundle.getString("SignalCapability_String1"),
				resMessageBundle.getString("SignalCapability_String2"),
				resMessageBundle.getString("SignalCapability_String3"),
				resMessageBundle.getString("SignalCapability_String4") 
			};
		// Valid ProtocolSupported values run from 0 to 47; for example, 9 gives the
		// SCSI_Parallel_Interface text and 27 gives "RS232".
		String[] protSup =
			{ "", 
				resMessageBundle.getString("Capability_String1"), 
				resMessageBundle.getString("Status1"), 
				"EISA", // 3
				"ISA", // 4
				resMessageBundle.getString("PCI"), // 5
				resMessageBundle.getString("ATA/ATAPI"), // 6
				resMessageBundle.getString("Flexible_Diskette"), // 7
				"1496", // 8
				resMessageBundle.getString("SCSI_Parallel_Interface"), // 9
				resMessageBundle.getString("SCSI_Fibre_Channel_Protoco"), // 10
				resMessageBundle.getString("SCSI_Serial_Bus_Protocol"), // 11
				resMessageBundle.getString("SCSI_Serial_Bus_Protocol-2"), // 12
				resMessageBundle.getString("SCSI_Serial_Storage_Archit"), // 13
				"VESA", // 14
				"PCMCIA", // 15
				"Universal_Serial_Bus", // 16
				resMessageBundle.getString("Parallel_Protocol"), // 17
				"ESCON", // 18
				resMessageBundle.getString("Diagnostic"), // 19
				"I2C", // 20
				resMessageBundle.getString("Power"), // 21
				"HIPPI", // 22
				"MultiBus", // 23
				"VME", // 24
				"IPI", // 25
				"IEEE-488", // 26
				"RS232", // 27
				"IEEE_10BASE5", // 28
				"IEEE_10BASE2", // 29
				"IEEE_1BASE5", // 30
				"IEEE_10BROAD36", // 31
				"IEEE_100BASEVG", // 32
				"IEEE_Token-Ring", // 33
				"ANSI_FDDI", // 34
				"MCA", // 35
				"ESDI", // 36
				"IDE", // 37
				"CMD", // 38
				"ST506", // 39
				"DSSI", // 40
				"QIC2", // 41
				resMessageBundle.getString("Enhanced_ATA/IDE"), // 42
				"AGP", // 43
				"TWIRP_(two_way_infrared)", // 44
				"FIR_(fast_infrared)", // 45
				"SIR_(serial_infrared)", // 46
				"IrBus" // 47
			};
		// Valid Availability values run from 0 to 19; value 3 gives Availability_String2 and value
		// 4 gives Message_Status2, because the keys are not numbered in step.
		String[] availStr = { 
				"", 
				resMessageBundle.getString("Capability_String1"), 
				resMessageBundle.getString("Status1"), 
				resMessageBundle.getString("Availability_String2"), 
				resMessageBundle.getString("Message_Status2"), 
				resMessageBundle.getString("Availability_String3"), 
				resMessageBundle.getString("Availability_String4"),
				resMessageBundle.getString("Availability_String5"), 
				resMessageBundle.getString("Availability_String6"), 
				resMessageBundle.getString("Availability_String7"), 
				resMessageBundle.getString("Availability_String8"), 
				resMessageBundle.getString("Availability_String9"), 
				resMessageBundle.getString("Availability_String10"), 
				resMessageBundle.getString("Availability_String11"), 
				resMessageBundle.getString("Availability_String12"), 
				resMessageBundle.getString("Availability_String13"), 
				resMessageBundle.getString("Availability_String14"), 
				resMessageBundle.getString("Availability_String15"), 
				resMessageBundle.getString("Availability_String16"), 
				resMessageBundle.getString("Availability_String17") 
				};
		// Valid StatusInfo values run from 0 to 5.
		String[] stat = { 
			"", 
			resMessageBundle.getString("Capability_String1"), 
			resMessageBundle.getString("Status1"),
			resMessageBundle.getString("Status15"), 
			resMessageBundle.getString("Status16"), 
			resMessageBundle.getString("Availability_String4") 
			};
		Boolean scsiControllerLock;
		// Waits for the SCSIController cache to be filled.
		synchronized (scsiControllerLock = aHashData.getSCSICache().getSCSIControllerLock()) {
			while (aHashData.getSCSICache().getInstSCSIController() == null) {
				try {
					aHashData.getSCSICache().getSCSIControllerLock().wait();
				}
				catch (InterruptedException e) {
				}
			}
		}
		if (!adapterDiscovered) {
			Iterator iter2 = aHashData.getSCSICache().getInstSCSIController().iterator();
			CIMInstance inst;
			while (iter2.hasNext()) {
				inst = (CIMInstance) iter2.next();
				// The loop does not stop at a match, so if several cached instances match
				// SCSIKeys, the last one sets the fields.
				if (LSIUtil.getKeyValues(SCSIKeys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs()))) {
					CIMProperty prop = inst.getProperty("MaxDataWidth");
					// From here to StatusInfo, getValue() is assumed to return a CIMValue and only
					// its inner value is tested; a null inner value just prints a debug note.
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Max Data Width not implemented\n");
					}
					else
						MaxDataWidth = ((UnsignedInt32) prop.getValue().getValue()).intValue();
					prop = inst.getProperty("MaxTransferRate");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Max Transfer Rate not implemented\n");
					}
					else
						MaxTransferRate = ((UnsignedInt64) prop.getValue().getValue()).longValue();
					// Each array element is mapped through sigCap and appended. The list is never
					// cleared, which the adapterDiscovered flag relies on; a non-array value adds
					// nothing.
					prop = inst.getProperty("SignalCapabilities");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Signal Capabilities not implemented\n");
					}
					else if (prop.getValue().isArrayValue()) {
						Vector temp = new Vector();
						temp = (Vector) prop.getValue().getValue();
						for (int counter = 0; counter < temp.size(); counter++) {
							SignalCapabilities.add(sigCap[((UnsignedInt16) temp.get(counter))
								    .intValue()]);
						}
					}
					prop = inst.getProperty("ProtocolSupported");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Protocol Supported not implemented\n");
					}
					else
						ProtocolSupported = protSup[((UnsignedInt16) prop.getValue().getValue())
							.intValue()];
					prop = inst.getProperty("MaxNumberControlled");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Max Number Controlled not implemented\n");
					}
					else
						MaxNumberControlled = ((UnsignedInt32) prop.getValue().getValue())
							.intValue();
					prop = inst.getProperty("SystemCreationClassName");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println(
								"System Creation Class Name not implemented\n");
					}
					else
						SystemCreationClassName = prop.getValue().getValue().toString();
					prop = inst.getProperty("SystemName");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("System Name not implemented\n");
					}
					else
						SystemName = prop.getValue().getValue().toString();
					prop = inst.getProperty("CreationClassName");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Creation Class Name not implemented\n");
					}
					else
						CreationClassName = prop.getValue().getValue().toString();
					prop = inst.getProperty("DeviceID");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Device ID not implemented\n");
					}
					else
						DeviceID = prop.getValue().getValue().toString();
					prop = inst.getProperty("Availability");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Availability not implemented\n");
					}
					else {
						int i = ((UnsignedInt16) prop.getValue().getValue()).intValue();
						Availability = availStr[i];
					}
					prop = inst.getProperty("StatusInfo");
					if (prop.getValue().getValue() == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Status Info not implemented\n");
					}
					else
						StatusInfo = stat[((UnsignedInt16) prop.getValue().getValue()).intValue()];
					prop = inst.getProperty("Caption");
					CIMValue val;
					// Both the CIMValue and its inner value are checked for null before toString
					// is called.
					if ((val = prop.getValue()) != null && val.getValue() != null) {
						Caption = val.getValue().toString();
					}
					prop = inst.getProperty("Description");
					if ((val = prop.getValue()) != null && val.getValue() != null) {
						Description = val.getValue().toString();
					}
					prop = inst.getProperty("Name");
					if ((val = prop.getValue()) != null && val.getValue() != null) {
						Name = val.getValue().toString();
					}
					prop = inst.getProperty("Status");
					if ((val = prop.getValue()) != null && val.getValue() != null) {
						Status = val.getValue().toString();
					}
					else
						Status = "Unknown";
					// The initiator id comes from the first SCSIInterface association of this
					// adapter that has an InitiatorId value; associations without one are skipped.
					if (SCSIId < 0) {
						Boolean scsiInterfaceLock;
						synchronized (scsiInterfaceLock = aHashData.getDeviceCache().getSCSIInterfaceLock()) {
							while (aHashData.getDeviceCache().getInstSCSIInterface() == null) {
								try {
									aHashData.getDeviceCache().getSCSIInterfaceLock().wait();
								}
								catch (InterruptedException e) {
								}
							}
						}
						Iterator iter3 =aHashData.getDeviceCache().getInstSCSIInterface().iterator(); 
						while (iter3.hasNext()) {
							CIMInstance inst2 = (CIMInstance) iter3.next();
							prop = inst2.getProperty("Antecedent");
							if (LSIUtil.getKeyValues(SCSIKeys).containsAll(LSIUtil.getKeyValues(
									LSIUtil.getKeyPairs(prop.getValue().getValue().toString())))) {
								prop = inst2.getProperty("InitiatorId");
								if (prop.getValue().getValue() != null) {
									SCSIId = ((UnsignedInt32) prop.getValue().getValue()).intValue();
									break;
								}
							}
						}
					}
				}
			}
		}
		// Set even if no cached instance matched, so the fields can remain at their defaults for
		// good.
		adapterDiscovered = true;
	}


	public int getSCSIId() {
		return SCSIId;
	}

	/**
	 * Returns the stored key vector itself, the same one given to the constructor.
	 */
	public Vector getSCSIKeys() {
		return SCSIKeys;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public Vector getSignalCapabilities() {
		return SignalCapabilities;
	}

	public String getStatus() {
		return Status;
	}

	public String getStatusInfo() {
		return StatusInfo;
	}

	public String getSystemCreationClassName() {
		return SystemCreationClassName;
	}

	public String getSystemName() {
		return SystemName;
	}

	public String getVersion() {
		return Version;
	}

	/** 
	 * Method to set the icon status of this <CODE>LSISCSIAdapter</CODE>.
	 */
	public void setIconStatus(int status) {
		iconStatus = status;
	}
	
	/**
	 * This method also looks into devices collection and
	 * remove the device whose keyset matches the given keys
	 * and add into drive collection.
	 * Removed diskDrive from Adapter Device List and add this
	 * into enclosure device list.
	 * @param keys
	 */
	private void getEnclosureDiskDrives(LSIHashData aHashData, Vector keys) {
		// Reads the CollectedMSEs cache without waiting, so discoverDevices must have filled
		// Devices and waited for that cache first.
		Iterator collectedMSEsIter = aHashData.getDeviceCache().getInstCollectedMSEs().iterator();
		while (collectedMSEsIter.hasNext()) {
			CIMInstance inst1 = (CIMInstance) collectedMSEsIter.next();
			CIMProperty enclComponentsProp = inst1.getProperty("Member");
			Vector enclMembersKey = LSIUtil.getKeyPairs(enclComponentsProp.getValue().toString());
			int devType = LSIDevice.getDeviceType(enclMembersKey);
			// Looks for an enclosure membership whose Member is a type 2 device with the given
			// keys; its Collection then selects the enclosure collection in Devices.
			if (devType == 2 &&
				LSIUtil.getKeyValues(keys).containsAll (
					LSIUtil.getKeyValues(LSIUtil.getKeyPairs(enclComponentsProp.getValue().getValue().toString())))) {
				CIMProperty enclCollnProp = inst1.getProperty("Collection");
				Iterator devIter = Devices.iterator();
				while (devIter.hasNext()) {
					LSIDevice enclDev = (LSIDevice) devIter.next();
					if (enclDev instanceof LSIEnclosureCollection &&
						LSIUtil.getKeyValues(((LSIEnclosureCollection) enclDev).getDeviceKeys()).containsAll(
							LSIUtil.getKeyValues(LSIUtil.getKeyPairs(enclCollnProp.getValue().getValue().toString())))) {
						Iterator devIter1 = Devices.iterator();
						while (devIter1.hasNext()) {
							LSIDevice aDevice = (LSIDevice) devIter1.next();
							// Moves a plain disk drive, not a RAID volume, with matching keys into
							// the enclosure's SCSI device list. The method returns right after the
							// removal so the iterator is not used on the changed list.
							if (aDevice instanceof LSIDiskDrive &&
								!(aDevice instanceof LSIRaidVolume) &&
								LSIUtil.getKeyValues(keys).containsAll(
									LSIUtil.getKeyValues(aDevice.getDeviceKeys()))) {
								((LSIEnclosureCollection) enclDev).getEnclosureScsiDevices().add(aDevice);
								Devices.remove(aDevice);
								return;
							}
						}
						// here check for the IR volume
						if (IRVolume != null) {
							Iterator raidDevIter = IRVolume.getIRDevices().iterator();
							while (raidDevIter.hasNext()) {
								LSIDevice raidPhysDrive = (LSIDevice) raidDevIter.next();
								if (LSIUtil.getKeyValues(keys).containsAll(LSIUtil.getKeyValues(raidPhysDrive.getDeviceKeys()))) {
									Devices.remove(IRVolume);
									((LSIEnclosureCollection) enclDev).getEnclosureScsiDevices().add(0, IRVolume);
									IRVolume = null;
									return;
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Reparent the enclosure device tree under enclosure collection object
	 */
	public synchronized void getEnclosureParsedList(LSIHashData aHashData) {
		// Uses the SCSIInterface cache without waiting, and runs for each type 2 device of this
		// adapter. getIRParsedList should run first so the IRVolume branch of
		// getEnclosureDiskDrives can apply.
		Iterator iter2 = aHashData.getDeviceCache().getInstSCSIInterface().iterator();
		CIMInstance inst;
		while (iter2.hasNext()) {
			inst = (CIMInstance) iter2.next();
			CIMProperty prop = inst.getProperty("Antecedent");
			if (LSIUtil.getKeyValues(SCSIKeys).containsAll(LSIUtil.getKeyValues(LSIUtil
				.getKeyPairs(prop.getValue().getValue().toString())))) {
					CIMProperty dependentProp = inst.getProperty("Dependent");
					Vector MADKeys =
					LSIUtil.getKeyPairs(dependentProp.getValue().toString());
					String deviceClassName = LSIDevice.getDeviceName(MADKeys);
					if (deviceClassName == null) {
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Null device name in getEnclosureParsedList");
						// A device with no class name ends the whole pass, so devices later in the
						// cache are not moved.
						return;
					}
					CIMObjectPath deviceKeys = new CIMObjectPath(deviceClassName, MADKeys);
					int devType = LSIDevice.getDeviceType(deviceKeys.getKeys());
					if (devType == 2) {
						getEnclosureDiskDrives(aHashData, deviceKeys.getKeys());
					}
			}
		}
	}
	
	/**
	 * Reparent the IR (Integrated RAID) devices under the IME
	 */
	public synchronized void getIRParsedList(LSIHashData aHashData) {
		// Only the first call rearranges the list; the flag is set even when no RAID volume
		// exists.
		if (!irDevParsed) {
			Iterator devIter = Devices.iterator();
			while (devIter.hasNext()) {
				LSIDevice aDevice = (LSIDevice) devIter.next();
				if (aDevice instanceof LSIRaidVolume) { // Reparenting should be done only for Raid Volume, not for other SCSI devices.
					// Removal by index is followed at once by break, so the iterator is not
					// advanced over the changed list.
					Devices.remove(Devices.indexOf(aDevice));
					IRVolume = (LSIRaidVolume) aDevice;
					break;
				}
			}
		    if (IRVolume != null) {
			  	// discoverIRInfo receives the live Devices list. Every device it then reports from
			  	// getIRDevices must be an element of Devices for the removal below to work.
			  	IRVolume.discoverIRInfo(aHashData, Devices);
			  	Iterator vDevIter = IRVolume.getIRDevices().iterator();
		    	while (vDevIter.hasNext())
		    	    Devices.remove(Devices.indexOf(((LSIDevice) vDevIter.next())));
		    	// The volume goes back at index 0 so it is listed first; getEnclosureDiskDrives
		    	// later removes it by object rather than by position.
		    	Devices.add(0, IRVolume);
            }
		}
		irDevParsed = true;
	}

}
