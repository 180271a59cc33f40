/*
 * Holds one managed device's attributes, read from CIM instances that shared caches hold, and
 * turns coded CIM values into display labels through the lookup tables at the top of the class.
 * getDeviceType maps the device's CreationClassName key to a type code, and getDevice uses that
 * code to pick the cached instance list, waiting on the cache lock until the list exists.
 * getMediaPresent, getSCSIInterface and getPhysicalComponent each follow an association instance,
 * matching its reference against this device's keys, then copy fields from the linked instance;
 * per-object flags make each scan run once. checkDeviceProperties and checkNegotiatedParameters
 * re-read system-level data on later refreshes and report changes through statusChanged.
 * getPhysicalComponent has to run before checkDeviceProperties, because Removable is false until
 * it is read.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * This is the base device class and has basic attributes and methods
 * that devices can change.
 */
public abstract class LSIDevice
{
	/**
	 * Resource bundle.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Device types.
	 */
	private static HashMap DeviceTypes = new HashMap();
	
	/* initialized Cim variables */
	static
	{
		// Each value is a type code stored as a decimal string, and getDeviceType parses it back
		// with Integer.parseInt. Each value must therefore equal one of the int constants below;
		// for example, the disk drive class name maps to "2", which is LSIDISKDRIVE.
		DeviceTypes.put("LSI_AlarmDevice",String.valueOf(12));
		DeviceTypes.put("LSI_CDROMDrive",String.valueOf(1));
		DeviceTypes.put("LSI_CollectionOfEnclosureComponents",String.valueOf(13));
		DeviceTypes.put("LSI_DiskDrive",String.valueOf(2));
		DeviceTypes.put("LSI_DVDDrive",String.valueOf(4));
		DeviceTypes.put("LSI_Fan",String.valueOf(10));
		DeviceTypes.put("LSI_MagnetoOpticalDrive",String.valueOf(5));
		DeviceTypes.put("LSI_NumericSensor",String.valueOf(11));
		DeviceTypes.put("LSI_PowerSupply",String.valueOf(9));
		DeviceTypes.put("LSI_SafteProcessorDevice",String.valueOf(8));
		DeviceTypes.put("LSI_TapeDrive",String.valueOf(6));
		DeviceTypes.put("LSI_WORMDrive",String.valueOf(7));
	}
	
	/**
	 * Labels are read from the message bundle when the class loads, so a missing key throws
	 * MissingResourceException during class initialization. getDevice indexes this array directly
	 * with each raw Capabilities code: code n picks element n, which covers codes 0 to 12.
	 */
	static String[] capStrings =
	{
	  resMessageBundle.getString("Status1"),
	  resMessageBundle.getString("Capability_String1"),
	  resMessageBundle.getString("Capability_String2"),
	  resMessageBundle.getString("Capability_String3"),
	  resMessageBundle.getString("Capability_String4"),
	  resMessageBundle.getString("Capability_String5"),
	  resMessageBundle.getString("Capability_String6"),
	  resMessageBundle.getString("Capability_String7"),
	  resMessageBundle.getString("Capability_String8"),
	  resMessageBundle.getString("Capability_String9"),
	  resMessageBundle.getString("Capability_String10"),
	  resMessageBundle.getString("Capability_String11"),
	  resMessageBundle.getString("Capability_String12")
	};
	
	/**
	 * Plain English labels kept in code order; unlike the bundle-backed tables they are not
	 * localized.
	 */
	static String[] secur =
	{         "Not Used",
	          "Other",
	          "Unknown",
	          "None",
	          "Read Only",
	          "Locked Out",
	          "Boot Bypass",
	          "Boot Bypass and Read Only" };

	static String [] pwrCapStrings =
		     {"Unknown",
		      "Not Supported",
		      "Disabled",
		      "Enabled",
		      "Power Saving Modes Entered Automatically",
		      "Power State Settable",
		      "Power Cycling Supported",
		      "Timed Power On Supported"};

