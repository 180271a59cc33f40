/*
 * Builds a model of one Fibre Channel adapter from CIM instances cached per host in LSIHashData,
 * and keeps a 0 to 3 health code for its tree icon. getFibreChannelAdapter is the entry point: it
 * blocks until the cached adapter list exists, lets getRedundantAdapters decide whether this
 * adapter groups real adapters (Virtual) or stands alone (Regular), then fills properties,
 * physical component and driver, BIOS and firmware records for itself or for each real adapter.
 * CIM references are matched to an adapter by key-value containment. checkInitialStatus and
 * checkStatus fold port, network and device states into the icon code and tell LSIThreadManager
 * when it changes.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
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
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

/**
 * One instance per adapter key set; ports come from getPortsOnAdapter, and real adapters are
 * created internally by getRedundantAdapters with the same ip, so a whole virtual group shares one
 * LSIHashData entry.
 */
public class LSIFCAdapter {
    /**
     * Loaded once at class initialization with the default locale; every label table below reads
     * from it, so a key missing from MessageBundle makes getString throw MissingResourceException
     * and class initialization fails.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    
    /**
     * CIM key properties of this adapter's LSI_FibreChannelAdapter instance. Every cache scan
     * compares their values against a referenced instance's key values, and checkStatus builds its
     * object path from them, so these keys are the adapter's identity.
     */
    private Vector Keys = new Vector();
    /**
     * LSIPort children appended by getPortsOnAdapter; both status checks walk them, and getDrives
     * reads their networks.
     */
    private ArrayList Ports = new ArrayList();
    /**
     * Filled by getRedundantAdapters; whether it is empty decides isVirtual and therefore whether
     * the adapter is treated as Virtual.
     */
    private ArrayList realAdapters = new ArrayList();
    
    /**
     * Starts as Regular in the constructor. getRedundantAdapters changes it to Virtual for a
     * grouping adapter and to Real for each adapter in its group, and checkStatus and
     * getFibreChannelAdapter branch on it.
     */
    private int adapterType;
    static public final int Regular = 0;
    static public final int Real = 1;
    static public final int Virtual = 2;
    
    /**
     * Values for leftAdapterState and rightAdapterState. getDualPathProperties maps a
     * PrimaryAdapter value of 0, 1 or 2 to Notknown, Primary or Secondary, and a ScopeOfBalancing
     * of 3 replaces that with LoadBalancing.
     */
    static public final int Notknown = 0;
    static public final int Primary = 1;
    static public final int Secondary = 2;
    static public final int LoadBalancing = 3;
    
    // States for Blue Badge display
    private int leftAdapterState;
    /**
     * Both start at 0, which equals Notknown, so getDualPathProperties reports a problem until a
     * redundancy component sets them. Left belongs to the first matching component, right to the
     * second.
     */
    private int rightAdapterState;
    
    // Number of drives connected to this adapter
    private int numberOfDrives;
    
    // State of each data record in LSIFCAdapter instance. Set true when the cim tables for a particular record are parsed successfully.
    // Set the states of all the records in an instance to false while creating a new instance. Set the particular
    // data record's state to true while parsing the cim table into the current instance of LSIFibreChannelAdapter
    private boolean adapterDiscovered = false;
    /**
     * Each flag is set at the end of its scan even when nothing matched, so a second call returns
     * without rescanning the cache.
     */
    private boolean physCompDiscovered = false;
    private boolean devSoftDiscovered = false;
    private boolean adaptPortsDiscovered = false;
    
    /**
     * Filled by getDeviceSoftware according to the Purpose code of each matching association, then
     * completed by each record's getSoftwareElement. Getters return these same objects.
     */
    private LSISoftware Driver = new LSISoftware();
    private LSISoftware BIOS = new LSISoftware();
    private LSISoftware Firmware = new LSISoftware();
    
    /**
     * Read with UnsignedInt64.intValue(), unlike Speed and MaxSpeed, which use longValue().
     */
    private int MaxFrameSize; // UINT64
    /**
     * Replaced wholesale by the Vector taken from the CIM value, so it holds the raw UnsignedInt16
     * codes rather than text.
     */
    private Vector SupportedCOS = new Vector(); // Array of UINT16
    /**
     * Holds display texts from FC4TypesSupportedStrings. A code with no entry in that map adds a
     * null element, because HashMap.get returns null for a missing key.
     */
    private Vector FC4TypesSupported = new Vector(); // Array of UINT16 - Converted to String array
    private Vector CurrentFC4Types = new Vector(); // Array of UINT16 - Converted to String array
    /**
     * Holds capStrings texts looked up by code; CapabilityDescriptions, by contrast, is the CIM
     * string array itself.
     */
    private Vector Capabilities = new Vector(); // Array of UINT16 - Converted to String array
    private Vector CapabilityDescriptions = new Vector(); // Array of Strings
    private String PermanentAddress;
    private Vector NetworkAddresses = new Vector(); // Array of Strings
    /**
     * Both read with UnsignedInt64.longValue(); they stay 0 on a virtual adapter because
     * getVirtualFCAProperties does not read them.
     */
    private long Speed; // UINT64
    private long MaxSpeed; // UINT64
    private boolean FullDuplex;
    private boolean AutoSense;
    private String SystemCreationClassName;
    private String CreationClassName;
    private String SystemName;
    private String DeviceID;
    /**
     * Text from availStrings indexed directly by the Availability code, rather than the number
     * itself.
     */
    private String Availability;
    /**
     * Text from statStrings, indexed by the StatusInfo code minus one.
     */
    private String StatusInfo;
    private String Caption;
    private String Description;
    private String Name;
    /**
     * Raw CIM Status string. The status checks compare it with "OK" ignoring case and, when it
     * differs, look it up upper-cased in LSISystem.StatusStrings. It must be set before
     * checkInitialStatus runs, because that method calls equalsIgnoreCase on it.
     */
    private String Status;
    
    private boolean Removable;
    private String Manufacturer;
    private String SerialNumber;
    private String Version;
    private String PartNumber;
    
    // IP Address that identifies this adapter
    private String ip;
    
    // Rollup status for red/yellow/green icons
    // Set to max status seen anywhere in the adapter
    //  0 = healthy
    //  1 = caution
    //  2 = unknown
    //  3 = failure
    private int iconStatus;
    
    /**
     * Localized unknown text. It is written into every port, network and device below a non-OK
     * adapter, and in the Real branch of checkStatus a Status equal to it gives code 2.
     */
    private String Unknown = resMessageBundle.getString("Status1");
    
