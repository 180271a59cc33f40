/*
 * Tracks one monitored host for a CIM management browser. It checks that the host can be reached,
 * reads operating-system and product properties from the host's CIM provider, builds the host's
 * list of FC and SCSI adapter objects and combines their results into one system icon level.
 * Connection data comes from an LSIHashData, which is either passed in or looked up by this
 * object's IP through LSIThreadManager. getSystemInfo has to run before checkRediscoveryCount,
 * because it stores the operating-system key vector that the later call uses. checkStatus empties
 * and refills a per-class cache of device paths and instances, which callers read through the
 * getInst accessors, and only then asks each adapter for its status. Several methods block on lock
 * objects from the shared per-host caches until another thread has filled the enumeration they
 * need.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.client.CIMClient;

/**
 * Only getAdapterList and getProductInfo are synchronized, so adapter discovery and product reads
 * are serialized per object, while status checks, cache fills and the plain setters and getters
 * run without a lock on this object.
 */
public class LSISystem
{
    /**
     * Loaded once, when the class is initialized, for the default locale. The static connection
     * texts below and the OS-type, undefined and minutes texts in getSystemInfo are all looked up
     * here, so a missing bundle or key fails with MissingResourceException the first time the
     * class or that text is used.
     */
    private static ResourceBundle resMessageBundle =
            ResourceBundle.getBundle("MessageBundle",Locale.getDefault());

    //  The private array reference to the list of adapters found on this
    //  system. The ArrayList object acts as a cache for the LSIFCAdapter
    //  objects of this system.
    private ArrayList AdapterList = new ArrayList();
    // The private reference to the host name of the system.
    private String Host;
    // The private reference to the name for the current system.
    private String Name;
    // The private reference to the IP address of the system.
    private String IP;
    // The private reference to the name of the CIMOM provider.
    private String NameSpace;
    // The private reference to the OS type.
    private String OSType;
    // The private reference to the OS version.
    private String Version;
    // The private reference to the system status used to the
    // create the entry in the tree.
    private String Status;
    // The private reference to the status icon for this system.
    private int iconStatus;
    // The private reference to the ProductName that corresponds
    // with this Product object.
    private String ProductName;
    // The private reference to the ProductVersion that corresponds
    // with this Product object.
    private String ProductVersion;
    // The private reference to the ProductVendor that corresponds
    // with this Product object.
    private String ProductVendor;
    // The private reference to the Rediscovery Count
    private int RediscoveryCount;
    // The private reference to the RediscoveryTimer Setting
    private int RediscoveryTimerSetting;
    // The private reference to indicate if the
    // current OS information is accurate
    private boolean isDataAccurate;
    //  The private reference to the String of the system's connectivity
    //  status value.
    private String SystemConnection;
    // True if we have already discovered possible adapters.
    private boolean discoveredAdapters = false;
    // True if the configuration data has been truncated.
    private boolean truncated = false;

    /**
     * Holds the key properties of the LSI_OperatingSystem path that getSystemInfo read last.
     * checkRediscoveryCount builds its object path from these keys, so until getSystemInfo has run
     * the vector is empty and that path carries no keys.
     */
    private Vector OSKeys = new Vector();
    // Date and Time
    private Calendar LocalDateTime;

    // Status Reporting
    public static final int OK      = 0;
    /**
     * Severity levels are ordered so that a larger number is worse, and the status checks combine
     * adapter results with Math.max; for example OK (0) and FAILURE (3) give 3. SYNCH (4) has no
     * image of its own and falls to the default case in getIcon.
     */
    public static final int WARNING = 1;
    public static final int UNKNOWN = 2;
    public static final int FAILURE = 3;
    public static final int SYNCH   = 4;

    /**
     * Connection texts are resolved from the bundle when the class loads. setSystemConnection
     * stores one of these, or the busy text built in getSystemInfo, and getSystemConnection
     * returns whichever was stored last.
     */
    public static final String SystemConnectionOK =
        resMessageBundle.getString("Ok_Button");
    public static final String SystemConnectionNoProvider =
        resMessageBundle.getString("Msg97");
    public static final String SystemConnectionNoSystem =
        resMessageBundle.getString("Msg98");
    public static final String SystemConnectionUnknown =
        resMessageBundle.getString("Msg99");
    /**
     * getSystemInfo uses this text as a prefix and appends the rescan interval and the plural
     * minutes word to it when the provider reports that its data is not accurate.
     */
    public static String SystemConnectionBusy =
        resMessageBundle.getString("Msg100");

    // Common strings used in instances
    public static HashMap StatusStrings = new HashMap();
    /**
     * Maps status text reported by the provider to a severity level stored as a decimal string, so
     * a caller has to parse the value; for example "PRED FAIL" gives "1" (WARNING) and
     * "UNRECOVERABLE" gives "3" (FAILURE). HashMap lookups are case-sensitive, which is why both
     * "OK" and "Ok" are entered, and text that is not listed gives null.
     */
    static
    {
        StatusStrings.put("OK",String.valueOf(OK));
        StatusStrings.put("Ok",String.valueOf(OK));
        StatusStrings.put("ERROR",String.valueOf(FAILURE));
        StatusStrings.put("DEGRADED",String.valueOf(WARNING));
        StatusStrings.put("UNKNOWN",String.valueOf(UNKNOWN));
        StatusStrings.put("PRED FAIL",String.valueOf(WARNING));
        StatusStrings.put("STARTING",String.valueOf(WARNING));
        StatusStrings.put("STOPPING",String.valueOf(WARNING));
        StatusStrings.put("SERVICE",String.valueOf(WARNING));
        StatusStrings.put("STRESSED",String.valueOf(WARNING));
        StatusStrings.put("UNSUPPORTED",String.valueOf(UNKNOWN));
        StatusStrings.put("CRITICAL",String.valueOf(FAILURE));
        StatusStrings.put("NON-CRITICAL",String.valueOf(WARNING));
        StatusStrings.put("UNRECOVERABLE",String.valueOf(FAILURE));
        // Components reported as not installed or not available count as OK, so they do not raise
        // the severity of the system.
        StatusStrings.put("NOT INSTALLED",String.valueOf(OK));
        StatusStrings.put("NOT AVAILABLE",String.valueOf(OK));
        StatusStrings.put("POWERDOWN IN PROGRESS",
                          String.valueOf(WARNING));
    }