	/**
	 * getDevice indexes this table with the raw Availability code, so its 20 entries cover codes 0
	 * to 19, and code 3 selects the fourth entry.
	 */
	static String[] availStrings =
	{
	  resMessageBundle.getString("Availability_String1"),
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
	
	/**
	 * Indexed by the StatusInfo code minus one, for codes 1 to 5.
	 */
	static String[] statStrings =
	{
	  resMessageBundle.getString("Capability_String1"),
	  resMessageBundle.getString("Status1"),
	  resMessageBundle.getString("Status15"),
	  resMessageBundle.getString("Status16"),
	  resMessageBundle.getString("Availability_String4")
	};

	/**
	 * Fixed English labels, kept in code order and not taken from the bundle.
	 */
	static String [] mStatStrings = {
		  "OK",
		  "Error",
		  "Degraded",
		  "Unknown",
		  "Pred Fail",
		  "Starting",
		  "Stopping",
		  "Service",
		  "Stressed",
		  "NonRecover"};
	
	/**
	 * getMediaPresent indexes this table with the raw DataOrganization code of the storage extent,
	 * for codes 0 to 4.
	 */
	static String[] datOrg =
	{
	  resMessageBundle.getString("Capability_String1"),
	  resMessageBundle.getString("Status1"),
	  resMessageBundle.getString("DataOrganization_String1"),
	  resMessageBundle.getString("DataOrganization_String2"),
	  resMessageBundle.getString("DataOrganization_String3")
	};

	/**
	 * getMediaPresent indexes this table with the raw Access code of the storage extent, for codes
	 * 0 to 4.
	 */
	static String[] accList = {
	    resMessageBundle.getString("Status1"),
	    resMessageBundle.getString("AccessList_String1"),
	    resMessageBundle.getString("AccessList_String2"),
	    resMessageBundle.getString("AccessList_String3"),
	    resMessageBundle.getString("AccessList_String4")};
	
	/**
	 * getDeviceType returns these codes and getDevice switches on them, and their values match the
	 * strings in DeviceTypes. No class name maps to 3, and UNKNOWN stands for any class name that
	 * is missing from the map.
	 */
	public static final int UNKNOWN = 0;
	public static final int LSICDROMDRIVE = 1;
	public static final int LSIDISKDRIVE = 2;
	public static final int LSIDVDDRIVE = 4;
	public static final int LSIMAGNETOOPTICALDRIVE = 5;
	public static final int LSITAPEDRIVE = 6;
	public static final int LSIWORMDRIVE = 7;
	public static final int LSISAFTEPROCESSORDEVICE = 8;
	public static final int LSIPOWERSUPPLY = 9;
	public static final int LSIFAN = 10;
	public static final int LSINUMERICSENSOR = 11;
	public static final int LSIALARMDEVICE = 12;
	public static final int LSIENCLOSURECOLLECTION = 13;
	
	/**
	 * Package-visible lists that the constructor creates empty; this class itself never reads or
	 * fills them.
	 */
	ArrayList Network;
	ArrayList Ports;
	
	/**
	 * This device's key properties, held as CIMProperty objects. getDeviceType reads
	 * CreationClassName from them, and every discovery method matches a cached instance when all
	 * of that instance's key values appear among these. The constructor leaves this empty, so it
	 * has to be filled before getDevice is called.
	 */
	Vector DeviceKeys;
	/**
	 * The four flags make getDevice, getMediaPresent, getSCSIInterface and getPhysicalComponent
	 * scan their caches only on the first call; later calls keep the values already copied.
	 */
	private boolean devDiscovered;
	private boolean medPresDiscovered;
	private boolean scsiIntDiscovered;
	private boolean physCompDiscovered;
	/**
	 * Holds localized capability labels, not codes; getDevice appends one label per code.
	 */
	private Vector Capabilities;
	/**
	 * MaxMediaSize and DefaultBlockSize are stored as int; getDevice narrows the unsigned 64-bit
	 * CIM values with intValue().
	 */
	private int MaxMediaSize;
	private int DefaultBlockSize;
	private boolean MediaIsLocked;
	private String SystemCreationClassName;
	private String CreationClassName;
	private String SystemName;
	private boolean PowerManagementSupported;
	private Vector PowerManagementCapabilities;
	/**
	 * For an enclosure collection this holds the CollectionID rather than a DeviceID property.
	 */
	public String DeviceID;
	/**
	 * Availability and StatusInfo hold labels from availStrings and statStrings, not the numeric
	 * CIM codes.
	 */
	protected String Availability;
	private String StatusInfo;
	private String Caption;
	private String Description;
	private String Name;
	/**
	 * Raw CIM Status text; checkInitialStatus upper-cases it to pick the icon status.
	 */
	protected String Status;
	private String DataOrganization;
	private String Access;
	/**
	 * Both come from the storage extent reached through the media-present association, and
	 * checkDeviceProperties sets both to zero when no media is found.
	 */
	private long BlockSize;
	private long NumberOfBlocks;
	private boolean IsBasedOnUnderlyingRedundancy;
	private boolean SequentialAccess;
	private boolean FixedMedia;
	private boolean MediaPresent;
	private String ProtoName;
	private String ProtoNameFormat;
	private String ProtoProtocolType;
	private String ProtoOtherTypeDescription;
	/**
	 * getSCSIInterface fills the SCSI fields; checkNegotiatedParameters also refreshes
	 * NegotiatedSpeed and NegotiatedDataWidth.
	 */
	private int SCSIInitiatorId;
	private int SCSITargetBus;
	private int SCSITargetId;
	private int SCSITargetLun;
	private String SCSISignal;
	private String AccessState;
	private long NegotiatedSpeed;
	private int NegotiatedDataWidth;
	/**
	 * Stays false until getPhysicalComponent reads it, and while false checkDeviceProperties
	 * returns at once.
	 */
	private boolean Removable;               // Physical Component
	public String Manufacturer;          // Physical Component
	private String SerialNumber;             // Physical Component
	private String Version;                  // Physical Component
	private String PartNumber;               // Physical Component
	/**
	 * Passed to statusChanged with every change this class reports.
	 */
	protected String ip;

	/**
	 * Protected so subclasses can read it directly; checkInitialStatus sets it through
	 * setIconStatus.
	 */
	protected int iconStatus;

	/**
	 * Creates every collection up front so their getters never return null, and clears the
	 * discovery flags so the first call to each discovery method performs its scan.
	 */
	public LSIDevice()
	{
		Network = new ArrayList();
		Ports = new ArrayList();
		DeviceKeys = new Vector();
		devDiscovered = false;
		medPresDiscovered = false;
		scsiIntDiscovered = false;
		physCompDiscovered = false;
		Capabilities = new Vector();
		PowerManagementCapabilities = new Vector();
	}
	
	/**
	 * Refreshes media presence and size for removable devices from the system object in aHashData,
	 * not from the device cache, and notifies the thread manager on change. For example, if media
	 * was present and is now removed, no association matches, MediaPresent becomes false, both
	 * size fields become zero, and the final comparison calls statusChanged.
	 */
	public void checkDeviceProperties(LSIHashData aHashData, Vector devKeys)
	{
		CIMInstance inst = null;
		CIMInstance inst1 = null;
		CIMProperty aprop = null;
		CIMProperty dprop = null;
		ArrayList instStorageExtent = null;
		
		// only removable devices can change their media
		if (!Removable)
			return;
		else
		{
			// Saves the old values before MediaPresent is cleared, so that the final comparison
			// can detect media being inserted or removed.
			boolean oldMediaPresent = MediaPresent;
			long oldNumberOfBlocks = NumberOfBlocks;
			
			// Media counts as absent until a matching association is found, which is how a removal
			// is noticed.
			MediaPresent = false;
			ArrayList instMediaPresent = aHashData.getLSISystem().getInstMediaPresent();		
			for (Iterator iter = instMediaPresent.iterator(); iter.hasNext();)
			{
				inst = (CIMInstance) iter.next();
				aprop = inst.getProperty("Antecedent");
				// Antecedent is a reference string; getKeyPairs parses it into key pairs, and the
				// association belongs to this device when all of those key values appear in
				// devKeys.
				if (LSIUtil.getKeyValues(devKeys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(aprop.getValue().getValue().toString()))))
				{
					MediaPresent = true;
					dprop = inst.getProperty("Dependent");
					
					instStorageExtent = aHashData.getLSISystem().getInstStorageExtent();
					for (Iterator iter1 = instStorageExtent.iterator(); iter1.hasNext();)
					{
						inst1 = (CIMInstance) iter1.next();
						// Here the direction is reversed: the extent's own key values must contain
						// every value that the Dependent reference names.
						if (LSIUtil.getKeyValues(inst1.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(
								LSIUtil.getKeyPairs(dprop.getValue().getValue().toString()))))
						{
							dprop = inst1.getProperty("BlockSize");
							if (dprop.getValue() != null && dprop.getValue().getValue() != null)
							{
								long size = ((UnsignedInt64) dprop.getValue().getValue()).longValue();
								
								// Only a real change updates the field and calls statusChanged, so
								// an unchanged size produces no notification.
								if (size != getBlockSize())
								{
									setBlockSize(size);
									LSIThreadManager.statusChanged(true, ip);
								}
							}

							dprop = inst1.getProperty("NumberOfBlocks");
							if (dprop.getValue() != null && dprop.getValue().getValue() != null)
							{
								long nob = ((UnsignedInt64) dprop.getValue().getValue()).longValue();
								
								if (nob != getNumberOfBlocks())
								{
									setNumberOfBlocks(nob);
									LSIThreadManager.statusChanged(true, ip);
								}
							}
							// Only the first extent that matches is read.
							break;
						}
					}
					// Only the first association that matches is used.
					break;
				}
			}

			// With no media, the sizes are reset so that the previous media's size does not remain
			// shown.
			if (!MediaPresent)
			{
				NumberOfBlocks = 0;
				BlockSize = 0;
			}
			
			// This check covers media appearing or disappearing. The block count was already
			// updated above, so here it differs from the saved value, and a size change can be
			// reported a second time in the same call.
			if (MediaPresent != oldMediaPresent || NumberOfBlocks != oldNumberOfBlocks)
				LSIThreadManager.statusChanged(true, ip);
		}
	}
	