    /**
     * Indexed by the CIM Purpose code; getDeviceSoftware reads only entries 2, 6 and 7. The array
     * is static and built before the static block below, since static initializers run in textual
     * order.
     */
    static String []softPurpose = { resMessageBundle.getString("Status1"),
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
     * Keyed by the decimal string of each code, because lookups pass UnsignedInt16.toString(). For
     * example a code of 8 becomes the key "8" and yields the SCSI_FCP text.
     */
    static HashMap FC4TypesSupportedStrings = new HashMap();
    /**
     * These tables are assigned in the static block below and shared by all instances.
     */
    static String [] capStrings;
    static String [] pwrCapStrings;
    static String [] availStrings;
    static String [] statStrings;
    static String [] mStatStrings;
    
    /**
     * Runs once when the class loads, after resMessageBundle and softPurpose are set. capStrings
     * gets 15 entries, so Capabilities codes 0 to 14 have text.
     */
    static
    {
        FC4TypesSupportedStrings.put("0",resMessageBundle.getString("Status1"));
        FC4TypesSupportedStrings.put("1",resMessageBundle.getString("Capability_String1"));
        FC4TypesSupportedStrings.put("5",resMessageBundle.getString("IP_over_FC"));
        FC4TypesSupportedStrings.put("8",resMessageBundle.getString("SCSI_FCP"));
        FC4TypesSupportedStrings.put("9",resMessageBundle.getString("SCSI_GPP"));
        FC4TypesSupportedStrings.put("32",resMessageBundle.getString("Fibre_Channel_Services"));
        FC4TypesSupportedStrings.put("34",resMessageBundle.getString("FC-SW"));
        FC4TypesSupportedStrings.put("36",resMessageBundle.getString("FC-SNMP"));
        FC4TypesSupportedStrings.put("88",resMessageBundle.getString("FC-VI"));
        FC4TypesSupportedStrings.put("96",resMessageBundle.getString("FC-AV"));
        // Codes not entered here, such as 2 or 100, map to nothing and become null entries in the
        // FC4 lists.
        FC4TypesSupportedStrings.put("255",resMessageBundle.getString("FC4Type_String"));
        
        // Texts indexed by the values in the Capabilities array
        capStrings = new String []
        {   resMessageBundle.getString("Status1"),resMessageBundle.getString("Capability_String1"), resMessageBundle.getString("Capability_String13"),
        resMessageBundle.getString("Capability_String14"), resMessageBundle.getString("Capability_String15"), resMessageBundle.getString("Capability_String16"),
        resMessageBundle.getString("Capability_String17"), resMessageBundle.getString("Capability_String18"), resMessageBundle.getString("Capability_String19"),
        resMessageBundle.getString("Capability_String20"), resMessageBundle.getString("Capability_String21"), resMessageBundle.getString("Capability_String22"),
        resMessageBundle.getString("Capability_String23"), resMessageBundle.getString("Capability_String24"), resMessageBundle.getString("Capability_String25")
        };
        
        // Fixed English texts, unlike the neighbouring tables, which come from the bundle.
        pwrCapStrings = new String []
        {"Unknown", "Not Supported", "Disabled", "Enabled",
        "Power Saving Modes Entered Automatically", "Power State Settable",
        "Power Cycling Supported", "Timed Power On Supported"
        };
        
        // Twenty entries, indexed directly by the Availability code, so codes 0 to 19 have text.
        // For example a code of 3 selects the fourth entry, the Availability_String2 text.
        availStrings = new String []
        {resMessageBundle.getString("Availability_String1"), resMessageBundle.getString("Capability_String1"), resMessageBundle.getString("Status1"),
        resMessageBundle.getString("Availability_String2"), resMessageBundle.getString("Message_Status2"), resMessageBundle.getString("Availability_String3"),
        resMessageBundle.getString("Availability_String4"), resMessageBundle.getString("Availability_String5"), resMessageBundle.getString("Availability_String6"),
        resMessageBundle.getString("Availability_String7"), resMessageBundle.getString("Availability_String8"), resMessageBundle.getString("Availability_String9"),
        resMessageBundle.getString("Availability_String10"), resMessageBundle.getString("Availability_String11"), resMessageBundle.getString("Availability_String12"),
        resMessageBundle.getString("Availability_String13"), resMessageBundle.getString("Availability_String14"), resMessageBundle.getString("Availability_String15"),
        resMessageBundle.getString("Availability_String16"), resMessageBundle.getString("Availability_String17")
        };
        // Indexed by the StatusInfo code minus one, with 5 entries covering codes 1 to 5.
        statStrings = new String []
        {resMessageBundle.getString("Capability_String1"), resMessageBundle.getString("Status1"), resMessageBundle.getString("Status15"), resMessageBundle.getString("Status16"), resMessageBundle.getString("Availability_String4")};
        
        // Text versions of device status codes
        mStatStrings = new String[] { "OK",
                "Error",
                "Degraded",
                "Unknown",
                "Pred Fail",
                "Starting",
                "Stopping",
                "Service",
                "Stressed",
                "NonRecover"
        };
    }
    
    
    /**
     * Stores the caller's Vector itself as Keys rather than a copy, so the caller's later changes
     * to it change this adapter's identity. All discovered flags start false and the port and
     * real-adapter lists start empty, so getFibreChannelAdapter must run before the property
     * getters return CIM data.
     */
    public LSIFCAdapter(Vector v, String ip)
    {
        // Used as the key for LSIThreadManager.getSystemData and statusChanged, and handed to
        // every port and real adapter created here.
        this.ip = ip;
        Keys = v;
        
        // Default adapter type to regular
        adapterType = Regular;
    }
    
    /*
    If all children were discovered during construction, they will all be marked as OK so here check to
    see if there are any problems.
     
    returns:
    0 = OK
    non-zero = not OK, check status pages
     */
    public int checkInitialStatus()
    {
        // Stays 0 unless the adapter's own Status is not OK or some port reports a nonzero code,
        // in which case the whole result becomes 1.
        int retStatus = 0;
        int portStatus = 0;
        Iterator portIter = null;
        Iterator devIter = null;
        Iterator netIter = null;
        LSIPort thisPort;
        LSIDevice thisDev;
        LSINetwork thisNet;
        
        // Per-host cache for this adapter's ip. Here it is only passed to the dual-path refresh.
        LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
        
        // The refresh updates leftAdapterState and rightAdapterState; its return value does not
        // enter retStatus in this method.
        if (adapterType == LSIFCAdapter.Virtual) {
            
            // Update access information from the NetworkAdapterRedundancyComponent table. This will fill in all the "blue badge" details.
            getDualPathProperties(aHashData);
        }
        
        // Set icon based on global health.
        String compString = Status;
        // On a non-OK status the whole subtree is marked Unknown with icon status 2, and this
        // adapter's own icon status is set from its status before the method returns.
        if (!compString.equalsIgnoreCase("OK")) {
            // The map value is a number held as a string, so the return code is whatever
            // StatusStrings stores for the upper-cased Status. The lookup requires an entry for
            // that key, because Integer.parseInt is applied to the result.
            retStatus =  Integer.parseInt((String)LSISystem.StatusStrings.get(compString.toUpperCase()));
            
            // Walks port, then network, then device, so no object below a non-OK adapter keeps an
            // earlier OK state; the port checks are not called on this path.
            portIter = Ports.iterator();
            while (portIter.hasNext()) {
                thisPort = (LSIPort)portIter.next();
                thisPort.setStatus(Unknown);
                thisPort.setIconStatus(2);
                
                netIter = thisPort.getPortNetworks().iterator();
                while (netIter.hasNext()) {
                    thisNet = (LSINetwork)netIter.next();
                    thisNet.setStatus(Unknown);
                    thisNet.setIconStatus(2);
                    
                    devIter = thisNet.getNetworkDevices().iterator();
                    while (devIter.hasNext()) {
                        thisDev = (LSIDevice)devIter.next();
                        thisDev.setStatus(Unknown);
                        thisDev.setIconStatus(2);
                    }
                }
            }
            // The parsed code goes straight to the icon, so getIcon picks the matching image, for
            // example 3 giving AdapterError.gif.
            setIconStatus(retStatus);
            return retStatus;
        } else {
            // Check Adapter's children.  Return an aggregate status.
            portIter = Ports.iterator();
            while (portIter.hasNext())
            {
                // Each port runs its own initial check over its children. Any nonzero code becomes
                // 1 here, whatever its value: a port returning 3 gives the adapter a caution icon,
                // not an error icon.
                portStatus = ((LSIPort)portIter.next()).checkInitialStatus();
                if (portStatus != 0) {
                    retStatus = 1;
                }
            }
        }
        // Only an OK adapter reaches this point, so the icon is 0 or 1 here.
        setIconStatus(retStatus);
        return retStatus;
    }
    
    /*
    Checks to make sure that all current instances in cache are part of the system.
     
    returns:
    0 = OK
    non-zero = not OK, check status pages
     */
    public int checkStatus()
    {
        // Accumulates the maximum over the dual-path result, each checked real adapter and this
        // adapter's own result; the final line takes the maximum again with retStatus.
        int worstStatus = 0;
        CIMNameSpace ns;
        CIMClient cc = null;
        CIMInstance inst = null;
        CIMObjectPath op;
        CIMProperty prop;
        Iterator portIter = null;
        Iterator netIter = null;
        Iterator devIter = null;
        LSIPort thisPort;
        LSINetwork thisNet;
        LSIDevice thisDev;
        // The rescan-interrupt flag is read from LSIHashData before each CIM round trip, so a
        // rescan request can stop this walk early. A set flag skips the calls without changing the
        // stored status.
        boolean interrupt = false;
        int retStatus = 0;
        
        LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
        
        // A virtual adapter has no Status of its own to interpret here; its code comes from the
        // path states, its real adapters and its ports.
        if (adapterType == LSIFCAdapter.Virtual)
        {
            int count = 0; // used to refer to the description or status of the first or second real adapter on the Virtual Adapter
            
            retStatus = getDualPathProperties(aHashData);
            worstStatus = Math.max(worstStatus,retStatus);
            
            Iterator realIter = realAdapters.iterator();
            LSIFCAdapter realNode;
            
            // The count test means only the first two real adapters are rechecked, and both
            // branches do the same thing; any third or later real adapter is passed over.
            while (realIter.hasNext()) {
                count++;
                realNode = (LSIFCAdapter) realIter.next();
                if(count == 1) {
                    // Check statuses of children;
                    retStatus = realNode.checkStatus();
                    worstStatus = Math.max(worstStatus,retStatus);
                }else if(count == 2) {
                    // Check statuses of children;
                    retStatus = realNode.checkStatus();
                    worstStatus = Math.max(worstStatus,retStatus);
                }
            }
            
            // Uses the cached namespace and client from LSIHashData, unlike getDualPathProperties,
            // which opens its own connection.
            ns = aHashData.getNameSpace();
            int portStatus = 0;
            
            try {
                cc = aHashData.getCIMClient();
                
                // The object path is rebuilt on every call from Keys plus the host and namespace
                // of the cached CIMNameSpace.
                op = new CIMObjectPath("LSI_FibreChannelAdapter", Keys);
                op.setNameSpace(ns.getNameSpace());
                op.setHost(ns.getHost());
                
                interrupt = aHashData.getRescanInterrupt();
                // If getInstance throws CIMException, control jumps to the catch below, so the
                // port check and the icon update are skipped for this pass. At this point
                // retStatus still holds the last real adapter's result or the dual-path result.
                if (!interrupt) {
                    // Make sure the adapter instance still exists
                    inst = cc.getInstance(op,false);
                    
                    // Check Adapter's children.  Return an aggregate status.
                    portIter = Ports.iterator();
                    while (portIter.hasNext() && !interrupt) {
                        try {
                            // A CIMException from one port counts as caution, and the loop moves
                            // on to the next port instead of failing the adapter.
                            portStatus = ((LSIPort)portIter.next()).checkStatus();
                            if (portStatus != 0) {
                                retStatus = 1;
                            }
                        } catch (CIMException e) {
                            retStatus = 1;
                        }
                    }
                }
                
                worstStatus = Math.max(worstStatus,retStatus);
                
                // The manager is notified only on a change, so an unchanged code causes no redraw
                // request.
                if (worstStatus != getIconStatus()) {
                    setIconStatus(worstStatus);
                    LSIThreadManager.statusChanged(true,ip);
                }
            } catch (CIMException ce) {
                // Printed only in debug mode; the return value still includes the dual-path and
                // real-adapter results gathered before the failure.
                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
                    System.out.println("LSIFCVirtualAdapter:checkStatus() Error: " +ce);
                }
            }
        } else if (adapterType == LSIFCAdapter.Real) {
            // A real adapter refreshes only its own Status and icon; its ports are not walked in
            // this branch.
            ns = aHashData.getNameSpace();
            
            try {
                cc = aHashData.getCIMClient();
                
                op = new CIMObjectPath("LSI_FibreChannelAdapter", Keys);
                op.setNameSpace(ns.getNameSpace());
                op.setHost(ns.getHost());
                
                interrupt = aHashData.getRescanInterrupt();
                if (!interrupt) {
                    inst = cc.getInstance(op,false);
                    prop = inst.getProperty("Status");
                    
                    // A null value or a null inner value leaves Status, the icon and the
                    // notification untouched.
                    if (prop.getValue() != null && prop.getValue().getValue() != null)
                    {
                        String compString = prop.getValue().getValue().toString();
                        // Only a change from the stored Status produces a new icon code. An
                        // unchanged Status keeps the current icon even if the code would differ.
                        if (!compString.equalsIgnoreCase(getStatus())) {
                            Status = compString;
                            // The Ok_Button text gives 0, the Message_Status2 text gives 1 and the
                            // Unknown text gives 2; any other string leaves retStatus at 0. For
                            // example a change to the Unknown text sets icon 2,
                            // AdapterUnknown.gif.
                            if (compString.equalsIgnoreCase(resMessageBundle.getString("Ok_Button")))
                                retStatus = 0;
                            else if (compString.equalsIgnoreCase(resMessageBundle.getString("Message_Status2")))
                                retStatus = 1;
                            if (compString.equalsIgnoreCase(Unknown))
                                retStatus = 2;
                            setIconStatus(retStatus);
                            LSIThreadManager.statusChanged(true,ip);
                        }
                    }
                }
                
            } catch (CIMException ce) {
                // Unlike the virtual branch, this message is printed whether or not debug output
                // is enabled.
                System.out.println("LSIFCRealAdapter:checkStatus() Error: " +ce);
            }
        } else if (adapterType == LSIFCAdapter.Regular) {
            // A regular adapter combines its own Status with its ports: a non-OK Status marks the
            // subtree unknown, and an OK Status polls each port.
            ns = aHashData.getNameSpace();
            int portStatus = 0;
            
            try {
                cc = aHashData.getCIMClient();
                
                op = new CIMObjectPath("LSI_FibreChannelAdapter", Keys);
                op.setNameSpace(ns.getNameSpace());
                op.setHost(ns.getHost());
                
                // The instance must still exist on the CIMOM; a CIMException goes to the catch at
                // the end of this branch with retStatus unchanged.
                interrupt = aHashData.getRescanInterrupt();
                if (!interrupt) {
                    inst = cc.getInstance(op, false);
                    prop = inst.getProperty("Status");
                    
                    if (prop.getValue() != null && prop.getValue().getValue() != null)
                    {
                        String compString = prop.getValue().getValue().toString();
                        // Starts at 2 so that a Status string with no entry in StatusStrings
                        // counts as unknown; when an entry exists, its number replaces the 2.
                        if (!compString.equalsIgnoreCase("OK")) {
                            retStatus = 2;
                            String status;
                            if ((status = (String)LSISystem.StatusStrings.get(compString.toUpperCase())) != null)
                                retStatus = Integer.parseInt(status);
                            // Same subtree marking as in checkInitialStatus, so every port,
                            // network and device below shows the unknown icon.
                            portIter = Ports.iterator();
                            while (portIter.hasNext()) {
                                thisPort = (LSIPort)portIter.next();
                                thisPort.setStatus(Unknown);
                                thisPort.setIconStatus(2);
                                
                                netIter = thisPort.getPortNetworks().iterator();
                                while (netIter.hasNext()) {
                                    thisNet = (LSINetwork)netIter.next();
                                    thisNet.setStatus(Unknown);
                                    thisNet.setIconStatus(2);
                                    
                                    devIter = thisNet.getNetworkDevices().iterator();
                                    while (devIter.hasNext()) {
                                        thisDev = (LSIDevice)devIter.next();
                                        thisDev.setStatus(Unknown);
                                        thisDev.setIconStatus(2);
                                    }
                                }
                            }
                        } else {
                            portIter = Ports.iterator();
                            while (portIter.hasNext() && !interrupt) {
                                // Check the rescan interrupt at this level so the
                                // inner levels can't keep the rescan stuck.
                                interrupt = aHashData.getRescanInterrupt();
                                // A port that returns nonzero or throws CIMException makes the
                                // adapter's code 1; the worst port code is not carried upward.
                                try {
                                    portStatus = ((LSIPort)portIter.next()).checkStatus();
                                    if (portStatus != 0) {
                                        retStatus = 1;
                                    }
                                } catch (CIMException e) {
                                    retStatus = 1;
                                }
                            }
                        }
                        
                        // Status and icon code are compared separately, so one pass can send two
                        // statusChanged notifications when both change.
                        if (!compString.equalsIgnoreCase(getStatus()))
                        {
                            Status = compString;
                            LSIThreadManager.statusChanged(true,ip);
                        }
                        
                        if (retStatus != getIconStatus()) {
                            setIconStatus(retStatus);
                            LSIThreadManager.statusChanged(true,ip);
                        }
                    }
                }
                
            } catch (CIMException ce) {
                System.out.println("LSIFCRegularAdapter:checkStatus() Error: " +ce);
            }
        }
        // For Regular and Real adapters worstStatus is still 0 here, so the result is retStatus;
        // an adapterType outside the three values returns 0.
        worstStatus = Math.max(retStatus,worstStatus);
        return worstStatus;
    }
    
    
    public int getAdapterType() {
        return adapterType;
    }
    