    // Performance Cache
    private ArrayList refill_cache_enum_LSI_MediaPresent;
    /**
     * Each enum list holds the object paths of one CIM class in enumeration order, and the
     * matching inst list holds the instance fetched for each path at the same index. A fill
     * stopped by a rescan interrupt can leave an enum list one entry longer than its inst list.
     * fillInDeviceCache treats a null enum list as "class not yet read".
     */
    private ArrayList refill_cache_inst_LSI_MediaPresent;
    private ArrayList refill_cache_enum_LSI_StorageExtent;
    private ArrayList refill_cache_inst_LSI_StorageExtent;
    private ArrayList refill_cache_enum_LSI_AlarmDevice;
    private ArrayList refill_cache_enum_LSI_CDROMDrive;
    private ArrayList refill_cache_enum_LSI_Fan;
    private ArrayList refill_cache_enum_LSI_DiskDrive;
    private ArrayList refill_cache_enum_LSI_DVDDrive;
    private ArrayList refill_cache_enum_LSI_MagnetoOpticalDrive;
    private ArrayList refill_cache_enum_LSI_NumericSensor;
    private ArrayList refill_cache_enum_LSI_PowerSupply;
    private ArrayList refill_cache_enum_LSI_SafteProcessor;
    private ArrayList refill_cache_enum_LSI_SCSIInterface;
    private ArrayList refill_cache_enum_LSI_TapeDrive;
    private ArrayList refill_cache_enum_LSI_WormDrive;

    private ArrayList refill_cache_inst_LSI_AlarmDevice;
    private ArrayList refill_cache_inst_LSI_CDROMDrive;
    private ArrayList refill_cache_inst_LSI_DiskDrive;
    private ArrayList refill_cache_inst_LSI_DVDDrive;
    private ArrayList refill_cache_inst_LSI_Fan;
    private ArrayList refill_cache_inst_LSI_MagnetoOpticalDrive;
    private ArrayList refill_cache_inst_LSI_NumericSensor;
    private ArrayList refill_cache_inst_LSI_PowerSupply;
    private ArrayList refill_cache_inst_LSI_SafteProcessor;
    private ArrayList refill_cache_inst_LSI_SCSIInterface;
    private ArrayList refill_cache_inst_LSI_TapeDrive;
    private ArrayList refill_cache_inst_LSI_WormDrive;

    /**
     * Becomes true as soon as a fill starts. A CIM failure, an interrupt with an open client or
     * emptyDeviceCache sets it back to false. fillInDeviceCache does no work while it is true.
     */
    private boolean fillCache = false;
    /**
     * Counts the CIM failures during cache fills whose text exactly matches a read timeout.
     * getTimedoutCounter returns it, and nothing in this class resets it.
     */
    private int timedOutCounter = 0;

    /**
     * Leaves IP null. checkStatus and fillInDeviceCache look up the host record by IP, so those
     * calls need an object built with the IP constructor.
     */
    public LSISystem()
    {
    }


    /**
     * The IP is the key passed to LSIThreadManager.getSystemData and statusChanged, and it is
     * handed to every adapter that getAdapterList creates.
     */
    public LSISystem(String ip)
    {
        IP = ip;
    }

    // Checks the initial status of the adapters of this system and
    // updates the status icon when it changes.
    public void checkInitialStatus()
    {
        // Loop through all of the adapters attached to this system it checks
        // the status of the adapters and all devices below that adapter.
        int worstStatus = OK;
        // Scans the adapters already cached, without refreshing the device cache the way
        // checkStatus does. List entries of any other type are ignored, and because the worst
        // level starts at OK, an empty list gives OK.
        int status = OK;
        Iterator adapterIter = AdapterList.iterator();
        while (adapterIter.hasNext())
        {
            Object next = adapterIter.next();
            if (next instanceof LSIFCAdapter)
            {
                LSIFCAdapter aFCAdapter = (LSIFCAdapter)next;
                // Math.max keeps the most severe result seen so far; for example adapter results
                // 1, 0 and 3 leave a worst level of 3.
                status = aFCAdapter.checkInitialStatus();
                worstStatus = Math.max(worstStatus,status);
            }
            if (next instanceof LSISCSIAdapter)
            {
                LSISCSIAdapter aSCSIAdapter = (LSISCSIAdapter)next;
                status = aSCSIAdapter.checkInitialStatus();
                worstStatus = Math.max(worstStatus,status);
            }
        }
        // The stored level only ever becomes OK or WARNING here, but the comparison uses the raw
        // worst level. A worst level of UNKNOWN or FAILURE therefore differs from the stored value
        // on every call and reports a change each time.
        if (worstStatus != iconStatus)
        {
            // The thread manager is told about the change, keyed by this system's IP, before the
            // icon level is updated.
            LSIThreadManager.statusChanged(true, this.getIP());
            if (worstStatus == OK)
            {
                iconStatus = OK;
            }
            else
            {
                iconStatus = WARNING;
            }
        }
    }

    // Reads the rediscovery count and related OS data from the provider.
    public int checkRediscoveryCount(LSIHashData hashData)
        throws CIMException
    {
        // Opens a client of its own with the namespace and credentials from hashData. The finally
        // block below closes it on every exit, including when the provider error is rethrown.
        CIMClient cc = null;
        int number = 0;
        LSIHashData aHashData = hashData;
        CIMNameSpace ns = aHashData.getNameSpace();
        try
        {
            cc = new CIMClient(ns,
                               aHashData.getUserName(),
                               aHashData.getPassword(),
                               LSIUtil.getType());
            // Addresses the operating-system instance by the keys that getSystemInfo saved in
            // OSKeys. The namespace and host from the connection are set on the path before the
            // read.
            CIMObjectPath    op = new CIMObjectPath("LSI_OperatingSystem",
                                                    OSKeys);
            /* Use the name space info from the connection to override the
             * enumerations name space. */
            op.setNameSpace(ns.getNameSpace());
            op.setHost(ns.getHost());

            CIMInstance      inst = cc.getInstance(op,false);
            // This is the litteral name in CIM it is one word
            CIMProperty      prop = inst.getProperty("RediscoveryCount");
            CIMValue         val;

            // Each property is applied only when its value is non-null, so a null value leaves the
            // earlier contents in place. The count goes only into the local number and is
            // returned; it is not written to RediscoveryCount. The accuracy flag, the timer
            // setting and the clock are written straight to fields.
            if ((val = prop.getValue()) != null)
            {
                number = ((UnsignedInt32) val.getValue()).intValue();
            }
            prop = inst.getProperty("DataIsAccurate");

            if ((val = prop.getValue()) != null)
            {
                isDataAccurate = ((Boolean) val.getValue()).booleanValue();
            }
            prop = inst.getProperty("RescanTimerSetting");

            if ((val = prop.getValue()) != null)
            {
                RediscoveryTimerSetting =
                    ((UnsignedInt32) val.getValue()).intValue();
            }
            prop = inst.getProperty("LocalDateTime");

            if ((val = prop.getValue()) != null)
            {
                LocalDateTime = ((CIMDateTime) val.getValue()).getCalendar();
            }
            // Returns 0 when the count property has no value, because number starts at 0.
            return number;
        }
        catch (CIMException ce)
        {
            // Debug output depends on the global browser's flag. The exception is then rethrown
            // unchanged, so the caller sees the provider failure, and the finally block still
            // closes the client.
            if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
            {
                System.out.println("checkRediscoveryCount Error: "+ce);
            }
            throw ce;
        }
        finally
        {
            // Errors while closing are swallowed so that they cannot replace the returned count or
            // the exception already being thrown.
            try
            {
                if(cc != null)
                {
                    cc.close();
                }
            }
            catch(CIMException ce2){}
        }
    }