	/**
	 * Looks up the upper-cased Status in the system's StatusStrings table and parses the entry as
	 * an int, falling back to 2 when there is no entry. For example, "Degraded" is looked up as
	 * "DEGRADED". Status must already be set by getDevice or setStatus, because toUpperCase is
	 * called on it.
	 */
	public int checkInitialStatus()
	{
	  	int statusInt = 2;
	  	String status;
	  	
	  	// check attribute "Status"
		String compString = Status;
		if((status = (String)LSISystem.StatusStrings.get(compString.toUpperCase())) != null)
			statusInt = Integer.parseInt(status);
				
		setIconStatus(statusInt);// set image to display
		return (getIconStatus());
	}

	/**
	 * Re-reads speed and width from the system object's SCSI interface list on each call, with no
	 * lock, no wait and no check of scsiIntDiscovered. The first association whose Dependent
	 * reference matches devKeys supplies the values, and a null property leaves the old value in
	 * place.
	 */
	public void checkNegotiatedParameters(LSIHashData aHashData, Vector devKeys)
	{
		CIMInstance inst;
		CIMProperty prop;
		
		for (Iterator iter = aHashData.getLSISystem().getInstSCSIInterface().iterator(); iter.hasNext();)
		{
			inst = (CIMInstance) iter.next();
			prop = inst.getProperty("Dependent");
	
			if(LSIUtil.getKeyValues(devKeys).containsAll(
					LSIUtil.getKeyValues(LSIUtil.getKeyPairs(prop.getValue().getValue().toString()))))
			{
				prop = inst.getProperty("NegotiatedSpeed");
				if (prop.getValue() != null && prop.getValue().getValue() != null)
					NegotiatedSpeed = ((UnsignedInt64) prop.getValue().getValue()).longValue();
				
				prop = inst.getProperty("NegotiatedDataWidth");
				if (prop.getValue() != null && prop.getValue().getValue() != null)
					NegotiatedDataWidth = ((UnsignedInt32) prop.getValue().getValue()).intValue();
				break;
			}
		}
	}
	
