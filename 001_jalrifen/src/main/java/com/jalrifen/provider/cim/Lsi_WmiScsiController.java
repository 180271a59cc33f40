/*
 * Builds CIM instances that describe LSI SCSI controllers. Enumeration is handed to the inherited
 * adapter enumeration. A single lookup copies the object path keys into a fresh instance, resolves
 * the adapter from that instance, and then fills the controller properties. Those properties come
 * from four sources on the adapter: the SCSI port (bus width, sync period code, SCSI ID and
 * signaling type), the IOC PCI device ID, the IO unit MPI status and the version strings. A static
 * list holds the names of the two diagnostic tests, and the static initializer fills it once when
 * the class loads.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.ArrayList;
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
 * <P>Represents a SCSI Controller on a computer system running LSI Logic Storage
 *    Standard.
 */

public class Lsi_WmiScsiController extends CimClass {
    /**
     * Shared by all instances and publicly reachable; the static block below adds its two entries
     * once, at class load.
     */
    public static ArrayList SupportedTests = new ArrayList();

    private LSI_ControllerDiagResult DiagResult;

    static {
        SupportedTests.add("LSI_MPTConfigVerificationTest");
        SupportedTests.add("LSI_DiagnosticResetTest");
    }
    public Lsi_WmiScsiController() {
        ClassName = "LSI_WMISCSIController";
    }