    // Refills the device cache and checks the status of the adapters of
    // this system. Returns false if the device cache could not be filled.
    public boolean checkStatus()
    {
        // Loop through all of the adapters attached to this system it checks
        // the status of the adapters and all devices below that adapter.
        int worstStatus = OK;
        int status = OK;
        // Looks up the host record by this object's IP. The same record supplies the
        // rescan-interrupt flag tested for each adapter below.
        LSIHashData aHashData = LSIThreadManager
            .getSystemData(this.getIP());
        // Clean out the old device cache and fill them in for this system
        emptyDeviceCache();
        // emptyDeviceCache, called just above, resets fillCache and every enum list, so this fill
        // reads every class again instead of being skipped. A false result, from a CIM failure or
        // a rescan interrupt, returns before any adapter is checked and leaves the icon unchanged.
        if (!fillInDeviceCache())
        {
            return false;
        }
        Iterator adapterIter = AdapterList.iterator();
        while (adapterIter.hasNext())
        {
            Object next = adapterIter.next();
            if (next instanceof LSIFCAdapter)
            {
                LSIFCAdapter aFCAdapter = (LSIFCAdapter)next;
                // When a rescan is interrupted, the remaining adapters are skipped but the loop
                // still runs to the end. The icon then reflects only the adapters checked before
                // the interrupt.
                if(!aHashData.getRescanInterrupt())
                {
                    status = aFCAdapter.checkStatus();
                    worstStatus = Math.max(worstStatus,status);
                }
            }
            else
            {
                // Every entry that is not an FC adapter is cast to a SCSI adapter. getAdapterList
                // adds only these two types.
                LSISCSIAdapter aSCSIAdapter = (LSISCSIAdapter)next;
                if(!aHashData.getRescanInterrupt())
                {
                    status = aSCSIAdapter.checkStatus();
                    worstStatus = Math.max(worstStatus,status);
                }
            }
        }
        if (worstStatus != iconStatus)
        {
            LSIThreadManager.statusChanged(true, this.getIP());
            if (worstStatus == OK)
            {
                iconStatus = OK;
            }
            else
            {
                iconStatus = WARNING;
            }
        }

        // True means the cache fill succeeded, even when the adapter checks were cut short by an
        // interrupt.
        return true;
    }

    // To check the system is alive IP firewall port
    public String checkSystemAlive(LSIHashData aHashData)
    {
        // Reachability is decided in two stages: first the name is resolved, then a TCP connection
        // is opened to a fixed port. The socket is closed straight away because only the success
        // of the connect matters.
        InetAddress curInetAddress = null;
        Socket aSocket = null;
        // Check if host is alive
        try
        {
            // Resolves the address stored in hashData, not the IP field of this object.
            curInetAddress = InetAddress.getByName(aHashData.getIPAddress());
            // open up a socket connection to the port within the host
            try
            {
                // Any IOException here, such as a refused connection, means the name resolved but
                // nothing accepted the connection on the port, and that case is reported as no
                // provider.
                aSocket = new Socket(curInetAddress,51375);
                aSocket.close();
            }
            catch (IOException e)
            {
                iconStatus = FAILURE;
                // Stores -1 in the system object held by aHashData. Every failure path in this
                // class uses -1 as the rediscovery count.
                aHashData.getLSISystem().setRediscoveryCount(-1);
                SystemConnection = this.SystemConnectionNoProvider;
                return SystemConnection;
            }
        }
        catch (UnknownHostException e)
        {
            // A host name that cannot be resolved is reported as no system rather than no
            // provider.
            iconStatus = FAILURE;
            aHashData.getLSISystem().setRediscoveryCount(-1);
            SystemConnection = this.SystemConnectionNoSystem;
            return SystemConnection;
        }
        // On success only the connection text changes. iconStatus is left alone, so a FAILURE set
        // by an earlier failed check stays until a status check changes it.
        SystemConnection = this.SystemConnectionOK;
        return SystemConnection;
    }
    /*
     * Empties the data needed for Performance
     */
    private void emptyDeviceCache()
    {
        // Clearing fillCache and every enum list lets the next fillInDeviceCache read every class
        // again. Each inst list is given a new list during that fill whenever its enum list is
        // recreated.
        fillCache                                   = false;
        refill_cache_enum_LSI_MediaPresent         = null;
        refill_cache_inst_LSI_MediaPresent         = null;
        refill_cache_enum_LSI_StorageExtent        = null;
        refill_cache_inst_LSI_StorageExtent        = null;
        refill_cache_enum_LSI_AlarmDevice          = null;
        refill_cache_enum_LSI_CDROMDrive           = null;
        refill_cache_enum_LSI_DiskDrive            = null;
        refill_cache_enum_LSI_DVDDrive             = null;
        refill_cache_enum_LSI_Fan                  = null;
        refill_cache_enum_LSI_MagnetoOpticalDrive  = null;
        refill_cache_enum_LSI_NumericSensor        = null;
        refill_cache_enum_LSI_PowerSupply          = null;
        refill_cache_enum_LSI_SafteProcessor       = null;
        refill_cache_enum_LSI_SCSIInterface        = null;
        refill_cache_enum_LSI_TapeDrive            = null;
        refill_cache_enum_LSI_WormDrive            = null;

        refill_cache_inst_LSI_CDROMDrive           = null;
        refill_cache_inst_LSI_DiskDrive            = null;
        refill_cache_inst_LSI_DVDDrive             = null;
        refill_cache_inst_LSI_MagnetoOpticalDrive  = null;
        refill_cache_inst_LSI_SafteProcessor       = null;
        refill_cache_inst_LSI_TapeDrive            = null;
        refill_cache_inst_LSI_WormDrive            = null;
    }

    //  If a rescan is stopped, immediately, cleanup and return true to re-fill
    //  the cache later.
    private boolean exitNow(LSIHashData aHashData,
                            CIMClient cc)
    {
        // Called before each enumeration and before each instance fetch, so an interrupted rescan
        // stops within one request. It closes the client itself, so a caller that gets true must
        // return without using cc again. With a non-null client it also clears fillCache, and
        // because fillInDeviceCache returns fillCache right after, an interrupted fill reports
        // false.
        if(aHashData.getRescanInterrupt())
        {
            if(cc != null)
            {
                try
                {
                    cc.close();
                }
                catch(CIMException ce){}
                fillCache = false;
            }
            return true;
        }

        else
        {
            return false;
        }
    }