	public int checkStatus()
	{
		//TODO: not implemented
		return 0;
	}

	public String getAccess()
	{
		return Access;
	}

	public String getAvailability()
	{
		return Availability;
	}

	public long getBlockSize()
	{
		return BlockSize;
	}
	
	public Vector getCapabilities()
	{
		return Capabilities;
	}

	public String getCaption()
	{
		return Caption;
	}

	public String getCreationClassName()
	{
		return CreationClassName;
	}

	public String getDataOrganization()
	{
		return DataOrganization;
	}

	public int getDefaultBlockSize()
	{
		return DefaultBlockSize;
	}

	public String getDescription()
	{
		return Description;
	}

	/**
	 * Copies the device's own CIM properties once, from the cached instance list for its type. An
	 * unknown type throws CIMException before any lock is taken, and devDiscovered then stays
	 * false so a later call tries again.
	 */
	public void getDevice(LSIHashData aHashData) throws CIMException
	{
		if (!devDiscovered)
		{
			ArrayList searchList = null;
			CIMInstance inst;
			CIMProperty prop;
			int deviceType = getDeviceType(DeviceKeys);
			boolean enclosureDevice = false;
			boolean enclosure = false;

			if(deviceType == UNKNOWN)
			{
				/* creation class name is not a known device type */
				 throw new CIMException();
			}
			
			// The switch sits inside the loop so that each wake-up calls the cache getter again,
			// and a non-null list ends the loop. wait() releases the device lock so that whatever
			// fills the cache can take it and notify; an interrupt just leads to another check.
			synchronized(aHashData.getDeviceCache().getDeviceLock())
			{
				while (true)
				{
				switch (deviceType)
				{
					case LSICDROMDRIVE:
					{
						searchList = aHashData.getDeviceCache().getInstCDROMDrive();
						break;
					}
					case LSIDISKDRIVE:
					{
						searchList = aHashData.getDeviceCache().getInstDiskDrive();
						break;
					}
					case LSIDVDDRIVE:
					{
						searchList = aHashData.getDeviceCache().getInstDVDDrive();
						break;
					}
					case LSIMAGNETOOPTICALDRIVE:
					{
						searchList = aHashData.getDeviceCache().getInstMagnetoOpticalDrive();
						break;
					}
					case LSITAPEDRIVE:
					{
						searchList = aHashData.getDeviceCache().getInstTapeDrive();
						break;
					}
					case LSIWORMDRIVE:
					{
						searchList = aHashData.getDeviceCache().getInstWormDrive();
						break;
					}
					case LSISAFTEPROCESSORDEVICE:
					{
						searchList = aHashData.getDeviceCache().getInstSafteProcessorDevice();
						// Enclosure devices get the common properties but skip the capability and
						// media block further down.
						enclosureDevice = true;
						break;
					}
					case LSIPOWERSUPPLY:
					{
						searchList = aHashData.getDeviceCache().getInstPowerSupply();
						enclosureDevice = true;
						break;
					}
					case LSIFAN:
					{
						searchList = aHashData.getDeviceCache().getInstFan();
						enclosureDevice = true;
						break;
					}
					case LSINUMERICSENSOR:
					{
						searchList = aHashData.getDeviceCache().getInstNumericSensor();
						enclosureDevice = true;
						break;
					}
					case LSIALARMDEVICE:
					{
						searchList = aHashData.getDeviceCache().getInstAlarmDevice();
						enclosureDevice = true;
						break;
					}
					case LSIENCLOSURECOLLECTION:
					{
						searchList = aHashData.getDeviceCache().getInstEnclosureCollection();
						// A collection reads only CollectionID, which it stores in DeviceID.
						enclosure = true;
						break;
					}
					default:
					{
						throw new CIMException();
					}
				}
				if (searchList != null)
					break;
				try
				{
					aHashData.getDeviceCache().getDeviceLock().wait();
				}
				catch (InterruptedException ie)
				{
				}
				}
			}
	
			
			// The scan runs outside the lock. An instance matches when all of its key values are
			// among DeviceKeys, and the first match is used.
			for(Iterator iter2 = searchList.iterator(); iter2.hasNext();)
			{
				inst = (CIMInstance) iter2.next();
				if(LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs())))
				{
					if (enclosure)
					{
						prop = inst.getProperty("CollectionID");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							DeviceID = prop.getValue().getValue().toString();
					}
					else
					{
						prop = inst.getProperty("SystemCreationClassName");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							SystemCreationClassName = prop.getValue().getValue().toString();
						
						prop = inst.getProperty("CreationClassName");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							CreationClassName = prop.getValue().getValue().toString();
				
						prop = inst.getProperty("SystemName");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							SystemName = prop.getValue().getValue().toString();
				
						prop = inst.getProperty("DeviceID");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							DeviceID = prop.getValue().getValue().toString();
				
						prop = inst.getProperty("Availability");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							Availability = availStrings[((UnsignedInt16) prop.getValue().getValue()).intValue()];
				
						prop = inst.getProperty("StatusInfo");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							StatusInfo = statStrings[((UnsignedInt16) prop.getValue().getValue()).intValue() - 1];
				
						prop = inst.getProperty("Caption");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							Caption = prop.getValue().getValue().toString();
				
						prop = inst.getProperty("Description");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							Description = prop.getValue().getValue().toString();
				
						prop = inst.getProperty("Name");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							Name = prop.getValue().getValue().toString();
				
						prop = inst.getProperty("Status");
						if (prop.getValue() != null && prop.getValue().getValue() != null)
							Status = prop.getValue().getValue().toString();

						if (!enclosureDevice)
						{
							CIMValue val;
							prop = inst.getProperty("Capabilities");
							// Capabilities is an array value. Each element, an UnsignedInt16,
							// indexes capStrings, and the labels are appended to the vector in the
							// order the codes arrive.
							if ((val = prop.getValue()) != null && val.isArrayValue())
							{
								for (Iterator iter1 = ((Vector)val.getValue()).iterator(); iter1.hasNext();)
								{
									Capabilities.add(capStrings[((UnsignedInt16) iter1.next()).intValue()]);
								}
							}
							
							prop = inst.getProperty("MaxMediaSize");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
							{
								// The 64-bit unsigned value is narrowed to int here, and
								// DefaultBlockSize is narrowed the same way below.
								MaxMediaSize = ((UnsignedInt64) prop.getValue().getValue()).intValue();
							}
							
							prop = inst.getProperty("DefaultBlockSize");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
							{
								DefaultBlockSize = ((UnsignedInt64) prop.getValue().getValue()).intValue();
							}
													
							prop = inst.getProperty("MediaIsLocked");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
							{
								MediaIsLocked = ((Boolean)prop.getValue().getValue()).booleanValue();
							}
	
							prop = inst.getProperty("PowerManagementSupported");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
							{
								PowerManagementSupported = ((Boolean)prop.getValue().getValue()).booleanValue();
							}
						}
					}		
					break;
				}
			}