    public boolean getAutoSense()
    {
        return AutoSense;
    }
    
    public String getAvailability()
    {
        return Availability;
    }
    
    public LSISoftware getBIOS() {
        return BIOS;
    }
    
    /**
     * Returns the internal Vector itself, so changes made by a caller show up in this adapter.
     */
    public Vector getCapabilities()
    {
        return Capabilities;
    }
    
    public Vector getCapabilityDescriptions()
    {
        return CapabilityDescriptions;
    }
    
    public String getCaption()
    {
        return Caption;
    }
    
    public String getCreationClassName()
    {
        return CreationClassName;
    }
    
    public Vector getCurrentFC4Types()
    {
        return CurrentFC4Types;
    }
    
    public String getDescription()
    {
        return Description;
    }
    
    public String getDeviceID()
    {
        return DeviceID;
    }
    
    /**
     * Blocks until the software cache holds its DeviceSoftware list, waiting on that list's lock
     * object; an interrupt is caught and the wait resumes. The fill itself runs at most once,
     * guarded by devSoftDiscovered, and the method holds this adapter's monitor throughout.
     */
    public synchronized void getDeviceSoftware(LSIHashData aHashData) {
        
        synchronized(aHashData.getSoftwareCache().getDeviceSoftwareLock()) {
            while (aHashData.getSoftwareCache().getInstDeviceSoftware() == null) {
                try {
                    aHashData.getSoftwareCache().getDeviceSoftwareLock().wait();
                } catch (InterruptedException ie) {}
            }
        }
        
        String key1;
        String key2;
        CIMInstance inst;
        
        if (!devSoftDiscovered)
        {
            // Each association's Dependent reference is parsed into key pairs and matched when all
            // of its key values appear among this adapter's key values.
            Iterator iter1 = aHashData.getSoftwareCache().getInstDeviceSoftware().iterator();
            
            while (iter1.hasNext())
            {
                inst = (CIMInstance)iter1.next();
                CIMValue cv = inst.getProperty("Dependent").getValue();
                key1 = cv.getValue().toString();
                
                CIMObjectPath tempPath = new CIMObjectPath("LSI_FibreChannelAdapter",LSIUtil.getKeyPairs(key1));
                
                // This adapter's key values are recomputed for every association, because they are
                // read inside the loop.
                Vector v1 = LSIUtil.getKeyValues(Keys);
                Vector v2 = LSIUtil.getKeyValues(tempPath.getKeys());
                
                if ((v1).containsAll(v2))
                {
                    // LoadedOnDevice and UpgradeableOnDevice default to false when the CIM value
                    // or its content is null.
                    boolean tempLOD = false;
                    boolean tempUOD = false;
                    
                    cv = inst.getProperty("Antecedent").getValue();
                    key2 = cv.getValue().toString();
                    
                    tempPath = new CIMObjectPath("LSI_SoftwareElement",LSIUtil.getKeyPairs(key2));
                    Vector temp = tempPath.getKeys();
                    // The Msg96 text serves as the description whenever PurposeDescription is
                    // null.
                    String tempDesc = resMessageBundle.getString("Msg96");
                    
                    cv = inst.getProperty("PurposeDescription").getValue();
                    if (cv != null && cv.getValue() != null) {
                        tempDesc = cv.getValue().toString();
                    }
                    
                    cv = inst.getProperty("LoadedOnDevice").getValue();
                    if (cv != null && cv.getValue() != null) {
                        tempLOD = ((Boolean) cv.getValue()).booleanValue();
                    }
                    
                    cv = inst.getProperty("UpgradeableOnDevice").getValue();
                    if (cv != null && cv.getValue() != null) {
                        tempUOD = ((Boolean) cv.getValue()).booleanValue();
                    }
                    
                    cv = inst.getProperty("Purpose").getValue();
                    // A null Purpose leaves -1, which no case matches, so the association is
                    // skipped. Codes other than 2, 6 and 7 are also ignored, and a later
                    // association with the same code overwrites the earlier record's keys and
                    // fields.
                    int purpose = -1;
                    if (cv != null && cv.getValue() != null) {
                        purpose = ((UnsignedInt16)cv.getValue()).intValue();
                    }
                    switch (purpose) {
                        case 6: // Firmware
                            Firmware.setKeys(temp);
                            Firmware.setPurpose(softPurpose[purpose]);
                            Firmware.setPurposeDescription(tempDesc);
                            Firmware.setLoadedOnDevice(tempLOD);
                            Firmware.setUpgradeableOnDevice(tempUOD);
                            break;
                        case 7: // Bios
                            BIOS.setKeys(temp);
                            BIOS.setPurpose(softPurpose[purpose]);
                            BIOS.setPurposeDescription(tempDesc);
                            BIOS.setLoadedOnDevice(tempLOD);
                            BIOS.setUpgradeableOnDevice(tempUOD);
                            break;
                        case 2: // Driver
                            Driver.setKeys(temp);
                            Driver.setPurpose(softPurpose[purpose]);
                            Driver.setPurposeDescription(tempDesc);
                            Driver.setLoadedOnDevice(tempLOD);
                            Driver.setUpgradeableOnDevice(tempUOD);
                            break;
                    }
                }
            }
        }
        // Set after the scan whether or not any association matched.
        devSoftDiscovered = true;
    }
    