    /*
     * fillInDeviceCache
     *  This is used for performance optimization to prevent reading system
     *  device information more than one time.
     */
    public boolean fillInDeviceCache()
    {
        // Reads fourteen CIM classes in a fixed order, and each is guarded by a null check on its
        // enum list so that a class already read is not fetched again. For every path returned by
        // enumInstances the path is stored, then the full instance is fetched with a separate
        // getInstance call, so a class with n devices costs n+1 requests.
        CIMObjectPath    cop = null;
        CIMClient        cc    = null;
        Enumeration      enumeration = null;
        // Once a fill has succeeded, later calls return true immediately. emptyDeviceCache has to
        // run first to force a refresh.
        if(fillCache == false)
        {
            // Set before any request, so the flag already reads true while the fill is in
            // progress. Each CIMException handler, and each interrupt with an open client, sets it
            // back to false.
            fillCache = true;
            try
            {
                LSIHashData aHashData = LSIThreadManager
                    .getSystemData(this.getIP());
                // Builds a fresh namespace and client from the host record. The client is closed
                // on each exit path: by exitNow on an interrupt, by the catch blocks on a CIM
                // failure, and after the try when the fill ends.
                CIMNameSpace ns = new CIMNameSpace(aHashData.getIPAddress(),
                                                   aHashData.getNamePath());
                cc = new CIMClient(ns,
                                   aHashData.getUserName(),
                                   aHashData.getPassword(),
                                   LSIUtil.getType());
                // One object path is reused for the following classes by changing only its class
                // name. Only the namespace is set on it, not the host.
                CIMObjectPath    op = new CIMObjectPath();
                /* Use the name space info from the connection to override
                 * the enumerations name space. */
                op.setNameSpace(ns.getNameSpace());

                try
                {
                    // Both lists are created before the interrupt check. A class interrupted at
                    // this point is left with empty, non-null lists, and a later call skips it
                    // unless emptyDeviceCache runs first.
                    if(refill_cache_enum_LSI_SCSIInterface == null)
                    {
                        // LSI SCSIInterface
                        op.setObjectName("LSI_SCSIInterface");
                        refill_cache_enum_LSI_SCSIInterface = new ArrayList();
                        refill_cache_inst_LSI_SCSIInterface = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        // Paths come back in the provider's order. Each path is recorded before
                        // the interrupt check, so an interrupt between the two adds leaves the
                        // enum list one entry longer than the inst list.
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_SCSIInterface.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_SCSIInterface.add(inst);
                        }
                    }

                }
                catch (CIMException ce)
                {
                    // A failure in one class ends the whole fill: fillCache is cleared, the client
                    // is closed and false is returned, and the classes after it are not read on
                    // this call.
                    fillCache = false;
                    // A timeout is recognised only by an exact match on the exception's text. Any
                    // other wording is not counted, though the fill still stops.
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_SCSIInterface"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // Storage extents are read second, with the same create, check, enumerate and
                    // fetch steps, so they are present whenever the SCSI interface block above
                    // finished without error.
                    if(refill_cache_enum_LSI_StorageExtent == null)
                    {
                        // LSI StorageExtent
                        op.setObjectName("LSI_StorageExtent");
                        refill_cache_enum_LSI_StorageExtent = new ArrayList();
                        refill_cache_inst_LSI_StorageExtent = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        // A failure at this point leaves the SCSI interface lists filled and these
                        // lists empty but non-null.
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_StorageExtent.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_StorageExtent.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    // These handlers differ only in the class name in their debug text. Each one
                    // clears fillCache, counts a matching timeout, closes the client and returns
                    // false.
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_StorageExtent"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // The CIM class read here is LSI_SafteProcessorDevice, while the fields and
                    // the accessor are named SafteProcessor.
                    if(refill_cache_enum_LSI_SafteProcessor == null)
                    {
                        // LSI SafteProcessor
                        op.setObjectName("LSI_SafteProcessorDevice");
                        refill_cache_enum_LSI_SafteProcessor = new ArrayList();
                        refill_cache_inst_LSI_SafteProcessor = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        // Results land in the SafteProcessor lists that getInstSafteProcessor
                        // returns.
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_SafteProcessor.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_SafteProcessor.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_SafteProcessor"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // CD-ROM drives follow; this block reaches the provider only if every class
                    // before it was read without a CIM failure.
                    if(refill_cache_enum_LSI_CDROMDrive == null)
                    {
                        // LSI CDROMDrive
                        op.setObjectName("LSI_CDROMDrive");
                        refill_cache_enum_LSI_CDROMDrive = new ArrayList();
                        refill_cache_inst_LSI_CDROMDrive = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_CDROMDrive.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            // One getInstance round trip per enumerated path, so the time spent
                            // here grows with the number of drives the host reports.
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_CDROMDrive.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_CDROMDrive"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // Disk paths are stored in order and paired by index with their instances, so
                    // after a completed fill the i-th entry of getInstDiskDrive belongs to the
                    // i-th enumerated path.
                    if(refill_cache_enum_LSI_DiskDrive == null)
                    {
                        // LSI DiskDrive
                        op.setObjectName("LSI_DiskDrive");
                        refill_cache_enum_LSI_DiskDrive = new ArrayList();
                        refill_cache_inst_LSI_DiskDrive = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_DiskDrive.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_DiskDrive.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_DiskDrive"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }


                try
                {
                    // DVD drives use the same reused path object, with only the class name
                    // changed.
                    if(refill_cache_enum_LSI_DVDDrive == null)
                    {
                        // LSI DVDDrive
                        op.setObjectName("LSI_DVDDrive");
                        refill_cache_enum_LSI_DVDDrive = new ArrayList();
                        refill_cache_inst_LSI_DVDDrive = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_DVDDrive.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_DVDDrive.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_DVDDrive"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // Both magneto-optical lists are created before the interrupt check.
                    // getInstMagnetoOpticalDrive at the end of the class returns the inst list.
                    if(refill_cache_enum_LSI_MagnetoOpticalDrive == null)
                    {
                        // LSI MagnetoOpticalDrive
                        op.setObjectName("LSI_MagnetoOpticalDrive");
                        refill_cache_enum_LSI_MagnetoOpticalDrive =
                            new ArrayList();
                        refill_cache_inst_LSI_MagnetoOpticalDrive =
                            new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_MagnetoOpticalDrive.
                                add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_MagnetoOpticalDrive.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of"+
                                           " LSI_MagnetoOpticalDrive of"+
                                           " fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // Tape drives are read after the optical classes. A failure here keeps the
                    // results of the classes already read, but the call still returns false.
                    if(refill_cache_enum_LSI_TapeDrive == null)
                    {
                        // LSI TapeDrive
                        op.setObjectName("LSI_TapeDrive");
                        refill_cache_enum_LSI_TapeDrive = new ArrayList();
                        refill_cache_inst_LSI_TapeDrive = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_TapeDrive.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_TapeDrive.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_TapeDrive"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // The CIM class name here is spelled LSI_WORMDrive, while the fields use
                    // WormDrive.
                    if(refill_cache_enum_LSI_WormDrive == null)
                    {
                        // LSI WormDrive
                        op.setObjectName("LSI_WORMDrive");
                        refill_cache_enum_LSI_WormDrive = new ArrayList();
                        refill_cache_inst_LSI_WormDrive = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_WormDrive.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_WormDrive.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_WORMDrive"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }


                // Unlike the other blocks, the interrupt check and the list creation sit outside a
                // try. op is also replaced by a new path that names only the class, so the
                // namespace set on the earlier path is not carried to this request or to the
                // alarm, fan, sensor and power-supply requests that reuse op after it.
                if(refill_cache_enum_LSI_MediaPresent == null)
                {
                    // LSI MediaPresent
                    refill_cache_enum_LSI_MediaPresent = new ArrayList();
                    refill_cache_inst_LSI_MediaPresent = new ArrayList();
                    if(exitNow(aHashData,cc))
                    {
                        return fillCache;
                    }
                    op = new CIMObjectPath("LSI_MediaPresent");


                    try
                    {
                        // Only the enumeration and fetches are inside this try. A CIMException
                        // from them takes the same clear, count, close and return-false steps as
                        // the other blocks.
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_MediaPresent.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_MediaPresent.add(inst);
                        }
                    }
                    catch (CIMException ce)
                    {
                        fillCache = false;
                        if (ce.toString().equals("CIM_ERR_FAILED" +
                            "(java.io.InterruptedIOException: Read timed out)"))
                        {
                            timedOutCounter++;
                        }
                        if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                        {
                            System.out.println("An instance of"+
                                               " LSI_MediaPresent of"+
                                               " fillInDeviceCache is not"+
                                               " found");
                        }
                        try
                        {
                            if(cc != null)
                            {
                                cc.close();
                            }
                        }
                        catch(CIMException ce2){}
                        return fillCache;
                    }
                }


                try
                {
                    // Reuses the path created for the media-present block, changing only its class
                    // name.
                    if(refill_cache_enum_LSI_AlarmDevice == null)
                    {
                        // LSI AlarmDevice
                        op.setObjectName("LSI_AlarmDevice");
                        refill_cache_enum_LSI_AlarmDevice = new ArrayList();
                        refill_cache_inst_LSI_AlarmDevice = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        // Alarm devices are enumerated through that replacement path, which has no
                        // namespace set.
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_AlarmDevice.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_AlarmDevice.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_AlarmDevice"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // Fans are read after alarms. Their inst list is returned by getInstFan.
                    if(refill_cache_enum_LSI_Fan == null)
                    {
                        // LSI Fan
                        op.setObjectName("LSI_Fan");
                        refill_cache_enum_LSI_Fan = new ArrayList();
                        refill_cache_inst_LSI_Fan = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_Fan.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_Fan.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_Fan"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // Numeric sensors are read next and paired index by index with their
                    // instances.
                    if(refill_cache_enum_LSI_NumericSensor == null)
                    {
                        // LSI NumericSensor
                        op.setObjectName("LSI_NumericSensor");
                        refill_cache_enum_LSI_NumericSensor = new ArrayList();
                        refill_cache_inst_LSI_NumericSensor = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_NumericSensor.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_NumericSensor.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_NumericSensor"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }

                try
                {
                    // Power supplies are the last class in the fill. When this block ends without
                    // error, control falls through to the close below and fillCache stays true.
                    if(refill_cache_enum_LSI_PowerSupply == null)
                    {
                        // LSI PowerSupply
                        op.setObjectName("LSI_PowerSupply");
                        refill_cache_enum_LSI_PowerSupply = new ArrayList();
                        refill_cache_inst_LSI_PowerSupply = new ArrayList();
                        if(exitNow(aHashData,cc))
                        {
                            return fillCache;
                        }
                        enumeration = cc.enumInstances(op, false);

                        while(enumeration.hasMoreElements())
                        {
                            // Struct - CIMObjectPath
                            cop = (CIMObjectPath) enumeration.nextElement();
                            refill_cache_enum_LSI_PowerSupply.add(cop);
                            if(exitNow(aHashData,cc))
                            {
                                return fillCache;
                            }
                            CIMInstance inst = cc.getInstance(cop,false);
                            refill_cache_inst_LSI_PowerSupply.add(inst);
                        }
                    }
                }
                catch (CIMException ce)
                {
                    fillCache = false;
                    if (ce.toString().equals("CIM_ERR_FAILED" +
                        "(java.io.InterruptedIOException: Read timed out)"))
                    {
                        timedOutCounter++;
                    }
                    if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                    {
                        System.out.println("An instance of LSI_PowerSupply"+
                                           " of fillInDeviceCache is not found");
                    }
                    try
                    {
                        if(cc != null)
                        {
                            cc.close();
                        }
                    }
                    catch(CIMException ce2){}
                    return fillCache;
                }
            } // end of try
            catch(Exception e)
            {
            }
            // Reached after the last class succeeds, or after a non-CIM exception from the try,
            // which the empty catch swallows without clearing fillCache. In both cases the client
            // is closed here and the method returns true.
            try
            {
                if(cc != null)
                {
                    cc.close();
                }
            }
            catch(CIMException ce2){}
        } // end of if(fillCache == false)

        // Returns the flag: false after a CIM failure or an interrupt with an open client, and
        // true otherwise, including when the flag was already set on entry.
        return fillCache;
    }

    // Returns the ArrayList for the adapter objects for this system.
    public synchronized ArrayList getAdapterList(LSIHashData aHashData)
    {
        // Blocks until another thread has filled the FC adapter enumeration and notified on the
        // cache's lock object. wait is called while holding that object's monitor, as Object.wait
        // requires. The loop tests the condition again after each wakeup, and interrupts are
        // ignored.
        Boolean fibreChannelAdapterLock =
            aHashData.getFCCache().getFibreChannelAdapterLock();
        synchronized (fibreChannelAdapterLock)
        {
            while(aHashData.getFCCache().getEnumFibreChannelAdapter() == null)
            {
                try
                {
                    aHashData.getFCCache().getFibreChannelAdapterLock()
                        .wait();
                }
                catch (InterruptedException ie) {}
            }
        }
        // Also waits for the SCSI controller enumeration, because FC discovery below removes
        // matching controllers from it and the SCSI loop then reads it.
        Boolean scsiControllerLock =
            aHashData.getSCSICache().getSCSIControllerLock();
        synchronized (scsiControllerLock)
        {
            while(aHashData.getSCSICache().getEnumSCSIController() == null)
            {
                try
                {
                    aHashData.getSCSICache().getSCSIControllerLock()
                        .wait();
                }
                catch (InterruptedException ie) {}
            }
        }
        // Discovery runs only on the first call, and later calls return the list built then. The
        // flag is set even when both enumerations were empty, so a later call does not look again.
        if(discoveredAdapters == false)
        {
           // FC Adapter
            Iterator iter1 =
                aHashData.getFCCache().getEnumFibreChannelAdapter().iterator();
            CIMProperty prop = null;
            while (iter1.hasNext())
            {

                // An FC adapter counts as redundant when a redundancy-component instance's
                // PartComponent reference yields key values that are all among this adapter's key
                // values. Such adapters are not added.
                CIMObjectPath cop = (CIMObjectPath) iter1.next();
                boolean redundant = false;
                Iterator narcIter = aHashData.getFCCache()
                    .getInstNetworkAdapterRedundancyComponent().iterator();

                while (narcIter.hasNext())
                {
                    CIMInstance fcInst = (CIMInstance) narcIter.next();
                    // This is the litteral name in CIM it is one word
                    prop = fcInst.getProperty("PartComponent");
                    // The test is containment between value collections that LSIUtil builds from
                    // the adapter's keys and from the PartComponent text. The first match ends the
                    // inner loop.
                    if(LSIUtil.getKeyValues(cop.getKeys()).containsAll(
                       LSIUtil.getKeyValues(
                       LSIUtil.getKeyPairs(prop.getValue().getValue().toString()
                       ))))
                    {
                        redundant = true;
                        break;
                    }
                }

                if (!redundant)
                {
                    // The FC adapter is added, then the SCSI controller linked to it is removed
                    // from the shared SCSI cache. This has to happen before the SCSI loop below;
                    // otherwise that controller would also be added as a SCSI adapter.
                    AdapterList.add(new LSIFCAdapter(cop.getKeys(), this.IP));
                    removeSCSIadapter(aHashData, cop.getKeys());
                }
            }

            // SCSI Adapter
            Iterator iter2 =
                aHashData.getSCSICache().getEnumSCSIController().iterator();
            while (iter2.hasNext())
            {
                CIMObjectPath cop = (CIMObjectPath) iter2.next();
                // The class name must match exactly, so paths of any other class in the SCSI
                // enumeration, including differently named subclasses, are not turned into
                // adapters.
                if (cop.getObjectName().equals("LSI_SCSIController"))
                {
                    AdapterList.add(new LSISCSIAdapter(cop.getKeys(), this.IP));
                }
            }
        }
        discoveredAdapters = true;
        return AdapterList;
    }

    // Returns the ArrayList for the adapter objects for this system.
    public ArrayList getAdapters()
    {
        // Returns the live list without running discovery, so it is empty until getAdapterList has
        // run. Callers share the same list object.
        return AdapterList;
    }

    // Returns the ArrayList for the adapter objects for this system.
    public ArrayList getFCAdapters()
    {
        // Returns the same list as getAdapters, SCSI adapters included.
        return AdapterList;
    }

    // Gets the Host name string.
    public String getHost()
    {
        return Host;
    }

    // Returns the ImageIcon for the status of this system.
    public ImageIcon getIcon()
    {
        // Each level maps to one image under the classpath root, and SYNCH or any other value
        // falls to the plain system image. The path is resolved through this class, so the images
        // must be packaged with it.
        String iconPath = null;
        switch (iconStatus)
        {
            case OK:
                iconPath  = "/images/System.gif";
                break;
            case WARNING:
                iconPath  = "/images/SystemWarn.gif";
                break;
            case UNKNOWN:
                iconPath  = "/images/SystemUnknown.gif";
                break;
            case FAILURE:
                iconPath  = "/images/SystemError.gif";
                break;
            default:
                iconPath  = "/images/System.gif";
        }
        return new ImageIcon(this.getClass().getResource(iconPath));
    }

    // Performance Cache
    public ArrayList getInstAlarmDevice()
    {
        // The cache getters return the lists built by fillInDeviceCache, or null before a fill has
        // reached that class. A later fill replaces them with new lists rather than clearing them,
        // so a caller holding an old list keeps the old contents.
        return refill_cache_inst_LSI_AlarmDevice;
    }

    public ArrayList getInstCDROMDrive()
    {
        return refill_cache_inst_LSI_CDROMDrive;
    }

    public ArrayList getInstDiskDrive()
    {
        return refill_cache_inst_LSI_DiskDrive;
    }

    public ArrayList getInstDVDDrive()
    {
        return refill_cache_inst_LSI_DVDDrive;
    }

    public ArrayList getInstFan()
    {
        return refill_cache_inst_LSI_Fan;
    }

    public ArrayList getInstMediaPresent()
    {
        // The media-present list is read through a path with no namespace set, unlike the classes
        // read before it.
        return refill_cache_inst_LSI_MediaPresent;
    }

    public ArrayList getInstNumericSensor()
    {
        return refill_cache_inst_LSI_NumericSensor;
    }

    public ArrayList getInstPowerSupply()
    {
        return refill_cache_inst_LSI_PowerSupply;
    }

    public ArrayList getInstSafteProcessor()
    {
        return refill_cache_inst_LSI_SafteProcessor;
    }

    public ArrayList getInstSCSIInterface()
    {
        // The SCSI interface lists are filled first, so they are complete whenever any later class
        // was reached.
        return refill_cache_inst_LSI_SCSIInterface;
    }

    public ArrayList getInstStorageExtent()
    {
        return refill_cache_inst_LSI_StorageExtent;
    }

    public ArrayList getInstTapeDrive()
    {
        return refill_cache_inst_LSI_TapeDrive;
    }

    public ArrayList getInstWormDrive()
    {
        return refill_cache_inst_LSI_WormDrive;
    }

    // Gets the IP address string.
    public String getIP()
    {
        return IP;
    }

    // To check the OS's date and time
    public Calendar getLocalDateTime()
    {
        // Null until checkRediscoveryCount, getSystemInfo or setLocalDateTime supplies a value. It
        // holds the host clock as the provider reported it at that read, not a running time.
        return LocalDateTime;
    }

    // Gets the system name string.
    public String getName()
    {
        // strip off 'Hostname:' from Name
        int index = Name.indexOf(":");
        // Drops everything up to the colon plus one more character and writes the result back into
        // Name. For example, in "Hostname: srv1" the colon is at 8, so the result is "srv1" from
        // index 10. Because Name is overwritten, a second call strips again only if another colon
        // remains.
        if(index != -1)
            Name = Name.substring(index+2,Name.length());
        return Name;
    }

    // Gets the provider name string.
    public String getNameSpace()
    {
        return NameSpace;
    }

    // Gets the OS type string.
    public String getOSType()
    {
        return OSType;
    }

    // Gets the Product information
    public synchronized void getProductInfo(LSIHashData aHashData)
    {
        // Waits until another thread has filled the product enumeration and notified on the
        // product lock, then reads the instance list of the same cache.
        Boolean productLock = aHashData.getSoftwareCache().getProductLock();
        synchronized (productLock)
        {
            while(aHashData.getSoftwareCache().getEnumProduct() == null)
            {
                try
                {
                    aHashData.getSoftwareCache().getProductLock().wait();
                }
                catch (InterruptedException ie) {}
            }
        }

        Iterator iter1 =
            aHashData.getSoftwareCache().getInstProduct().iterator();

        // Each product instance is read in turn, and each non-null Name, Version or Vendor
        // overwrites the field. With several instances the last one to supply a value wins, so the
        // three fields can come from different instances.
        while (iter1.hasNext())
        {
            CIMInstance inst = (CIMInstance) iter1.next();
            // This is the litteral name in CIM it is one word
            CIMProperty prop = inst.getProperty("Name");
            CIMValue val;

            if ((val = prop.getValue()) != null)
                this.ProductName = val.getValue().toString();

            prop = inst.getProperty("Version");
            if ((val = prop.getValue()) != null)
            {
                this.ProductVersion = val.getValue().toString();
            }
            prop = inst.getProperty("Vendor");
            if ((val = prop.getValue()) != null)
            {
                this.ProductVendor = val.getValue().toString();
            }
        }
    }

    public String getProductName()
    {
        return ProductName;
    }

    public String getProductVendor()
    {
        return ProductVendor;
    }

    public String getProductVersion()
    {
        return ProductVersion;
    }

    /**
     * Set by getSystemInfo from the provider, or to -1 by the failure paths in this class.
     * checkRediscoveryCount returns a fresh count without storing it here.
     */
    public int getRediscoveryCount()
    {
        return RediscoveryCount;
    }

    /**
     * getSystemInfo presents this value in minutes when it builds the busy message.
     */
    public int getRediscoveryTimerSetting()
    {
        return RediscoveryTimerSetting;
    }

    // Returns the status string.
    public String getStatus()
    {
        return Status;
    }

    // Return the System Connection string.
    public String getSystemConnection()
    {
        return SystemConnection;
    }

    // Get the system information and store the values in the variables.
    public void getSystemInfo(LSIHashData aHashData)
        throws CIMException
    {
        // Works in three steps: a probe that rejects hosts serving CIM_UnitaryComputerSystem, a
        // read of the system name, and a read of the operating-system properties, which stops
        // early if the provider says its data is not accurate.
        Enumeration      enumeration = null;
        CIMObjectPath    cop;
        CIMProperty      prop;
        CIMValue         val;
        CIMInstance      inst;
        boolean          instanceFound = false;
        int iTemp = 0;

        /* We need to know the instance class of the type Operating System -
         * We try CIM_UnitaryComputerSystem - if the instance is enumerable,
         * we assume to have the wrong instance class - otherwise
         * a CIMException is raised and we find the Right LSI - OS Class.
         */
        CIMNameSpace ns = new CIMNameSpace(aHashData.getIPAddress(),
                                           aHashData.getNamePath());
        // Any failure of the probe, including a CIMException for a class the provider lacks, is
        // swallowed. Only an enumeration that actually yields an instance counts as found.
        try
        {
            // Uses the shared client held by the host record, and this method does not close it.
            CIMClient cc = aHashData.getCIMClient();
            CIMObjectPath    op = new CIMObjectPath();
            /* Use the name space info from the connection to override
             * the enumerations name space. */
            op.setNameSpace(ns.getNameSpace());
            op.setHost(ns.getHost());

            op.setObjectName("CIM_UnitaryComputerSystem");
            enumeration = cc.enumInstances(op, false);
            if(enumeration.hasMoreElements())
            {
                // Struct - CIMObjectPath
                cop = (CIMObjectPath) enumeration.nextElement();
                inst = cc.getInstance(cop,false);
                instanceFound = true;
            }
        }
        catch (Exception e)
        {

        }

        if (instanceFound == true)
        {
            // Raised before any field is changed, so Name, OSType and the connection text keep
            // their earlier values in this case.
            throw new CIMException("CIM_ERR_INVALID_CLASS");
        }

        // OK now switch to the other provider
        ns = new CIMNameSpace(aHashData.getIPAddress(),
                              aHashData.getNamePath());
        try
        {
            CIMClient cc = aHashData.getCIMClient();
            CIMObjectPath    op = new CIMObjectPath();
            /* Use the name space info from the connection to override
             * the enumerations name space. */
            op.setNameSpace(ns.getNameSpace());
            op.setHost(ns.getHost());

            // When several system instances exist, each non-null Name overwrites the one before,
            // so the last one enumerated wins.
            op.setObjectName("LSI_UnitaryComputerSystem");
            enumeration = cc.enumInstances(op, false);
            while(enumeration.hasMoreElements())
            {
                // Struct - CIMObjectPath
                cop = (CIMObjectPath) enumeration.nextElement();
                inst = cc.getInstance(cop,false);
                // This is the litteral name in CIM it is one word
                prop = inst.getProperty("Name");

                if ((val = prop.getValue()) != null)
                {
                    this.Name = val.getValue().toString();
                }
            }

            op.setObjectName("LSI_OperatingSystem");
            enumeration = cc.enumInstances(op, false);
            // Read each instance until one reports inaccurate data
            while(enumeration.hasMoreElements())
            {
                // Struct - CIMObjectPath
                cop = (CIMObjectPath) enumeration.nextElement();
                // OSKeys is replaced for every instance read. It ends up holding the keys of the
                // last instance reached: either the last enumerated or the one that stopped the
                // loop.
                OSKeys = cop.getKeys();
                inst = cc.getInstance(cop,false);
                // This is the litteral name in CIM it is one word
                prop = inst.getProperty("OSType");

                if ((val = prop.getValue()) != null)
                {
                    // OSType arrives as an unsigned 16-bit code. Codes 18, 36 and 58 select named
                    // bundle texts, and any other code gives the Undefined text plus the number;
                    // for example, 99 gives that text followed by " - 99".
                    iTemp = ((UnsignedInt16) val.getValue()).intValue();
                    switch (iTemp)
                    {
                        case 18:
                            this.OSType = resMessageBundle.getString("Windows_NT");
                            break;
                        case 36:
                            this.OSType = resMessageBundle.getString("Linux");
                            break;
                        case 58:
                            this.OSType = resMessageBundle.getString("Operating_System1");
                            break;
                        default:
                            this.OSType = resMessageBundle.getString("Undefined")
                                         + " - " + iTemp;
                    }
                }
                prop = inst.getProperty("Version");
                // Both the CIMValue and the object it wraps must be non-null before toString is
                // called.
                if ((val = prop.getValue()) != null && prop.getValue().getValue() != null)
                {
                    this.Version = val.getValue().toString();
                }
                prop = inst.getProperty("RediscoveryCount");
                if ((val = prop.getValue()) != null)
                {
                    RediscoveryCount = ((UnsignedInt32) val.getValue()).intValue();
                }
                // isDataAccurate keeps its previous value when this property is null. Its initial
                // value is false, so if no read has ever supplied the property, the busy path
                // below is taken.
                prop = inst.getProperty("DataIsAccurate");
                if ((val = prop.getValue()) != null)
                {
                    isDataAccurate = ((Boolean) val.getValue()).booleanValue();
                }
                prop = inst.getProperty("RescanTimerSetting");
                if ((val = prop.getValue()) != null)
                {
                    RediscoveryTimerSetting = ((UnsignedInt32) val.getValue()).intValue();
                }
                prop = inst.getProperty("LocalDateTime");
                if ((val = prop.getValue()) != null)
                {
                    LocalDateTime = ((CIMDateTime) val.getValue()).getCalendar();
                }
                // Inaccurate data ends the method at once. The icon becomes FAILURE, the
                // connection text becomes the busy prefix plus the interval (a setting of 15 gives
                // the prefix, "15 ", then the plural minutes word), and the count becomes -1. The
                // method returns normally, so the success text at the end is not written.
                if(isDataAccurate != true)
                {
                    this.iconStatus = FAILURE;
                    String mins = new Integer (this.RediscoveryTimerSetting).toString();
                    mins += " " + resMessageBundle.getString("Minute_In_Plural");
                    String statusString = this.SystemConnectionBusy + mins;
                    this.setSystemConnection(statusString);
                    aHashData.getLSISystem().setRediscoveryCount(-1);
                    return;
                }
            }
        }
        catch (CIMException ce)
        {
            // A provider error sets the connection text to no provider, marks the count -1 and is
            // rethrown unchanged.
            if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
            {
                System.out.println("LSISystem:getSystemInfo() CIMException: "+ce);
            }
            this.setSystemConnection(SystemConnectionNoProvider);
            aHashData.getLSISystem().setRediscoveryCount(-1);
            throw ce;
        }
        catch (Exception e)
        {
            // Any other failure, such as a ClassCastException from a property of an unexpected
            // type, is reported as unknown and converted to a plain CIMException, so callers only
            // ever receive CIMException from this method.
            if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
            {
                System.out.println("LSISystem:getSystemInfo() Exception: "+e);
            }
            this.setSystemConnection(SystemConnectionUnknown);
            aHashData.getLSISystem().setRediscoveryCount(-1);
            throw new CIMException();
        }
        // Reached only when both enumerations finished and every operating-system instance
        // reported accurate data.
        this.setSystemConnection(SystemConnectionOK);
    }

    public int getTimedoutCounter()
    {
        // A running total for this object across fills; emptyDeviceCache does not reset it.
        return timedOutCounter;
    }

    // Gets the OS version string.
    public String getVersion()
    {
        return Version;
    }

    // To check the OS has accurate information
    public boolean isDataAccurate()
    {
        // Reflects the last DataIsAccurate value read by getSystemInfo or checkRediscoveryCount,
        // and is false until one of them has read it.
        return isDataAccurate;
    }

    //  Returns true if the configuration data is truncated.
    public boolean isTruncated()
    {
        return truncated;
    }

    /**
     * Links an FC adapter to its SCSI controller through the device-identity cache. It finds the
     * first identity whose SystemElement reference matches the adapter keys, takes that identity's
     * SameElement reference, and removes the first SCSI controller path that matches it, editing
     * the shared SCSI cache list in place.
     */
    public void removeSCSIadapter(LSIHashData aHashData, Vector adapterKeys)
    {
        CIMProperty prop = null;
        CIMProperty foundProp = null;
        Boolean scsiControllerLock =
            aHashData.getSCSICache().getSCSIControllerLock();
        synchronized (scsiControllerLock)
        {
            // Waits for both the SCSI controller and the device identity enumerations, because the
            // code below reads one and edits the other.
            while(aHashData.getSCSICache().getEnumSCSIController() == null)
            {
                try
                {
                    aHashData.getSCSICache().getSCSIControllerLock()
                        .wait();
                }
                catch (InterruptedException ie) {}
            }
        }
        Boolean deviceIdentityLock =
            aHashData.getFCCache().getDeviceIdentityLock();
        synchronized (deviceIdentityLock)
        {
            while(aHashData.getFCCache().getEnumDeviceIdentity() == null)
            {
                try
                {
                    aHashData.getFCCache().getDeviceIdentityLock()
                        .wait();
                }
                catch (InterruptedException ie) {}
            }
        }

        Iterator diIter = aHashData.getFCCache().getInstDeviceIdentity()
            .iterator();
        while (diIter.hasNext())
        {
            CIMInstance fcInst = (CIMInstance) diIter.next();
            // This is the litteral name in CIM it is one word
            prop = fcInst.getProperty("SystemElement");
            foundProp = null;
            // Only the first matching identity is used. With no match, foundProp stays null and
            // nothing is removed.
            if (LSIUtil.getKeyValues(adapterKeys).containsAll(
                LSIUtil.getKeyValues(
                    LSIUtil.getKeyPairs( prop.getValue().getValue().toString()))))
            {
                // Look to see if this entry contains the key values
                foundProp = fcInst.getProperty( "SameElement" );
                break;
            }
        }

        if (foundProp != null)
        {
            // Iterate through and remove the SCSI adapter that contains
            // those key values. These should match the rest of the
            // key property values.
            Iterator scCont = aHashData.getSCSICache().getEnumSCSIController()
                .iterator();
            int counter = 0;
            while (scCont.hasNext())
            {
                CIMObjectPath scsiCOP = (CIMObjectPath) scCont.next();
                Vector cont = scsiCOP.getKeys();
                // Removal uses the running index, and the method returns right away, so the
                // iterator is never advanced after the list changes and at most one controller is
                // removed.
                if (LSIUtil.getKeyValues(cont).containsAll(
                            LSIUtil.getKeyValues(
                            LSIUtil.getKeyPairs
                            (foundProp.getValue().getValue().toString()))))
                {
                    aHashData.getSCSICache().getEnumSCSIController()
                        .remove(counter);
                    return;
                }
                counter++;
            }
        }
    }

    // Sets the OS's date and time
    public void setLocalDateTime(Calendar DateTime)
    {
        // Stores the caller's Calendar object itself, so later changes the caller makes to it are
        // seen through getLocalDateTime.
        LocalDateTime = DateTime;
    }

    // Sets the rediscovery count.
    public void setRediscoveryCount(int rediscoveryCount)
    {
        // The failure paths in this class call this with -1.
        this.RediscoveryCount = rediscoveryCount;
    }

    public void setSystemConnection(String systemStatus)
    {
        // Accepts any text, not only the predefined connection strings, as the busy message in
        // getSystemInfo shows.
        this.SystemConnection = systemStatus;
    }
    //  Marks whether the configuration data is truncated.
    public void setTruncated(boolean newTruncated)
    {
        // isTruncated reads this flag back; it stays false until this is called.
        truncated = newTruncated;
    }

    // Performance Cache
    public ArrayList getInstMagnetoOpticalDrive()
    {
        // Paired with the magneto-optical enum list that fillInDeviceCache fills, and null until a
        // fill reaches that class.
        return refill_cache_inst_LSI_MagnetoOpticalDrive;
    }

}
