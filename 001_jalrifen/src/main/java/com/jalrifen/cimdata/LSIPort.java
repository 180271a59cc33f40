/*
 * Models one Fibre Channel port, found by its key values, together with the logical networks
 * reached through it. getFibrePort copies the matching cached LSI_FibrePort instance into fields,
 * once. getNetworks follows the cached device-to-endpoint association to a protocol endpoint, then
 * the network membership association, and builds LSINetwork objects, also once. checkInitialStatus
 * judges the cached Status and each network's initial status, while checkStatus asks the CIM
 * server for a fresh instance and each network's current status. Both reduce this to 0 when the
 * port and all networks are OK and 1 otherwise, store it as iconStatus, and getIcon maps it to an
 * image. The cache readers block until another thread has filled the lists they need.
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

public class LSIPort {

	/**
	 * Loaded for the default locale when the class loads. The static string tables below read from
	 * it, and static fields initialise in textual order, so it must stay declared above them.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle
			.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * keys are the port's CIM key values, used to build its object path and to match cached
	 * instances; p is the ip that selects this system's data in LSIThreadManager.
	 */
	public LSIPort(Vector keys, String p) {
		ip = p;
		PortKeys = keys;
	}

	// Check the status of the port and all logical networks.
	public int checkInitialStatus()
    { 
		String compString = null;
		int retStatus = 0;
        int netStatus = 0;

        Iterator netIter = null;

		compString = Status;
		// Status must be non-null here; getFibrePort or setStatus sets it. The comparison with
		// "OK" ignores case.
		if (compString.equalsIgnoreCase("OK"))
        {
            // Port OK,check the rest of the network's status.
            netIter = Networks.iterator(); 
            while (netIter.hasNext())
            {
                LSINetwork aNetwork = (LSINetwork) netIter.next();
                // Every network is checked even after one has failed, so each network runs its own
                // initial check.
                netStatus = aNetwork.checkInitialStatus();

                if (netStatus != 0)
                    retStatus = 1; // One of the networks isn't OK.
            }
        }

		else
        {
			retStatus = 1;

			Status = "Error";

            // The check below replaces this value with 1, so this path always ends with icon
            // status 1.
            setIconStatus(Integer.parseInt((String) LSISystem.StatusStrings.get(Status.toUpperCase())));
        }

		// On the OK path this stores 0 or 1; for example, two networks returning 0 and 2 give
		// retStatus 1.
		if (retStatus != getIconStatus())
        {
            setIconStatus(retStatus);
        }	

        return retStatus;
	}

	/**
	 * Queries the server for the port instance instead of reading a cache, and runs each network's
	 * live check when the port reports OK. It returns 0 or 1 and passes any CIMException on to the
	 * caller.
	 */
	public int checkStatus() throws CIMException {

		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		CIMNameSpace ns = aHashData.getNameSpace();
		CIMClient cc = null;
		String compString = null;
        Iterator netIter = null;
        
        int retStatus = 0;
        int netStatus = 0;
		
		try {
			cc = aHashData.getCIMClient();
			// The path names class LSI_FibrePort with the port's keys, in the namespace and on the
			// host of this system's connection.
			CIMObjectPath op = new CIMObjectPath("LSI_FibrePort", PortKeys);
			op.setNameSpace(ns.getNameSpace());
			op.setHost(ns.getHost());
			boolean interrupt = LSIThreadManager.getSystemData(ip)
					.getRescanInterrupt();

			// While a rescan interrupt is set, no query runs, no field changes, and the method
			// returns 0.
			if (interrupt == false) {
				CIMInstance inst = cc.getInstance(op, false);
				CIMProperty prop = inst.getProperty("Status");
				// A missing Status value counts as an error: retStatus becomes 1 and the stored
				// text becomes "Error".
				if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    compString = prop.getValue().getValue().toString();
                    if (compString.equalsIgnoreCase("OK"))
                    {
                        netIter = Networks.iterator(); 
                        while (netIter.hasNext())
                        {
                            LSINetwork aNetwork = (LSINetwork) netIter.next();
                            netStatus = aNetwork.checkStatus();
                            if (netStatus != 0)
                                    retStatus = 1; // One of the networks isn't OK.
                        }
                    }
                    else // Status is not OK.
                       retStatus = 1; 
				} 
                else  
                {
                    retStatus = 1;
                    compString = "Error";
				}

				// The text change and the icon change are reported separately, so a single call
				// can call statusChanged twice.
				if (compString != null && !compString.equalsIgnoreCase(getStatus())) 
                {
                    Status = compString;
                    LSIThreadManager.statusChanged(true, ip);	
				}

            	if (retStatus != getIconStatus())
                {
                    setIconStatus(retStatus);
            		LSIThreadManager.statusChanged(true, ip);
				}					
			}
			return retStatus;
		} catch (CIMException ce) {
			// The failure is printed only in debug mode, then rethrown unchanged.
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("LSIPort:checkStatus() Error: " + ce);
			throw ce;
		}
	}

	public int getAddressIdentifier() {
		return AddressIdentifier;
	}

	public String getAvailablity() {
		return Availability;
	}

	public String getCreationClassName() {
		return CreationClassName;
	}

	public String getCurrentPortType() {
		return CurrentPortType;
	}

	public String getCurrentVersion() {
		return CurrentVersion;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public Vector getEnabledPortTypes() {
		return EnabledPortTypes;
	}

	public Vector getEnabledVersions() {
		return EnabledVersions;
	}

	public void getFibrePort(LSIHashData aHashData) {
		Iterator iter = null;

		// Blocks until the FC cache holds the fibre port list; wait releases the lock, and an
		// interrupt only leads to another check.
		synchronized (aHashData.getFCCache().getFibrePortLock()) 
        {
			while (aHashData.getFCCache().getInstFibrePort() == null) 
            {
				try 
                {
					aHashData.getFCCache().getFibrePortLock().wait();
				} catch (InterruptedException e) 
                {
				}
			}
		}

		// The flag is set after the loop even when no instance matched, so later calls never scan
		// again. This also keeps the Vectors below from receiving the same entries twice.
		if (fibrePortDiscovered == false) 
        {
			for (Iterator iter2 = aHashData.getFCCache().getInstFibrePort()
					.iterator(); iter2.hasNext();) 
            {
				CIMInstance inst = (CIMInstance) iter2.next();

                // The match needs every key value of the instance to appear in PortKeys.
                if ( (LSIUtil.getKeyValues(PortKeys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs()))) == false) 
                    continue;

                
                // The device being discovered is found in the list.  Now
                // get some information for the device.

                    CIMProperty prop = inst.getProperty("AddressIdentifier");

                    CIMValue val;

                    if ((val = prop.getValue()) != null) {

                        AddressIdentifier = ((UnsignedInt32) val.getValue())
                                .intValue();
                    }

                    prop = inst.getProperty("SupportedPortTypes");

                    if ((val = prop.getValue()) != null) {
                        iter = ((Vector) val.getValue()).iterator();

                        while (iter.hasNext()) {
                            // Each port type code indexes portTypes directly, so codes must be 0
                            // to 6; for example, code 5 adds the string for bundle key "F".
                            SupportedPortTypes
                                    .add(portTypes[((UnsignedInt16) iter.next())
                                            .intValue()]);
                        }
                    }

                    prop = inst.getProperty("PortTypeVersions");

                    if ((val = prop.getValue()) != null) {
                        iter = ((Vector) val.getValue()).iterator();

                        while (iter.hasNext()) {
                            PortTypeVersions.add((String) iter.next());
                        }
                    }

                    prop = inst.getProperty("EnabledPortTypes");

                    if ((val = prop.getValue()) != null) {
                        iter = ((Vector) val.getValue()).iterator();
                        while (iter.hasNext()) {
                            EnabledPortTypes.add(portTypes[((UnsignedInt16) iter
                                    .next()).intValue()]);
                        }
                    }

                    prop = inst.getProperty("EnabledVersions");

                    if ((val = prop.getValue()) != null) {
                        iter = ((Vector) val.getValue()).iterator();

                        while (iter.hasNext()) {
                            EnabledVersions.add((String) iter.next());
                        }

                    }

                    prop = inst.getProperty("CurrentPortType");

                    if ((val = prop.getValue()) != null) {
                        // Same direct lookup in portTypes, for the single current type code.
                        CurrentPortType = portTypes[((UnsignedInt16) val
                                .getValue()).intValue()];
                    }

                    prop = inst.getProperty("CurrentVersion");

                    if ((val = prop.getValue()) != null) {
                        CurrentVersion = val.getValue().toString();
                    }

                    prop = inst.getProperty("Speed");

                    if ((val = prop.getValue()) != null) {
                        Speed = ((UnsignedInt64) val.getValue()).longValue();
                    }

                    prop = inst.getProperty("MaxSpeed");

                    if ((val = prop.getValue()) != null) {
                        MaxSpeed = ((UnsignedInt64) val.getValue()).longValue();
                    }

                    prop = inst.getProperty("SystemCreationClassName");

                    if ((val = prop.getValue()) != null) {
                        SystemCreationClassName = val.getValue().toString();
                    }

                    prop = inst.getProperty("CreationClassName");

                    if ((val = prop.getValue()) != null) {
                        CreationClassName = val.getValue().toString();
                    }

                    prop = inst.getProperty("SystemName");

                    if ((val = prop.getValue()) != null) {
                        SystemName = val.getValue().toString();
                    }

                    prop = inst.getProperty("DeviceID");

                    if ((val = prop.getValue()) != null) {
                        DeviceID = val.getValue().toString();
                    }

                    prop = inst.getProperty("Availability");

                    if ((val = prop.getValue()) != null) {
                        // The Availability code indexes availStrings directly, so it must be 0 to
                        // 18.
                        Availability = availStrings[((UnsignedInt16) val
                                .getValue()).intValue()];
                    }

                    prop = inst.getProperty("StatusInfo");

                    if ((val = prop.getValue()) != null) {
                        // StatusInfo codes must be 1 to 5; code minus one indexes statStrings.
                        StatusInfo = statStrings[((UnsignedInt16) val
                                .getValue()).intValue() - 1];
                    }

                    prop = inst.getProperty("Status");

                    if ((val = prop.getValue()) != null) {
                        Status = val.getValue().toString();
                    }
                    // Only the first matching instance is read.
                    break;
            }

			fibrePortDiscovered = true;
		}
	}

	public ImageIcon getIcon() {

		String iconPath = null;

		// The check methods in this class leave only 0 or 1 here; 2 and 3 choose the unknown and
		// error images, and any other value shows the normal port image.
		switch (iconStatus) {
		case 0:
			iconPath = "/images/Port.gif";
			break;

		case 1:
			iconPath = "/images/PortWarn.gif";
			break;

		case 2:
			iconPath = "/images/PortUnknown.gif";
			break;

		case 3:
			iconPath = "/images/PortError.gif";
			break;

		default:
			iconPath = "/images/Port.gif";
			break;
		}

		return new ImageIcon(this.getClass().getResource(iconPath));
	}

	public int getIconStatus() {
		return iconStatus;
	}

	public long getMaxSpeed() {
		return MaxSpeed;
	}

	public String getName() {
		return Name;
	}

	public String getNameFormat() {
		return NameFormat;
	}

	// Get Networks using the port's keys.
	public ArrayList getNetworks(LSIHashData aHashData) 
    {
		// Delegates with the port's own keys; once either overload has run, both return the same
		// cached list.
		ArrayList tempArray = getNetworks(aHashData, PortKeys);
		return tempArray;
	 }

	// Get Networks using the input keys.
	public ArrayList getNetworks(LSIHashData aHashData, Vector PortKeys) {
		// The PortKeys parameter hides the field of the same name, so matching uses whatever keys
		// the caller passes.
		Iterator iter = null;
		CIMProperty memberProp = null;
		CIMProperty collectionProp = null;

		// Waits on the in-logical-network lock until the enumeration is present; an interrupt only
		// leads to another check.
		synchronized (aHashData.getDeviceCache().getInLogicalNetworkLock()) {
			while (aHashData.getDeviceCache().getEnumInLogicalNetwork() == null) 
            {
				try {
					aHashData.getDeviceCache().getInLogicalNetworkLock().wait();
				} catch (InterruptedException e) 
                {
				}
			}
		}

		if (networksDiscovered == false) 
        {
			// The endpoint's key pairs are what each association's Member reference is compared
			// with.
			Vector protoEndpoint = getProtocolEndpoint(aHashData, PortKeys);

			for (iter = aHashData.getDeviceCache().getInstInLogicalNetwork()
					.iterator(); iter.hasNext();) 
            {
				CIMInstance inst = (CIMInstance) iter.next();

                memberProp = inst.getProperty("Member");

                // Member and Collection hold object path strings that LSIUtil.getKeyPairs turns
                // into key pairs. A network is added when all of the member's key values appear
                // among the endpoint's, so one port can yield several networks.
                if (LSIUtil.getKeyValues(protoEndpoint)
                        .containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(
                                memberProp.getValue().toString())))) 
                {
                    collectionProp = inst.getProperty("Collection");

                    Networks.add(new LSINetwork(LSIUtil.getKeyPairs(collectionProp.getValue().toString()), ip));
				}
			} // for
        }

		// The flag is set outside the check, so after the first call every call returns the same
		// list, whatever keys are passed.
		networksDiscovered = true;
		return Networks;
	}

	public String getOtherTypeDescription() {
		return OtherTypeDescription;
	}

	public Vector getPortKeys() {
		return PortKeys;
	}

	/**
	 * Returns the list that getNetworks fills, which is empty until getNetworks has run.
	 */
	public ArrayList getPortNetworks() {
		return Networks;
	}

	public Vector getPortTypeVersions() {
		return PortTypeVersions;
	}

	public Vector getPowerManagementCapabilities() {
		return PowerManagementCapabilities;
	}

	public boolean getPowerManagementSupported() {
		return PowerManagementSupported;
	}

	/**
	 * Blocks until the device-to-endpoint association list has been enumerated. It then returns
	 * the key pairs parsed from the Dependent reference of the first association whose Antecedent
	 * keys all appear in PortKeys, or null when none matches.
	 */
	public Vector getProtocolEndpoint(LSIHashData aHashData, Vector PortKeys) 
    {
		CIMProperty antecedentProp = null;
		CIMProperty dependentProp = null;

		synchronized (aHashData.getDeviceCache()
				.getDeviceSAPImplementationLock()) 
        {
			while (aHashData.getDeviceCache()
					.getEnumDeviceSAPImplementation() == null) 
            {
				try {
					aHashData.getDeviceCache().getDeviceSAPImplementationLock()
							.wait();
				} catch (InterruptedException e) 
                {
				}
			}
		}

		Vector protoEndpoint = null;
		for (Iterator iter1 = aHashData.getDeviceCache()
				.getInstDeviceSAPImplementation().iterator(); iter1.hasNext();) {
			CIMInstance inst = (CIMInstance) iter1.next();

            antecedentProp = inst.getProperty("Antecedent");

            if ((LSIUtil.getKeyValues(PortKeys))
                    .containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antecedentProp.getValue().toString())))) 
            {
                dependentProp = inst.getProperty("Dependent");

                protoEndpoint = LSIUtil.getKeyPairs(dependentProp.getValue()
                        .toString());

                return protoEndpoint;
            } 
        } // for
        return null;
	}

	public String getProtocolType() {
		return ProtocolType;
	}

	public long getSpeed() {
		return Speed;
	}

	public String getStatus() {
		return Status;
	}

	public String getStatusInfo() {
		return StatusInfo;
	}

	public Vector getSupportedPortTypes() {
		return SupportedPortTypes;
	}

	public String getSystemCreationClassName() {
		return SystemCreationClassName;
	}

	public String getSystemName() {
		return SystemName;
	}

	public void setIconStatus(int status) {
		iconStatus = status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * Indexed by the raw port type code in getFibrePort, so its seven entries cover codes 0 to 6.
	 */
	static String portTypes[] = { 
        resMessageBundle.getString("Status1"),
		resMessageBundle.getString("N"),
		resMessageBundle.getString("NL-Private"),
		resMessageBundle.getString("NL-Public"),
		resMessageBundle.getString("E"),
		resMessageBundle.getString("F"),
		resMessageBundle.getString("FL")
	};

	static String capStrings[] = { 
		resMessageBundle.getString("Status1"),
		resMessageBundle.getString("Capability_String1"),
		resMessageBundle.getString("Capability_String13"),
		resMessageBundle.getString("Capability_String14"),
		resMessageBundle.getString("Capability_String15"),
		resMessageBundle.getString("Capability_String16"),
		resMessageBundle.getString("Capability_String17"),
		resMessageBundle.getString("Capability_String18"),
		resMessageBundle.getString("Capability_String19"),
		resMessageBundle.getString("Capability_String20"),
		resMessageBundle.getString("Capability_String21"),
		resMessageBundle.getString("Capability_String22"),
		resMessageBundle.getString("Capability_String23"),
		resMessageBundle.getString("Capability_String24"),
		resMessageBundle.getString("Capability_String25")
	};

	/**
	 * Plain English strings, not read from the message bundle.
	 */
	static String pwrCapStrings[] = {
			"Unknown",
			"Not Supported",
			"Disabled",
			"Enabled",
			"Power Saving Modes Entered Automatically",
			"Power State Settable",
			"Power Cycling Supported",
			"Timed Power On Supported"
	};

	/**
	 * Indexed by the raw Availability code in getFibrePort; its 19 entries cover codes 0 to 18.
	 */
	static String availStrings[] = { 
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
	 * Indexed by the StatusInfo code minus one; 5 entries for codes 1 to 5.
	 */
	static String statStrings[] = { 
		resMessageBundle.getString("Capability_String1"),
		resMessageBundle.getString("Status1"),
		resMessageBundle.getString("Status15"),
		resMessageBundle.getString("Status16"),
		resMessageBundle.getString("Availability_String4")
	};

	/**
	 * Filled only once, by getNetworks, and returned as is by getNetworks and getPortNetworks, so
	 * every caller shares this one list.
	 */
	private ArrayList Networks = new ArrayList();

	private Vector PortKeys;

	/**
	 * Once-only guards for getFibrePort and getNetworks; nothing in this class resets them.
	 */
	private boolean fibrePortDiscovered = false;
	private boolean networksDiscovered = false;

	private int AddressIdentifier;

	/**
	 * These Vectors are appended to by getFibrePort and returned by their getters without a copy.
	 */
	private Vector SupportedPortTypes = new Vector();

	private Vector PortTypeVersions = new Vector();

	private Vector EnabledPortTypes = new Vector();

	private Vector EnabledVersions = new Vector();

	private String CurrentPortType;

	private String CurrentVersion;

	private long Speed;

	private long MaxSpeed;

	private String SystemCreationClassName;

	private String CreationClassName;

	private String SystemName;

	private boolean PowerManagementSupported;

	private Vector PowerManagementCapabilities = new Vector();

	private String DeviceID;

	private String Availability;

	private String StatusInfo;

	private String Name;

	private String NameFormat;

	private String ProtocolType;

	private String OtherTypeDescription;

	private String ip;

	/**
	 * Set to 0 when the port and all its networks are OK and to 1 otherwise by the check methods;
	 * setIconStatus can store any value.
	 */
	private int iconStatus;
	/**
	 * Compared case-insensitively with "OK"; written by getFibrePort, setStatus and both check
	 * methods.
	 */
	private String Status;
}