    public LSISoftware getDriver()
    {
        return Driver;
    }
    
    /**
     * For each port only the first network is read, and each port with a network overwrites the
     * count. The result is therefore the first-network device count of the last such port; with no
     * networks at all the previous value, initially 0, stays.
     */
    public void getDrives() {
        ArrayList portsList = this.getPorts();
        Iterator portIter = portsList.iterator();
        while (portIter.hasNext()) {
            LSIPort currentPort = (LSIPort) portIter.next();
            ArrayList networksList = currentPort.getPortNetworks();
            Iterator networkIter = networksList.iterator();
            if (networkIter.hasNext()) {
                LSINetwork currentNetwork = (LSINetwork) networkIter.next();
                this.numberOfDrives = currentNetwork.getNumberOfDevices();
            }
            
        }
        
    }
    
    /**
     * Opens a new CIMClient with the host, namespace, user and password from LSIHashData and
     * closes it in the finally block. It enumerates LSI_NetworkAdapterRedundancyComponent paths,
     * fetches each instance, and keeps the ones whose PartComponent refers to one of realAdapters.
     * The first kept component sets leftAdapterState, the second sets rightAdapterState, and
     * further ones set neither. It returns 1 when either state is Notknown, otherwise 0.
     */
    public int getDualPathProperties(LSIHashData aHashData) {
        
        // These locals shadow the fields, which is why every assignment below names this.
        // explicitly.
        int leftAdapterState = this.leftAdapterState;
        int rightAdapterState = this.rightAdapterState;
        
        // Both are declared outside the loop, so a component whose value is null reuses the value
        // read for the previous component, and -1 remains only if no component supplied one.
        int ScopeOfBalancing = -1;
        int pathState = -1;
        CIMClient cc = null;
        
        try {
            
            // Define a CIMNameSpace (host and namespace)
            // This is the connection to the CIMOM (cim object manager)
            CIMNameSpace ns = new CIMNameSpace(aHashData.getIPAddress(), aHashData.getNamePath());
            
            // Connect to a server
            cc = new CIMClient(ns, aHashData.getUserName(), aHashData.getPassword(), LSIUtil.getType());
            
            CIMObjectPath op = new CIMObjectPath();
            op.setNameSpace(ns.getNameSpace());
            op.setObjectName("LSI_NetworkAdapterRedundancyComponent");
            
            
            ArrayList refill_cache_inst_LSI_NetworkAdapterRedundancyComponent = new ArrayList();
            Enumeration enumeration = null;
            CIMInstance inst = null;
            CIMProperty prop = null;
            
            int count = 0;
            
            // Checked before the enumeration and before each fetch. Returning 0 here leaves both
            // states as they were, and the finally block still closes the client.
            boolean interrupt = aHashData.getRescanInterrupt();
            if (interrupt) {
                return 0;
            }
            // Return instances
            enumeration = cc.enumInstances(op, false);
            
            // Iterate over enumeration
            while (enumeration.hasMoreElements()) {
                
                // Each enumerated element is cast to CIMObjectPath and fetched separately with
                // getInstance.
                CIMObjectPath cop = (CIMObjectPath) enumeration.nextElement();
                
                interrupt = aHashData.getRescanInterrupt();
                if (interrupt) {
                    return 0;
                }
                inst = cc.getInstance(cop, false);
                
                // All instances are collected before any matching, so the count below runs over
                // the complete list.
                refill_cache_inst_LSI_NetworkAdapterRedundancyComponent.add(inst);
                
            }
            
            Iterator narcIter = refill_cache_inst_LSI_NetworkAdapterRedundancyComponent.iterator();
            CIMInstance narcInst;
            
            
            // The label lets the inner do-while move straight on to the next component when no
            // real adapter matches.
            outer1:
                while (narcIter.hasNext()) {
                    
                    narcInst = (CIMInstance)narcIter.next();
                    prop = narcInst.getProperty("PartComponent");
                    
                    
                    Iterator realIter = realAdapters.iterator();
                    LSIFCAdapter realNode;
                    
                    // Skip components that belong to none of the real adapters
                    do {
                        // Advances through realAdapters until one whose key values are all
                        // contained in PartComponent's key values. If none matches, the component
                        // is skipped and count does not advance, so only matching components
                        // decide left and right.
                        if (!realIter.hasNext()) {
                            continue outer1;
                        }
                        realNode = (LSIFCAdapter) realIter.next();
                    } while (!LSIUtil.getKeyValues(LSIUtil.getKeyPairs(prop.getValue().getValue().toString())).containsAll(LSIUtil.getKeyValues(realNode.getKeys())));
                    
                    // Check for Access
                    prop = narcInst.getProperty("PrimaryAdapter");
                    // A null PrimaryAdapter value leaves pathState as it was, and codes other than
                    // 0, 1 and 2 leave the state untouched.
                    if (prop.getValue() != null) {
                        // if there is an access value present then we get the byte value associated with that
                        pathState = ((UnsignedInt16)prop.getValue().getValue()).intValue();
                    }
                    
                    // depending upon which of the two adapters it is ,we set the child tree according to their accessvalues
                    
                    switch (pathState) {
                        
                        // For example, a first matching component with PrimaryAdapter 2 sets
                        // leftAdapterState to Secondary; if its ScopeOfBalancing is 3, the test
                        // below then replaces that with LoadBalancing.
                        case 0:
                            
                            if (count ==0) {
                                this.leftAdapterState = LSIFCAdapter.Notknown;
                            } else if (count == 1) {
                                this.rightAdapterState = LSIFCAdapter.Notknown;
                            }
                            break;
                        case 1:
                            if (count ==0) {
                                this.leftAdapterState = LSIFCAdapter.Primary;
                            } else if (count == 1) {
                                this.rightAdapterState = LSIFCAdapter.Primary;
                            }
                            break;
                        case 2:
                            if (count ==0) {
                                this.leftAdapterState = LSIFCAdapter.Secondary;
                            } else if (count == 1) {
                                this.rightAdapterState = LSIFCAdapter.Secondary;
                            }
                            break;
                    }
                    
                    // To find out if we have a balancing system or not
                    prop = narcInst.getProperty("ScopeOfBalancing");
                    if (prop.getValue() != null) {
                        // if there is an access value present then we get the byte value associated with that
                        ScopeOfBalancing = ((UnsignedInt16)prop.getValue().getValue()).intValue();
                    }
                    // depending upon which of the two adapters it is, we set the child tree according to their access-state values
                    
                    if (ScopeOfBalancing == 3) {
                        if (count ==0) {
                            this.leftAdapterState = LSIFCAdapter.LoadBalancing;
                        } else if (count == 1) {
                            this.rightAdapterState = LSIFCAdapter.LoadBalancing;
                        }
                        
                    }
                    
                    // Counts only components that matched a real adapter; a count of 2 or more
                    // means later components change no state.
                    count++;
                    
                }
        } catch (Exception ex) {
            // Any exception, including a ClassCastException from an unexpected value type, ends
            // the scan; states already set stay, and the Notknown test below still runs.
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
                System.out.println("Exception caught in LSIFCAdapter::getDualPathProperties(): " + ex);
            }
        } finally {
            if (cc != null) {
                try {
                    cc.close();
                } catch (Exception e) {}
            }
        }
        