    /**
     * Deep is not used; the fixed code 13 is passed through to enumAdapters unchanged.
     */
    public Vector enumClass (CIMClass Cc, boolean Deep) {
        return enumAdapters(Cc,13);
    }

    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)
            throws CIMException {
        LsiAdapter adapter;

        // Keys are copied onto the new instance before getAdapter runs, because that lookup
        // receives only the instance and must find the identifying keys on it.
        CIMInstance ci = Cc.newInstance();
        // copying keys from the CIMObjectPath
        Vector copKeys = Cop.getKeys();
        Iterator keyIter = copKeys.iterator();
        while (keyIter.hasNext()) {
            CIMProperty cp = (CIMProperty) keyIter.next();
            ci.setProperty(((CIMElement) cp).getName(), cp.getValue());
        }
        // getting the adapter for the instance
        try {
            adapter = getAdapter(ci);
        }
        catch (LsiException le) {
            // Any LsiException from the lookup is reported to the CIM client only as
            // CIM_ERR_NOT_FOUND, and its own message is not passed on.
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        setWmiSCSIContollerProps(ci, adapter);
        return ci;
    }

    public void  setWmiSCSIContollerProps(CIMInstance Ci, LsiAdapter Adapter)
    {
        int maxDataWidth, mult;
        long maxTransRate;

        // The adapter must be an LsiSCSIAdapter; with any other subtype this cast throws
        // ClassCastException before any property is set.
        LsiSCSIAdapter scsiAdp = (LsiSCSIAdapter) Adapter;
        LsiScsiControllerPort Port = scsiAdp.getScsiPort();

        // Width code 0 means an 8-bit bus and code 1 a 16-bit bus; the multiplier doubles the
        // transfer rate for the wide bus. Any other code stores -1 in both as an unknown marker.
        if (Port.getWidth() == 0) {
            maxDataWidth = 8;
            mult = 1;
        }
        else if (Port.getWidth() == 1) {
            maxDataWidth = 16;
            mult = 2;
        }
        else {
            maxDataWidth = -1;
            mult = -1;
        }

        /* Only support up to Ultra320 */
        switch (Port.getMinSyncTransPerCode()) {
            case 12:
                maxTransRate = 20000000 * mult;
                break;
            case 11:
                maxTransRate = 33000000 * mult;
                break;
            case 10:
                maxTransRate = 40000000 * mult;
                break;
            case 9:
                maxTransRate = 80000000 * mult;
                break;
            case 8:
                maxTransRate = 160000000 * mult;
                break;
            case 0:
                maxTransRate = 0;
                break;
            default:
                // Codes 13 to 254 derive the rate from the period as 4 ns per code step. For
                // example, code 25 gives 100 ns, which is 10^9 / 100 = 10000000, or 20000000 on a
                // wide port. Negative codes and codes of 255 or more store -1.
                if (Port.getMinSyncTransPerCode() > 12 && Port.getMinSyncTransPerCode() < 255) {
                    // period in nanoseconds
                    double period = Port.getMinSyncTransPerCode() * 4;
                    // The division is done in double and then truncated to long, so a fractional
                    // rate loses its fraction.
                    maxTransRate = (long) (Math.pow(10, 9) / period * mult);
                }
                else {
                    maxTransRate = -1;
                }
                break;
        }

        String manufacturer, caption, model, drvVersion, fwVersion, biosVersion, contScsiId, scsiMode;
        // Only the two known PCI device IDs fill manufacturer, caption and model; any other ID
        // leaves all three as empty strings rather than null.
        switch (Adapter.getIoc().getPciDeviceId()) {
            case 0x0030:
                manufacturer = "LSI Logic Corporation";
                caption = "LSI Logic Corporation, 53C1030 SCSI Controller";
                model = "LSI 53C1030";
                break;
            case 0x0020:
                manufacturer = "LSI Logic Corporation";
                caption = "LSI Logic Corporation, 53C1020 SCSI Controller";
                model = "LSI 53C1020";
                break;
            default:
                manufacturer = "";
                caption = "";
                model = "";
                break;
        }

        // A false MPI status is reported as Unknown, not as a failure, so the status here is
        // either Ok or Unknown.
        boolean tmpStatus = Adapter.getIoUnit().getMpiStatus();
        String status, errorDescription;
        if (tmpStatus) {
            status = "Ok";
            errorDescription = "Controller Ok";
        }
        else {
            status = "Unknown";
            errorDescription = "Check Controller - Status Unknown";
        }

        drvVersion = Adapter.getDriverVersion();
        fwVersion = Adapter.getFirmwareVersion();
        biosVersion = Adapter.getBiosVersion();
        // The port SCSI ID is written as unpadded lowercase hex; for example, ID 7 gives "7" and
        // ID 15 gives "f".
        contScsiId = Integer.toHexString(scsiAdp.getScsiPort().getPortScsiId());

        // Signaling type codes 1 to 3 map to a bus mode name, and every other code, including 0,
        // yields Unknown.
        switch (scsiAdp.getScsiPort().getSignalingType()) {
            case 1:
                scsiMode = "High Voltage Differential";
                break;
            case 2:
                scsiMode = "Single Ended";
                break;
            case 3:
                scsiMode = "Low Voltage Differential";
                break;
            default:
                scsiMode = "Unknown";
                break;
        }

        /*
         * Setting Lsi_WmiScsiController properties.
         */
        Ci.setProperty("Status", new CIMValue(status, stringCdt));
        Ci.setProperty("Manufacturer", new CIMValue(manufacturer, stringCdt));
        Ci.setProperty("Caption", new CIMValue(caption, stringCdt));
        Ci.setProperty("Model", new CIMValue(model, stringCdt));
        // Width and rate are boxed as Integer and Long to match the uint32 and uint64 data types,
        // and the -1 unknown markers are written as they stand.
        Ci.setProperty("MaxDataWidth", new CIMValue(new Integer(maxDataWidth), uInt32Cdt));
        Ci.setProperty("MaxTransferRate", new CIMValue(new Long(maxTransRate), uInt64Cdt));
        Ci.setProperty("ErrorDescription", new CIMValue(errorDescription, stringCdt));
        Ci.setProperty("DriverVersion", new CIMValue(drvVersion, stringCdt));
        Ci.setProperty("FirmwareVersion", new CIMValue(fwVersion, stringCdt));
        Ci.setProperty("BIOSVersion", new CIMValue(biosVersion, stringCdt));
        Ci.setProperty("ControllerSCSIID", new CIMValue(contScsiId, stringCdt));
        Ci.setProperty("SCSIMode", new CIMValue(scsiMode, stringCdt));
    }
}