			// Set even when no instance matched, so later calls skip the scan and the fields keep
			// their defaults.
			devDiscovered = true;
		}
	}

	public String getDeviceID()
	{
		return DeviceID;
	}

	public Vector getDeviceKeys()
	{
		return DeviceKeys;
	}
	
	/**
	 * Returns the friendly name of the device.
	 * 
	 * @param keys Vector of Instance keys.
	 * @return String device type.
	 */
	public static String getDeviceName(Vector keys) {
		// Returns the text form of the value of the first key whose name is creationclassname,
		// compared without case, or null when there is no such key.
		Iterator deviceIter = keys.iterator();
		CIMProperty myProperty;
		String deviceTypeString = null;
		
		while(deviceIter.hasNext()) {
			myProperty = (CIMProperty)deviceIter.next();
			if(myProperty.getName().equalsIgnoreCase("creationclassname")) {
				deviceTypeString = (myProperty.getValue()).toString();
				break;
			}
		}
		
		return deviceTypeString;
	}

	/**
	 * Returns the device type based on the Instance.
	 * 
	 * @param keys Vector of Instance keys.
	 * @return int device type.
	 */
	public static int getDeviceType(Vector keys)
	{
		// Only the first creationclassname key is considered. Its value text must equal a
		// DeviceTypes key exactly; for example, the disk drive class name yields "2" and then 2,
		// and any other text yields UNKNOWN.
		Iterator deviceIter = keys.iterator();
		CIMProperty myProperty;
		String deviceTypeString = null;
		
		int deviceType = UNKNOWN;
		while(deviceIter.hasNext())
		{
			myProperty = (CIMProperty)deviceIter.next();
			if(myProperty.getName().equalsIgnoreCase("creationclassname"))
			{
				deviceTypeString = (myProperty.getValue()).toString();
				String type;
				if (deviceTypeString != null)
				{
					if ((type = (String) DeviceTypes.get(deviceTypeString)) != null)
					{
						deviceType = Integer.parseInt(type); 
					}
				}
				break;
			}
		}
		return deviceType;
	}

	public boolean getFixedMedia()
	{
		return FixedMedia;
	}

	// get associated icon
	public abstract ImageIcon getIcon();
	
	public int getIconStatus()
	{
		return iconStatus;
	}

	public boolean getIsBasedOnUnderlyingRedundancy()
	{
		return IsBasedOnUnderlyingRedundancy;
	}

	public String getManufacturer()
	{
		return Manufacturer;
	}

	public int getMaxMediaSize()
	{
		return MaxMediaSize;
	}

	public boolean getMediaIsLocked()
	{
		return MediaIsLocked;
	}

	public boolean getMediaPresent()
	{
		return MediaPresent;
	}

	/**
	 * Waits, under each lock in turn, until the media-present enumeration exists and then until
	 * the storage extent list exists. Each wait releases only its own lock. After that it copies
	 * media and extent data from the device cache, but only on the first call.
	 */
	public void getMediaPresent(LSIHashData aHashData)
	{
		Iterator iter2;
		CIMInstance inst;
		CIMProperty prop;

		synchronized(aHashData.getDeviceCache().getMediaPresentLock())
		{
			while (aHashData.getDeviceCache().getEnumMediaPresent() == null)
			{
   				try
				{
    					aHashData.getDeviceCache().getMediaPresentLock().wait();
			}
    				catch (InterruptedException ie)
				{
    				}
			}
		}

		synchronized(aHashData.getDeviceCache().getStorageExtentLock())
		{
			while (aHashData.getDeviceCache().getInstStorageExtent() == null)
			{
    				try
    				{
    					aHashData.getDeviceCache().getStorageExtentLock().wait();
 			    	}
    				catch (InterruptedException ie)
    				{
    					}
			}
		}

		if (!medPresDiscovered)
		{
			// MediaPresent is cleared in the loop initializer, so it stays false unless an
			// association's Antecedent matches this device. The outer loop has no break, so each
			// matching association is visited and the last one's values remain.
			for (iter2 = aHashData.getDeviceCache().getInstMediaPresent().iterator(), MediaPresent = false; iter2.hasNext();)
			{
				inst = (CIMInstance) iter2.next();
				prop = inst.getProperty("Antecedent");
				if (LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(
						LSIUtil.getKeyPairs(prop.getValue().getValue().toString()))))
				{
					MediaPresent = true;
					// FixedMedia is read from the association itself; the fields after it come
					// from the extent that Dependent names.
					prop = inst.getProperty("FixedMedia");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						FixedMedia = ((Boolean) prop.getValue().getValue()).booleanValue();
					prop = inst.getProperty("Dependent");

					for (Iterator iter3 = aHashData.getDeviceCache().getInstStorageExtent().iterator(); iter3.hasNext();)
					{
						inst = (CIMInstance) iter3.next();
						if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(
								LSIUtil.getKeyPairs(prop.getValue().getValue().toString()))))
						{
							// The DataOrganization and Access codes index datOrg and accList
							// directly.
							prop = inst.getProperty("DataOrganization");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								DataOrganization = datOrg[((UnsignedInt16) prop.getValue().getValue()).intValue()];
							prop = inst.getProperty("Access");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								Access = accList[((UnsignedInt16) prop.getValue().getValue()).intValue()];
							prop = inst.getProperty("BlockSize");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								BlockSize = ((UnsignedInt64) prop.getValue().getValue()).longValue();
							prop = inst.getProperty("NumberOfBlocks");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								NumberOfBlocks = ((UnsignedInt64) prop.getValue().getValue()).longValue();
							prop = inst.getProperty("IsBasedOnUnderlyingRedundancy");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								IsBasedOnUnderlyingRedundancy = ((Boolean) prop.getValue().getValue()).booleanValue();
							prop = inst.getProperty("SequentialAccess");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								SequentialAccess = ((Boolean) prop.getValue().getValue()).booleanValue();
							break;
						}
					}
				}
			}
		}
		medPresDiscovered = true;
	}

	public String getName()
	{
		return Name;
	}

	public int getNegotiatedDataWidth()
	{
		return NegotiatedDataWidth;
	}

	public long getNegotiatedSpeed()
	{
		return NegotiatedSpeed;
	}

	public long getNumberOfBlocks()
	{
		return NumberOfBlocks;
	}

	public String getPartNumber()
	{
		return PartNumber;
	}

	/**
	 * Waits until the physical component list and the Realizes list both exist in the software
	 * cache. Once, it then finds the Realizes instance whose Dependent matches this device and
	 * reads the component that its Antecedent names. Removable is set here, and it is what lets
	 * checkDeviceProperties run.
	 */
	public void getPhysicalComponent(LSIHashData aHashData)
	{
		CIMInstance inst;
		CIMProperty prop;
		CIMProperty antecedentProp;

		synchronized(aHashData.getSoftwareCache().getPhysicalComponentLock())
		{
			while (aHashData.getSoftwareCache().getInstPhysicalComponent() == null)
			{
    				try
    				{
    					aHashData.getSoftwareCache().getPhysicalComponentLock().wait();
 			    	}
    				catch (InterruptedException ie)
    				{
    				}
			}
		}

		synchronized(aHashData.getSoftwareCache().getRealizesLock())
		{
			while (aHashData.getSoftwareCache().getInstRealizes() == null)
			{
    				try
    				{
    					aHashData.getSoftwareCache().getRealizesLock().wait();
 			    	}
   				catch (InterruptedException ie)
    				{
					}
			}
		}

		if (!physCompDiscovered)
		{
			for (Iterator iter1 = aHashData.getSoftwareCache().getInstRealizes().iterator(); iter1.hasNext();)
			{
				inst = (CIMInstance) iter1.next();
				prop = inst.getProperty("Dependent");

				// The first test matches the Realizes association to this device by its Dependent
				// reference.
				if (LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(
						LSIUtil.getKeyPairs(prop.getValue().getValue().toString()))))
				{
					antecedentProp = inst.getProperty("Antecedent");

					for (Iterator iter2 = aHashData.getSoftwareCache().getInstPhysicalComponent().iterator(); iter2.hasNext();)
					{
						inst = (CIMInstance) iter2.next();
						// The Antecedent text comes from the CIMValue's toString, and a component
						// matches when all of its key values appear among the values parsed from
						// that text.
						if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antecedentProp.getValue().toString())).containsAll(
								LSIUtil.getKeyValues(inst.getKeyValuePairs())))
						{
							prop = inst.getProperty("Manufacturer");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								Manufacturer = prop.getValue().getValue().toString();
							prop = inst.getProperty("SerialNumber");
							if (prop.getValue() != null && prop.getValue().getValue() != null) {
								SerialNumber = prop.getValue().getValue().toString();
								// trim() removes leading and trailing whitespace from the serial
								// number.
								SerialNumber = SerialNumber.trim();
							}
							prop = inst.getProperty("Version");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								Version = prop.getValue().getValue().toString();
							prop = inst.getProperty("PartNumber");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								PartNumber = prop.getValue().getValue().toString();
							prop = inst.getProperty("Removable");
							if (prop.getValue() != null && prop.getValue().getValue() != null)
								Removable = ((Boolean) prop.getValue().getValue()).booleanValue();
							break;
						}
					}
				}
			}
		}
		physCompDiscovered = true;
	}

	public Vector getPowerManagementCapabilities()
	{
		return PowerManagementCapabilities;
	}

	public boolean getPowerManagementSupported()
	{
		return PowerManagementSupported;
	}

	public String getProtoName()
	{
		return ProtoName;
	}

	public String getProtoNameFormat()
	{
		return ProtoNameFormat;
	}

	public String getProtoOtherTypeDescription()
	{
		return ProtoOtherTypeDescription;
	}

	public String getProtoProtocolType()
	{
		return ProtoProtocolType;
	}

	public boolean getRemovable()
	{
		return Removable;
	}

	public int getSCSIInitiatorId()
	{
		return SCSIInitiatorId;
	}

	/**
	 * Waits until the SCSI interface enumeration exists, then copies, once, the interface data
	 * from the first association whose Dependent matches this device.
	 */
	public void getSCSIInterface(LSIHashData aHashData)
	{
		CIMInstance inst;
		CIMProperty prop;

		synchronized(aHashData.getDeviceCache().getSCSIInterfaceLock())
		{
			while (aHashData.getDeviceCache().getEnumSCSIInterface() == null)
			{
    				try
    				{
    					aHashData.getDeviceCache().getSCSIInterfaceLock().wait();
 			    	}
    				catch (InterruptedException ie)
    				{
    				}
			}
		}

		if (!scsiIntDiscovered)
		{
			for (Iterator iter2 = aHashData.getDeviceCache().getInstSCSIInterface().iterator(); iter2.hasNext();)
			{
				inst = (CIMInstance) iter2.next();
				prop = inst.getProperty("Dependent");

				if (LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(
						LSIUtil.getKeyPairs(prop.getValue().getValue().toString()))))
				{
					prop = inst.getProperty("InitiatorId");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						SCSIInitiatorId = ((UnsignedInt32) prop.getValue().getValue()).intValue();
					prop = inst.getProperty("BusId");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						SCSITargetBus = ((UnsignedInt32) prop.getValue().getValue()).intValue();
					prop = inst.getProperty("TargetId");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						SCSITargetId = ((UnsignedInt32) prop.getValue().getValue()).intValue();
					prop = inst.getProperty("TargetLun");
					// TargetLun is read as an unsigned 64-bit value and narrowed to int, while the
					// other IDs are 32-bit.
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						SCSITargetLun = ((UnsignedInt64) prop.getValue().getValue()).intValue();
					prop = inst.getProperty("SCSISignal");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						SCSISignal = prop.getValue().getValue().toString();
					prop = inst.getProperty("NegotiatedSpeed");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						NegotiatedSpeed = ((UnsignedInt64) prop.getValue().getValue()).longValue();
					prop = inst.getProperty("NegotiatedDataWidth");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						NegotiatedDataWidth = ((UnsignedInt32) prop.getValue().getValue()).intValue();
					prop = inst.getProperty("AccessState");
					if (prop.getValue() != null && prop.getValue().getValue() != null)
						AccessState = prop.getValue().getValue().toString();
					break;
				}
			}
		}
		scsiIntDiscovered = true;
	}

	public String getSCSISignal()
	{
		return SCSISignal;
	}

	public int getSCSITargetBus()
	{
		return SCSITargetBus;
	}

	public int getSCSITargetId()
	{
		return SCSITargetId;
	}

	public int getSCSITargetLun()
	{
		return SCSITargetLun;
	}

	public boolean getSequentialAccess()
	{
		return SequentialAccess;
	}

	public String getSerialNumber()
	{
		return SerialNumber;
	}

	public String getStatus()
	{
		return Status;
	}

	public String getStatusInfo()
	{
		return StatusInfo;
	}

	public String getSystemCreationClassName()
	{
		return SystemCreationClassName;
	}

	public String getSystemName()
	{
		return SystemName;
	}

	public String getVersion()
	{
		return Version;
	}

	/**
	 * checkDeviceProperties calls this when the extent reports a new block size.
	 */
	public void setBlockSize(long size)
	{
		BlockSize = size;
	}

	
	/**
	 * checkInitialStatus stores its computed value through this method.
	 */
	public void setIconStatus(int status)
	{
		this.iconStatus = status;
	}

	public void setMediaPresent(boolean flag)
	{
		MediaPresent = flag;
	}

	public void setNumberOfBlocks(long nob)
	{	
		NumberOfBlocks = nob;
	}
	
	/**
	 * Changing Status changes the entry that the next checkInitialStatus call looks up.
	 */
	public void setStatus(String status)
	{
		Status = status;
	}
}