        // Because both fields start at 0, which equals Notknown, an adapter with no matching
        // component returns 1. For example, one matching component with PrimaryAdapter 1 gives
        // left Primary and right still Notknown, so the result is 1.
        if (this.leftAdapterState == LSIFCAdapter.Notknown) {
            return 1;
        } else if (this.rightAdapterState == LSIFCAdapter.Notknown) {
            return 1;
        } else {
            return 0;
        }
    }
    
    public Vector getFC4TypesSupported() {
        return FC4TypesSupported;
    }
    
    /**
     * Finds the first cached LSI_FibreChannelAdapter instance whose key values all appear among
     * this adapter's key values and copies its properties; each property is read only when its
     * value is non-null. Runs once, guarded by adapterDiscovered.
     */
    private void getFCAProperties(LSIHashData aHashData) {
        
        CIMInstance inst;
        CIMProperty prop;
        CIMValue val;
        
        if (!adapterDiscovered) {
            // Get each of the properties within the LSI_FibreChannelAdapter object, they may be null
            Iterator iter2 = aHashData.getFCCache().getInstFibreChannelAdapter().iterator();
            
            while (iter2.hasNext()) {
                inst = (CIMInstance) iter2.next();
                
                if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs())))
                {
                    
                    // UINT64
                    prop = inst.getProperty("MaxFrameSize");
                    // Each read casts to the CIM type named in the comment above it, so a value of
                    // another type throws ClassCastException out of this method and leaves the
                    // remaining properties unset.
                    if ((val = prop.getValue()) != null) {
                        MaxFrameSize = ((UnsignedInt64) val.getValue()).intValue();
                    }
                    
                    // Array of UINT16
                    prop = inst.getProperty("SupportedCOS");
                    // SupportedCOS, CapabilityDescriptions and NetworkAddresses are replaced by
                    // the CIM Vector itself, while the FC4 lists and Capabilities are appended to.
                    if ((val = prop.getValue()) != null && val.isArrayValue()) {
                        SupportedCOS = (Vector) val.getValue();
                    }
                    
                    // Array of UINT16
                    prop = inst.getProperty("FC4TypesSupported");
                    if ((val = prop.getValue()) != null && val.isArrayValue()) {
                        Vector tempVect = (Vector) val.getValue();
                        Iterator iter1 = tempVect.iterator();
                        
                        while (iter1.hasNext()) {
                            // Each code is turned into its decimal string for the map lookup; for
                            // example the code 255 becomes "255" and yields the FC4Type_String
                            // text.
                            FC4TypesSupported.add(FC4TypesSupportedStrings.get(((UnsignedInt16) iter1.next()).toString()));
                        }
                    }
                    
                    // Array of UINT16
                    prop = inst.getProperty("CurrentFC4Types");
                    if ((val = prop.getValue()) != null && val.isArrayValue()) {
                        Vector tempVect = (Vector) val.getValue();
                        Iterator iter1 = tempVect.iterator();
                        
                        while (iter1.hasNext()) {
                            CurrentFC4Types.add(FC4TypesSupportedStrings.get(((UnsignedInt16) iter1.next()).toString()));
                        }
                    }
                    
                    // Array of UINT16
                    prop = inst.getProperty("Capabilities");
                    if ((val = prop.getValue()) != null && val.isArrayValue()) {
                        Vector tempVect = (Vector) val.getValue();
                        Iterator iter1 = tempVect.iterator();
                        
                        while (iter1.hasNext()) {
                            // Each code is used as an index into capStrings, which has 15 entries,
                            // so codes 0 to 14 are accepted.
                            Capabilities.add(capStrings[((UnsignedInt16) iter1.next()).intValue()]);
                        }
                    }
                    
                    // Array of Strings
                    prop = inst.getProperty("CapabilityDescriptions");
                    if ((val = prop.getValue()) != null && val.isArrayValue()) {
                        CapabilityDescriptions = (Vector) val.getValue();
                    }
                    
                    // String
                    prop = inst.getProperty("PermanentAddress");
                    if ((val = prop.getValue()) != null) {
                        PermanentAddress = val.getValue().toString();
                    }
                    
                    // Array of Strings
                    prop = inst.getProperty("NetworkAddresses");
                    if ((val = prop.getValue()) != null && val.isArrayValue()) {
                        NetworkAddresses = (Vector) val.getValue();
                    }
                    
                    // UINT64
                    prop = inst.getProperty("Speed");
                    if ((val = prop.getValue()) != null) {
                        Speed = ((UnsignedInt64) val.getValue()).longValue();
                    }
                    
                    // UINT64
                    prop = inst.getProperty("MaxSpeed");
                    if ((val = prop.getValue()) != null) {
                        MaxSpeed = ((UnsignedInt64) val.getValue()).longValue();
                    }
                    
                    // Boolean
                    prop = inst.getProperty("FullDuplex");
                    if ((val = prop.getValue()) != null) {
                        FullDuplex = ((Boolean) val.getValue()).booleanValue();
                    }
                    
                    // Boolean
                    prop = inst.getProperty("AutoSense");
                    if ((val = prop.getValue()) != null) {
                        AutoSense = ((Boolean) val.getValue()).booleanValue();
                    }
                    
                    // String
                    prop = inst.getProperty("SystemCreationClassName");
                    if ((val = prop.getValue()) != null) {
                        SystemCreationClassName = val.getValue().toString();
                    }
                    
                    // String
                    prop = inst.getProperty("CreationClassName");
                    if ((val = prop.getValue()) != null) {
                        CreationClassName = val.getValue().toString();
                    }
                    
                    // String
                    prop = inst.getProperty("SystemName");
                    if ((val = prop.getValue()) != null) {
                        SystemName = val.getValue().toString();
                    }
                    
                    // String
                    prop = inst.getProperty("DeviceID");
                    if ((val = prop.getValue()) != null) {
                        DeviceID = val.getValue().toString();
                    }
                    
                    // String - Converted from UINT16
                    prop = inst.getProperty("Availability");
                    if ((val = prop.getValue()) != null) {
                        int i = ((UnsignedInt16) val.getValue()).intValue();
                        // availStrings has 20 entries, so Availability codes 0 to 19 are accepted.
                        Availability = availStrings[i];
                    }
                    
                    // String - Converted from UINT16
                    prop = inst.getProperty("StatusInfo");
                    if ((val = prop.getValue()) != null) {
                        // statStrings has 5 entries, so StatusInfo codes 1 to 5 are accepted.
                        StatusInfo = statStrings[((UnsignedInt16) val.getValue()).intValue() - 1];
                    }
                    
                    // String
                    prop = inst.getProperty("Caption");
                    if ((val = prop.getValue()) != null) {
                        Caption = val.getValue().toString();
                    }
                    
                    // String
                    prop = inst.getProperty("Description");
                    if ((val = prop.getValue()) != null) {
                        Description = val.getValue().toString();
                    }
                    
                    // String
                    prop = inst.getProperty("Name");
                    if ((val = prop.getValue()) != null) {
                        Name = val.getValue().toString();
                    }
                    
                    // String
                    prop = inst.getProperty("Status");
                    // Stored unchanged; checkInitialStatus and checkStatus interpret it later.
                    if ((val = prop.getValue()) != null) {
                        Status = val.getValue().toString();
                    }
                    // Only the first matching instance is used.
                    break;
                }
            }
        }
        // Set even when no instance matched, so the fields keep their defaults and later calls do
        // not retry.
        adapterDiscovered = true;
    }
    
    /**
     * Holds this adapter's monitor while blocking until the cached adapter list exists.
     * getRedundantAdapters must run before the type test, because it is what sets Virtual. A
     * Regular adapter fills its own data; a Virtual one reads only identity and status for itself
     * and fills full data for each real adapter. An adapter already marked Real takes neither
     * branch.
     */
    public synchronized void getFibreChannelAdapter(LSIHashData aHashData) {
        
        synchronized(aHashData.getFCCache().getFibreChannelAdapterLock()) {
            while (aHashData.getFCCache().getInstFibreChannelAdapter() == null) {
                try {
                    aHashData.getFCCache().getFibreChannelAdapterLock().wait();
                } catch (InterruptedException ie) {}
            }
        }
        
        // Adapters found here start as Regular and are marked Real, which is why the branches
        // below test the type only after this call.
        getRedundantAdapters(aHashData);
        Iterator realAdptrIter = null;
        LSIFCAdapter realAdptr;
        
        if (adapterType == LSIFCAdapter.Regular) {
            getFCAProperties(aHashData);
            getPhysicalComponent(aHashData);
            getDeviceSoftware(aHashData);
            // Each software record's getSoftwareElement runs after getDeviceSoftware, because that
            // is where the record receives its keys.
            getDriver().getSoftwareElement(aHashData);
            getBIOS().getSoftwareElement(aHashData);
            getFirmware().getSoftwareElement(aHashData);
        } else if (adapterType == LSIFCAdapter.Virtual) {
            // While filling each real adapter, this virtual adapter's monitor stays held and the
            // real adapter's synchronized methods take its monitor as well.
            getVirtualFCAProperties(aHashData);
            realAdptrIter = realAdapters.iterator();
            while (realAdptrIter.hasNext()) {
                realAdptr = (LSIFCAdapter) realAdptrIter.next();
                realAdptr.getFCAProperties(aHashData);
                realAdptr.getPhysicalComponent(aHashData);
                realAdptr.getDeviceSoftware(aHashData);
                realAdptr.getDriver().getSoftwareElement(aHashData);
                realAdptr.getBIOS().getSoftwareElement(aHashData);
                realAdptr.getFirmware().getSoftwareElement(aHashData);
            }
        }
    }
    
    public LSISoftware getFirmware()
    {
        return Firmware;
    }
    
    public boolean getFullDuplex()
    {
        return FullDuplex;
    }
    
    /**
     * Maps iconStatus 0 to 3 to the normal, warning, unknown and error images; any other value
     * falls back to the normal image.
     */
    public ImageIcon getIcon()
    {
        String iconPath = null;
        
        switch (iconStatus) {
            case 0:
                iconPath = "/images/Adapter.gif";
                break;
                
            case 1:
                iconPath = "/images/AdapterWarn.gif";
                break;
                
            case 2:
                iconPath = "/images/AdapterUnknown.gif";
                break;
                
            case 3:
                iconPath = "/images/AdapterError.gif";
                break;
                
            default:
                iconPath = "/images/Adapter.gif";
        }
        
        // The leading slash makes getResource resolve the path from the classpath root, and a new
        // ImageIcon is built on each call.
        return new ImageIcon(getClass().getResource(iconPath));
    }
    
    public int getIconStatus() {
        return iconStatus;
    }
    
    public Vector getKeys()
    {
        return Keys;
    }
    
    /**
     * Synchronized on this adapter, the same monitor held by getFibreChannelAdapter and the fill
     * methods.
     */
    public synchronized int getLeftAdapterState() {
        return leftAdapterState;
    }
    
    public String getManufacturer() {
        return Manufacturer;
    }
    
    public int getMaxFrameSize()
    {
        return MaxFrameSize;
    }
    
    public long getMaxSpeed()
    {
        return MaxSpeed;
    }
    
    public String getName()
    {
        return Name;
    }
    
    public Vector getNetworkAddresses()
    {
        return NetworkAddresses;
    }
    
    public int getNumberOfDrives() {
        return numberOfDrives;
    }
    
    public String getPartNumber() {
        return PartNumber;
    }
    
    public String getPermanentAddress()
    {
        return PermanentAddress;
    }
    
    /**
     * Waits first for the Realizes list and then for the PhysicalComponent list, each on its own
     * lock, with interrupts caught and the wait resumed. A Realizes association whose Dependent
     * matches this adapter leads, through its Antecedent, to the physical component whose
     * manufacturer, serial number, version, part number and removable flag are copied.
     */
    public synchronized void getPhysicalComponent(LSIHashData aHashData) {
        
        synchronized(aHashData.getSoftwareCache().getRealizesLock()) {
            while (aHashData.getSoftwareCache().getInstRealizes() == null) {
                try {
                    aHashData.getSoftwareCache().getRealizesLock().wait();
                } catch (InterruptedException ie) {}
            }
        }
        
        synchronized(aHashData.getSoftwareCache().getPhysicalComponentLock()) {
            while (aHashData.getSoftwareCache().getInstPhysicalComponent() == null) {
                try {
                    aHashData.getSoftwareCache().getPhysicalComponentLock().wait();
                } catch (InterruptedException ie) {}
            }
        }
        
        if (!physCompDiscovered)
        {
            Iterator iter1 = aHashData.getSoftwareCache().getInstRealizes().iterator();
            CIMInstance inst1;
            CIMInstance inst2;
            CIMProperty prop1;
            CIMProperty prop2;
            CIMProperty antecedentProp;
            
            while (iter1.hasNext())
            {
                inst1 = (CIMInstance)iter1.next();
                prop1 = inst1.getProperty("Dependent");
                Vector v1 = LSIUtil.getKeyValues(Keys);
                Vector v2 = LSIUtil.getKeyValues(LSIUtil.getKeyPairs(prop1.getValue().getValue().toString()));
                
                // The outer loop has no break, so a later matching Realizes association overwrites
                // fields set by an earlier one.
                if (v1.containsAll(v2))
                {
                    antecedentProp = inst1.getProperty("Antecedent");
                    Iterator iter2 = aHashData.getSoftwareCache().getInstPhysicalComponent().iterator();
                    while (iter2.hasNext())
                    {
                        inst2 = (CIMInstance)iter2.next();
                        // The Antecedent is parsed from the CIMValue's own string, while the
                        // Dependent above is parsed from the string of the value inside it.
                        Vector v4 = LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antecedentProp.getValue().toString()));
                        Vector v5 = LSIUtil.getKeyValues(inst2.getKeyValuePairs());
                        
                        // A physical component matches when all of its key values appear in the
                        // Antecedent's key values.
                        if (v4.containsAll(v5))
                        {
                            prop2 = inst2.getProperty("Manufacturer");
                            if ((prop2.getValue() != null)&&(prop2.getValue().getValue() != null)) {
                                Manufacturer = prop2.getValue().getValue().toString();
                            }
                            
                            prop2 = inst2.getProperty("SerialNumber");
                            if ((prop2.getValue() != null)&&(prop2.getValue().getValue() != null)) {
                                SerialNumber = prop2.getValue().getValue().toString();
                            }
                            
                            prop2 = inst2.getProperty("Version");
                            if ((prop2.getValue() != null)&&(prop2.getValue().getValue() != null)) {
                                Version = prop2.getValue().getValue().toString();
                            }
                            
                            prop2 = inst2.getProperty("PartNumber");
                            if ((prop2.getValue() != null)&&(prop2.getValue().getValue() != null)) {
                                PartNumber = prop2.getValue().getValue().toString();
                            }
                            
                            prop2 = inst2.getProperty("Removable");
                            if ((prop2.getValue() != null)&&(prop2.getValue().getValue() != null)) {
                                Removable = ((Boolean) prop2.getValue().getValue()).booleanValue();
                            }
                            
                            // Stops at the first matching physical component for this association.
                            break;
                        }
                    }
                }
            }
        }
        physCompDiscovered = true;
    }
    
    public ArrayList getPorts() {
        return Ports;
    }
    
    // Convenience overload using this adapter's own keys.
    public ArrayList getPortsOnAdapter(LSIHashData aHashData) {
        return getPortsOnAdapter(aHashData, Keys);
    }
    
    /**
     * Waits on two locks in turn until both enumerations are cached. For each FibrePortOnFCAdapter
     * association and each cached adapter instance, a port is added when the Antecedent's key
     * values and this adapter's Keys values both contain that instance's key values; the new
     * LSIPort is built from the Dependent reference and this adapter's ip.
     */
    public synchronized ArrayList getPortsOnAdapter(LSIHashData aHashData, Vector AdapterKeys) {
        
        synchronized(aHashData.getFCCache().getFibrePortOnFCAdapterLock()) {
            while (aHashData.getFCCache().getEnumFibrePortOnFCAdapter() == null) {
                try {
                    aHashData.getFCCache().getFibrePortOnFCAdapterLock().wait();
                } catch (InterruptedException ie) {}
            }
        }
        
        synchronized(aHashData.getFCCache().getFibreChannelAdapterLock()) {
            while (aHashData.getFCCache().getEnumFibreChannelAdapter() == null) {
                try {
                    aHashData.getFCCache().getFibreChannelAdapterLock().wait();
                } catch (InterruptedException ie) {}
            }
        }
        
        if (!adaptPortsDiscovered)
        {
            Iterator iter1 = aHashData.getFCCache().getInstFibrePortOnFCAdapter().iterator();
            
            while (iter1.hasNext()) {
                CIMInstance inst1 = (CIMInstance)iter1.next();
                CIMProperty antecedentProp = inst1.getProperty("Antecedent");
                
                Iterator iter2 = aHashData.getFCCache().getInstFibreChannelAdapter().iterator();
                
                while (iter2.hasNext()) {
                    CIMInstance inst2 = (CIMInstance)iter2.next();
                    
                    // Three key-value sets are rebuilt for every association and adapter pair, so
                    // the cost grows with associations times adapters.
                    Vector v1 = LSIUtil.getKeyValues(LSIUtil.getKeyPairs(antecedentProp.getValue().toString()));
                    Vector v2 = LSIUtil.getKeyValues(inst2.getKeyValuePairs());
                    Vector v3 = LSIUtil.getKeyValues(Keys);
                    
                    if (v1.containsAll(v2) && v3.containsAll(v2))
                    {
                        CIMProperty dependentProp = inst1.getProperty("Dependent");
                        // One LSIPort is added per matching association and adapter pair.
                        Ports.add(new LSIPort(LSIUtil.getKeyPairs(dependentProp.getValue().toString()), ip));
                    }
                }
            }
        }
        // Later calls skip the scan and return the same list, so ports are collected only once per
        // instance.
        adaptPortsDiscovered = true;
        return Ports;
    }
    
    public ArrayList getRealFibreChannelAdapters() {
        return realAdapters;
    }
    
    /**
     * Waits until the NetworkVirtualAdapter list is cached, then takes the SameElement of the
     * first association whose SystemElement refers to this adapter. Every redundancy component
     * whose GroupComponent lies within that SameElement becomes a new real adapter here. A
     * non-empty result marks this adapter Virtual and each real adapter Real.
     */
    private void getRedundantAdapters(LSIHashData aHashData) {
        
        synchronized(aHashData.getFCCache().getNetworkVirtualAdapterLock()) {
            while (aHashData.getFCCache().getInstNetworkVirtualAdapter() == null) {
                try {
                    aHashData.getFCCache().getNetworkVirtualAdapterLock().wait();
                } catch (InterruptedException ie) {}
            }
        }
        
        Iterator nvadapterIter = aHashData.getFCCache().getInstNetworkVirtualAdapter().iterator();
        CIMInstance nvadapterInst;
        CIMProperty prop = null;
        CIMProperty foundProp = null;
        
        while (nvadapterIter.hasNext()) {
            nvadapterInst = (CIMInstance)nvadapterIter.next();
            prop = nvadapterInst.getProperty("SystemElement");
            
            // Skips associations whose SystemElement key values are not all among this adapter's
            // key values.
            if (!LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(prop.getValue().getValue().toString()))))
                continue;
            
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
                System.out.println("NVA - ECG key match found");
            }
            
            foundProp = nvadapterInst.getProperty("SameElement");
            // Only the first matching association's SameElement is used.
            break;
        }
        // If we're at this point and foundProp is null this LSIFCAdapter has no real adapters.
        
        if (foundProp != null)
        {
            CIMInstance narcInst;
            CIMProperty prop1=null;
            CIMProperty foundProp1=null;
            
            Iterator narcIter = aHashData.getFCCache().getInstNetworkAdapterRedundancyComponent().iterator();
            
            while (narcIter.hasNext()) {
                narcInst = (CIMInstance)narcIter.next();
                prop1 = narcInst.getProperty("GroupComponent");
                
                // Compares the parsed key pairs themselves, not their values as the other matches
                // in this class do.
                if (LSIUtil.getKeyPairs(foundProp.getValue().getValue().toString()).containsAll(LSIUtil.getKeyPairs(prop1.getValue().getValue().toString())))
                {
                    foundProp1 = narcInst.getProperty("PartComponent");
                    // Each real adapter is built from the PartComponent's string, shares this
                    // adapter's ip and starts as Regular until the marking below.
                    realAdapters.add(new LSIFCAdapter(LSIUtil.getKeyPairs(foundProp1.getValue().toString()), ip));
                }
            }
        }
        
        Iterator adptIter = null;
        LSIFCAdapter realAdapter;
        
        // False when no component matched, so the adapter keeps its current type.
        if (isVirtual())
        {
            adapterType = Virtual;
            
            // Mark Real adapters to differentiate
            adptIter = realAdapters.iterator();
            while (adptIter.hasNext()) {
                realAdapter = (LSIFCAdapter) adptIter.next();
                // Private, but callable on another instance because access is checked per class in
                // Java.
                realAdapter.setAdapterType(Real);
            }
        }
    }
    
    public synchronized int getRightAdapterState() {
        return rightAdapterState;
    }
    
    public String getSerialNumber() {
        return SerialNumber;
    }
    
    public long getSpeed()
    {
        return Speed;
    }
    
    public String getStatus() {
        return Status;
    }
    
    public String getStatusInfo() {
        return StatusInfo;
    }
    
    public Vector getSupportedCOS()
    {
        return SupportedCOS;
    }
    
    public String getSystemCreationClassName()
    {
        return SystemCreationClassName;
    }
    
    public String getSystemName()
    {
        return SystemName;
    }
    
    public String getVersion() {
        return Version;
    }
    
    /**
     * Reads only the identity strings and Status for a virtual adapter; speed, capability and
     * address fields keep their defaults, since those come from the real adapters. Runs once,
     * guarded by the same adapterDiscovered flag as getFCAProperties.
     */
    private void getVirtualFCAProperties(LSIHashData aHashData) {
        
        CIMInstance inst;
        CIMProperty prop1;
        CIMValue val;
        
        
        if (!adapterDiscovered)
        {
            Iterator iter2 = aHashData.getFCCache().getInstFibreChannelAdapter().iterator();
            
            while (iter2.hasNext())
            {
                inst = (CIMInstance)iter2.next();
                
                if (LSIUtil.getKeyValues(Keys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs())))
                {
                    
                    // String
                    prop1 = inst.getProperty("SystemCreationClassName");
                    if ((val = prop1.getValue()) != null) {
                        SystemCreationClassName = val.getValue().toString();
                    }
                    
                    // String
                    prop1 = inst.getProperty("CreationClassName");
                    if ((val = prop1.getValue()) != null) {
                        CreationClassName = val.getValue().toString();
                    }
                    
                    // String
                    prop1 = inst.getProperty("SystemName");
                    if ((val = prop1.getValue()) != null) {
                        SystemName = val.getValue().toString();
                    }
                    
                    // String
                    prop1 = inst.getProperty("DeviceID");
                    if ((val = prop1.getValue()) != null) {
                        DeviceID = val.getValue().toString();
                    }
                    
                    // String
                    prop1 = inst.getProperty("Caption");
                    if ((val = prop1.getValue()) != null) {
                        Caption = val.getValue().toString();
                    }
                    
                    // String
                    prop1 = inst.getProperty("Description");
                    if ((val = prop1.getValue()) != null) {
                        Description = val.getValue().toString();
                    }
                    
                    // String
                    prop1 = inst.getProperty("Name");
                    if ((val = prop1.getValue()) != null) {
                        Name = val.getValue().toString();
                    }
                    
                    // String
                    prop1 = inst.getProperty("Status");
                    if ((val = prop1.getValue()) != null) {
                        Status = val.getValue().toString();
                    }
                    break;
                }
            }
        }
        // Set even when no instance matched, so a later call does not retry.
        adapterDiscovered = true;
    }
    
    /**
     * Stays false until getRedundantAdapters has added at least one real adapter.
     */
    public boolean isVirtual() {
        if (realAdapters.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
    
    private void setAdapterType(int type) {
        adapterType = type;
    }
    
    /**
     * No range check; getIcon treats any value outside 0 to 3 as healthy.
     */
    public void setIconStatus(int status) {
        iconStatus = status;
    }
}
