/*
 * Holds one disk drive's CIM data for a given host IP and turns its ASC/ASCQ code pairs into
 * display text. getDevice does the first full read from the host's device cache, waiting on the
 * cache's lock until the disk drive instances exist. checkStatus later re-reads the system data
 * that LSIThreadManager keeps for the same IP and reports changes through
 * LSIThreadManager.statusChanged. Both find this drive's CIMInstance by comparing key values with
 * DeviceKeys, and the role flags set from outside (IM, IS, hot spare) decide which properties each
 * pass reads. The inherited iconStatus, set here and read by getIcon, picks the tree image, while
 * two static tables filled once at class load map hex code keys to messages for the three
 * description getters.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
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
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is a derivative of the LSIDevice for holding DiskDrive specific
 * data.
 */
public class LSIDiskDrive extends LSIDevice
{
    /**
     * Loaded once with the JVM default locale when the class initialises. The static block below
     * reads many keys from it, so a missing bundle or key throws MissingResourceException and
     * class initialisation fails.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle(
        "MessageBundle",
        Locale.getDefault());

    /**
     * Role flags, changed only through their setters. When any of isIMDevice, isISDevice or
     * isHotSpare is true, checkStatus refreshes disk state, error and SMART fields instead of
     * ASC/ASCQ, and getDevice skips the mode and ASC/ASCQ reads.
     */
    private boolean isIMDevice = false;
    private boolean isISDevice = false;
    /**
     * Set only by setOrderIndex; no CIM property in this class feeds it, so it stays zero until a
     * caller sets it.
     */
    private short OrderIndex;
    private boolean isHotSpare = false;

    /**
     * The count is held as a signed short from UnsignedInt16.shortValue, so an ErrorCount of 40000
     * is stored as -25536. The byte fields keep the raw 8 bits of the unsigned CIM value;
     * getErrorASC and getErrorASCQ mask them with 0xFF before formatting.
     */
    private short ErrorCount;
    private byte ErrorSenseKey;
    private byte ErrorASC;
    private byte ErrorASCQ;

    /**
     * SMART counterparts of the error fields, filled from the SmartCount, SmartASC and SmartASCQ
     * properties. They follow the same signed-storage rules as the error fields.
     */
    private short SmartCount;
    private byte SmartASC;
    private byte SmartASCQ;
    /**
     * Hold the last text produced by getSmartErrorCodeDesc and getErrCodeDesc. Each call rewrites
     * them, and nothing else in this class reads them.
     */
    private String SmartErrCodeDesc;
    private String ErrCodeDesc;

    /**
     * Text form of the PhysicalDiskState property; null until getDevice or checkStatus finds a
     * value.
     */
    private String PhysicalDiskState;
    private boolean isSynchronized;

    /**
     * Progress values read from UnsignedInt64 properties by getDevice only. checkStatus never
     * touches them, so they reflect the last getDevice call.
     */
    protected long TotalBlocks;
    protected long BlocksRemaining;
    protected long TimeRemaining;

    /**
     * Status text assigned when the Status property or a SMART property has no value.
     */
    private String Unknown = "Unknown";

    /**
     * Shared by all instances and filled once in the static initializer. Keys are the lowercase
     * hex of the ASC followed by the hex of the ASCQ, with no zero padding, which is exactly what
     * getASC/getASCQ and the Error and Smart variants produce. Every lookup tries this map first.
     */
    private static HashMap ascFrequentCodes = new HashMap();
    /**
     * Consulted only when a key is missing from ascFrequentCodes. Most of its texts are literal
     * English rather than bundle messages.
     */
    private static HashMap ascRareCodes = new HashMap();

    /**
     * Read by getDevice only, and only for drives with no role flag set; zero otherwise.
     */
    private short InitialMode;
    private short CurrentMode;

    /**
     * Plain-drive ASC/ASCQ kept as raw bytes. checkStatus and getDevice refresh them only when no
     * role flag is set, and getErrorDescription turns them into text.
     */
    private byte ASC;
    private byte ASCQ;
    
    /**
     * Holds the last result of getErrorDescription and is rewritten on every call.
     */
    private String ErrorDescription;

    
    /**
     * Runs once at class load. Where a key is put twice into the same map, the later put replaces
     * the earlier one. Where a key is in both maps, the ascFrequentCodes entry is what every
     * lookup returns.
     */
    static
    {
        // An uppercase FFFF can never equal a built key, because Integer.toHexString yields
        // lowercase letters. This entry is reached only as the explicit fallback in the three
        // description getters when neither map holds the key.
        ascFrequentCodes.put("FFFF", resMessageBundle.getString("Msg117"));
        // ASC 0x00 and ASCQ 0x00 each format as "0", so together they give the key "00".
        ascFrequentCodes.put("00", resMessageBundle.getString("Msg64"));
        ascFrequentCodes.put("40", resMessageBundle.getString("Msg65"));
        ascFrequentCodes.put("41", resMessageBundle.getString("Msg66"));
        // ASC 0x11 with ASCQ 0x00 gives "11" + "0" = "110". The same key is put again further down
        // with the same bundle key.
        ascFrequentCodes.put("110", resMessageBundle.getString("Msg68"));
        ascFrequentCodes.put("1a0", resMessageBundle.getString("Msg77"));
        ascFrequentCodes.put("200", resMessageBundle.getString("Msg78"));
        ascFrequentCodes.put("210", resMessageBundle.getString("Msg79"));
        ascFrequentCodes.put("211", resMessageBundle.getString("Msg120"));
        ascFrequentCodes.put("220", resMessageBundle.getString("Msg121"));
        ascFrequentCodes.put("240", resMessageBundle.getString("Msg80"));
        ascFrequentCodes.put("250", resMessageBundle.getString("Msg81"));
        ascFrequentCodes.put("260", resMessageBundle.getString("Msg82"));
        ascFrequentCodes.put("261", resMessageBundle.getString("Msg122"));
        ascFrequentCodes.put("262", resMessageBundle.getString("Msg123"));
        ascFrequentCodes.put("263", resMessageBundle.getString("Msg124"));
        ascFrequentCodes.put("280", resMessageBundle.getString("Msg83"));
        ascFrequentCodes.put("290", resMessageBundle.getString("Msg84"));
        ascFrequentCodes.put("291", resMessageBundle.getString("Msg125"));
        ascFrequentCodes.put("292", resMessageBundle.getString("Msg126"));
        ascFrequentCodes.put("293", resMessageBundle.getString("Msg127"));
        ascFrequentCodes.put("294", resMessageBundle.getString("Msg128"));
        ascFrequentCodes.put("2a0", resMessageBundle.getString("Msg85"));
        ascFrequentCodes.put("2a1", resMessageBundle.getString("Msg129"));
        ascFrequentCodes.put("2a2", resMessageBundle.getString("Msg130"));
        ascFrequentCodes.put("2f0", resMessageBundle.getString("Msg131"));
        ascFrequentCodes.put("340", resMessageBundle.getString("Msg132"));
        ascFrequentCodes.put("350", resMessageBundle.getString("Msg133"));
        ascFrequentCodes.put("351", resMessageBundle.getString("Msg134"));
        ascFrequentCodes.put("352", resMessageBundle.getString("Msg135"));
        ascFrequentCodes.put("353", resMessageBundle.getString("Msg136"));
        ascFrequentCodes.put("354", resMessageBundle.getString("Msg137"));
        ascFrequentCodes.put("390", resMessageBundle.getString("Msg87"));
        ascFrequentCodes.put("3a0", resMessageBundle.getString("Msg88"));
        ascFrequentCodes.put("3a1", resMessageBundle.getString("Msg138"));
        ascFrequentCodes.put("3a2", resMessageBundle.getString("Msg139"));
        ascFrequentCodes.put("3b0", resMessageBundle.getString("Msg140"));
        ascFrequentCodes.put("3b1", resMessageBundle.getString("Msg141"));
        ascFrequentCodes.put("3b2", resMessageBundle.getString("Msg142"));
        ascFrequentCodes.put("3bf", resMessageBundle.getString("Msg143"));
        ascFrequentCodes.put("3e1", resMessageBundle.getString("Msg144"));
        ascFrequentCodes.put("3f0", resMessageBundle.getString("Msg145"));
        // The keys 430, 440, 470, 480, 4a0 and 4b0 are also put in ascRareCodes. Because lookups
        // check this map first, their rare entries are never returned.
        ascFrequentCodes.put("430", resMessageBundle.getString("Msg89"));
        ascFrequentCodes.put("440", resMessageBundle.getString("Msg90"));
        ascFrequentCodes.put("470", resMessageBundle.getString("Msg91"));
        ascFrequentCodes.put("480", resMessageBundle.getString("Msg92"));
        ascFrequentCodes.put("4a0", resMessageBundle.getString("Msg93"));
        ascFrequentCodes.put("4b0", resMessageBundle.getString("Msg94"));
        ascFrequentCodes.put("5c1", resMessageBundle.getString("Msg146"));
        ascFrequentCodes.put("5c2", resMessageBundle.getString("Msg147"));
        ascFrequentCodes.put("5d0", resMessageBundle.getString("Msg148"));
        ascFrequentCodes.put("5d2", resMessageBundle.getString("Msg119"));
        // A two-digit ASCQ makes a four-character key: ASC 0x5d with ASCQ 0xff gives "5d" + "ff".
        ascFrequentCodes.put("5dff", resMessageBundle.getString("Msg118"));
        ascFrequentCodes.put("5e0", resMessageBundle.getString("Msg149"));
        ascFrequentCodes.put("5e1", resMessageBundle.getString("Msg150"));
        ascFrequentCodes.put("5e2", resMessageBundle.getString("Msg151"));
        ascFrequentCodes.put("5e3", resMessageBundle.getString("Msg152"));
        ascFrequentCodes.put("5e4", resMessageBundle.getString("Msg153"));
        ascFrequentCodes.put("6e0", resMessageBundle.getString("Msg154"));

        // ASC 0x00 with ASCQ 0x05 gives "0" + "5" = "05", so a leading zero appears only when the
        // ASC itself is zero.
        ascFrequentCodes.put("05", resMessageBundle.getString(
            "Msg155"));
        ascFrequentCodes.put("06", resMessageBundle.getString(
            "Msg156"));
        ascFrequentCodes.put("10", resMessageBundle.getString(
            "Msg157"));
        ascFrequentCodes.put("20", resMessageBundle.getString(
            "Msg158"));
        ascFrequentCodes.put("30", resMessageBundle.getString(
            "Msg159"));
        ascFrequentCodes.put("31", resMessageBundle.getString(
            "Msg160"));
        ascFrequentCodes.put("32", resMessageBundle.getString(
            "Msg161"));
        ascFrequentCodes.put("42", resMessageBundle.getString(
            "Msg162"));
        ascFrequentCodes.put("43", resMessageBundle.getString(
            "Msg163"));
        ascFrequentCodes.put("44", resMessageBundle.getString(
            "Msg164"));
        ascFrequentCodes.put("45", resMessageBundle.getString(
            "Msg165"));
        ascFrequentCodes.put("46", resMessageBundle.getString(
            "Msg166"));
        ascFrequentCodes.put("47", resMessageBundle.getString(
            "Msg167"));
        ascFrequentCodes.put("48", resMessageBundle.getString(
            "Msg168"));
        // A single-digit ASC such as 0x0b formats as "b", so with ASCQ 0 the key is "b0". This
        // entry takes its text from a bundle key outside the MsgNNN series.
        ascFrequentCodes.put("b0", resMessageBundle
            .getString("Message_Status2"));
        ascFrequentCodes.put("b1", resMessageBundle.getString("Msg169"));
        ascFrequentCodes.put("b2", resMessageBundle.getString("Msg170"));
        ascFrequentCodes.put("c0", resMessageBundle.getString("Msg171"));
        // Repeats the earlier "110" entry with the same bundle key, so the put leaves the map's
        // contents as they were.
        ascFrequentCodes.put("110", resMessageBundle.getString("Msg68"));
        ascFrequentCodes.put("111", resMessageBundle.getString("Msg172"));
        ascFrequentCodes.put("112", resMessageBundle.getString("Msg173"));
        ascFrequentCodes.put("113", resMessageBundle.getString("Msg174"));
        ascFrequentCodes.put("117", resMessageBundle.getString("Msg175"));
        ascFrequentCodes.put("11a", resMessageBundle.getString("Msg176"));
        ascFrequentCodes.put("11b", resMessageBundle.getString("Msg177"));
        ascFrequentCodes.put("11c", resMessageBundle.getString("Msg178"));
        ascFrequentCodes.put("1b0", resMessageBundle.getString("Msg179"));

        // Less frequent ASC codes.
        ascRareCodes.put("01", "Filemark detected");
        // Because ASC and ASCQ are joined without a separator, one key can come from two pairs.
        // For example, "111" results from ASC 0x11 with ASCQ 0x01 and also from ASC 0x01 with ASCQ
        // 0x11, and both get the same text.
        ascRareCodes.put("02", "End of partition/medium detected");
        ascRareCodes.put("03", "Setmark detected");
        ascRareCodes.put("04", "Beginning of partition/medium detected");
        // "011" is ASC 0x00 with ASCQ 0x11, that is "0" + "11".
        ascRareCodes.put("011", "Audio play operation in progress");
        ascRareCodes.put("012", "Audio play operation paused");
        ascRareCodes.put("013", "Audio play operation successfully completed");
        ascRareCodes.put("014", "Audio play operation stopped due to error");
        ascRareCodes.put("015", "No current audio status to return");
        ascRareCodes.put("016", "Operation in progress");
        ascRareCodes.put("017", "Cleaning requested");
        ascRareCodes.put("50", "Logical unit does not respond to selection");
        ascRareCodes.put("60", "No reference position found");
        // Some rare entries, like this one and those for 100, 120, 130, 140, 150, 170, 171, 180,
        // 181 and 320, take their text from the bundle instead of a literal string.
        ascRareCodes.put("65", resMessageBundle.getString("Msg95"));

        ascRareCodes.put("70", "Multiple peripheral devices selected");
        ascRareCodes.put("80", "Logical unit communication failure");
        ascRareCodes.put("81", "Logical unit communication time-out");
        ascRareCodes.put("82", "Logical unit communication parity error");
        ascRareCodes.put("83", "Logical unit communication CRC error");
        ascRareCodes.put("90", "Track following error");
        ascRareCodes.put("91", "Tracking servo failure");
        ascRareCodes.put("92", "Focus servo failure");
        ascRareCodes.put("93", "Spindle servo failure");
        ascRareCodes.put("94", "Head select fault");
        ascRareCodes.put("a0", "Error log overflow");
        ascRareCodes.put("c1", "Write error - Recovered with auto reallocation");
        ascRareCodes.put("c2", "Write error - Auto reallocation failed");
        ascRareCodes.put("c3", "Write error - Recommend reassignment");
        ascRareCodes.put("c4", "Compression check miscompare error");
        ascRareCodes.put("c5", "Data expansion occurred during compression");
        ascRareCodes.put("c6", "Block not compressible");
        ascRareCodes.put("c7", "Write error - Recovery needed");
        ascRareCodes.put("c8", "Write error - Recovery failed");
        ascRareCodes.put("c9", "Write error - Loss of streaming");
        ascRareCodes.put("ca", "Write error - Padding blocks added");

        ascRareCodes
            .put("100", resMessageBundle.getString("Msg67"));

        ascRareCodes.put("114",
            "Unrecovered read error - Auto reallocate failed");
        ascRareCodes.put("115", "L-EC uncorrectable error");
        ascRareCodes.put("116", "CIRC unrecovered error");
        ascRareCodes.put("118", "Incomplete block read");
        ascRareCodes.put("119", "No gap found");
        ascRareCodes.put("11d", "De-compression CRC error");
        ascRareCodes.put("11e", "Can not decompress using declared algorithm");
        ascRareCodes.put("11f", "Error reading UPC/EAN number");
        // ASC 0x11 with ASCQ 0x10 gives "11" + "10" = "1110".
        ascRareCodes.put("1110", "Error reading ISRC number");
        ascRareCodes.put("1111", "Read error - loss of streaming");

        ascRareCodes.put("120", resMessageBundle
            .getString("Msg69"));

        ascRareCodes.put("130", resMessageBundle
            .getString("Msg70"));

        ascRareCodes.put("140", resMessageBundle
            .getString("Msg71"));

        ascRareCodes.put("141", "Record not found");
        ascRareCodes.put("142", "Filemark or setmark not found");
        ascRareCodes.put("143", "End-of-data not found");
        ascRareCodes.put("144", "Block sequence error");
        ascRareCodes.put("145", "Record not found - Recommend reassignment");
        ascRareCodes.put("146", "Record not found - Data auto-reallocated");

        ascRareCodes.put("150", resMessageBundle
            .getString("Msg72"));

        ascRareCodes.put("151", "Mechanical positioning error");
        ascRareCodes.put("152", "Positioning error detected by read of medium");
        ascRareCodes.put("160", "Data synchronization mark error");
        ascRareCodes.put("161", "Data sync error - data rewritten");
        ascRareCodes.put("162", "Data sync error - Recommend rewrite");
        ascRareCodes.put("163", "Data sync error - Data auto-reallocated");
        ascRareCodes.put("164", "Data sync error - Recommend reassignment");

        ascRareCodes.put("170", resMessageBundle
            .getString("Msg73"));

        ascRareCodes.put("171", resMessageBundle
            .getString("Msg74"));

        ascRareCodes.put("172", "Recovered data with positive head offset");
        ascRareCodes.put("173", "Recovered data with negative head offset");
        ascRareCodes
            .put("174", "Recovered data with retries and/or CIRC applied");
        ascRareCodes.put("175", "Recovered data using previous sector ID");
        ascRareCodes.put("176",
            "Recovered data without ECC - Data auto-reallocated");
        ascRareCodes.put("177",
            "Recovered data without ECC - Recommend reassignment");
        ascRareCodes.put("178", "Recovered data without ECC - Recommend rewrite");
        ascRareCodes.put("179", "Recovered data without ECC - Data rewritten");

        ascRareCodes.put("180", resMessageBundle
            .getString("Msg75"));

        ascRareCodes.put("181", resMessageBundle
            .getString("Msg76"));

        ascRareCodes.put("182", "Recovered data - Data auto-reallocated");
        ascRareCodes.put("183", "Recovered data with CIRC");
        ascRareCodes.put("184", "Recovered data with L-EC");
        ascRareCodes.put("185", "Recovered data - Recommend reassignment");
        ascRareCodes.put("186", "Recovered data - Recommend rewrite");
        ascRareCodes.put("187", "Recovered data with ECC - Data rewritten");
        ascRareCodes.put("190", "Defect list error");
        ascRareCodes.put("191", "Defect list not available");
        ascRareCodes.put("192", "Defect list error in primary list");
        ascRareCodes.put("193", "Defect list error in grown list");
        ascRareCodes.put("1c0", "Defect list not found");
        ascRareCodes.put("1c1", "Primary defect list not found");
        ascRareCodes.put("1c2", "Grown defect list not found");
        ascRareCodes.put("1d0", "Miscompare during verify operation");
        ascRareCodes.put("1e0", "Recovered ID with ECC correction");
        ascRareCodes.put("1f0", "Partial defect list transfer");
        ascRareCodes.put("264", "Invalid release of active persistent reservation");
        ascRareCodes.put("270", "Write protected");
        ascRareCodes.put("271", "Hardware write protected");
        ascRareCodes.put("272", "Logical unit software write protected");
        ascRareCodes.put("273", "Associated write protect");
        ascRareCodes.put("274", "Persistent write protect");
        ascRareCodes.put("275", "Permanent write protect");
        ascRareCodes.put("281", "Import or export element accessed");
        ascRareCodes.put("2a3", "Reservations preempted");
        ascRareCodes.put("2b0", "Copy cannot execute since host cannot disconnect");
        ascRareCodes.put("2c0", "Command sequence error");
        ascRareCodes.put("2c1", "Too many windows specified");
        ascRareCodes.put("2c2", "Invalid combination of windows specified");
        ascRareCodes.put("2c3", "Current program area is not empty");
        ascRareCodes.put("2c4", "Current program area is empty");
        ascRareCodes.put("2d0", "Overwrite error on update in place");
        ascRareCodes.put("300", "Incompatible medium installed");
        ascRareCodes.put("301", "Cannot read medium - Unknown format");
        ascRareCodes.put("302", "Cannot read medium - Incompatible format");
        ascRareCodes.put("303", "Cleaning cartridge installed");
        ascRareCodes.put("304", "Cannot write medium - Unknown format");
        ascRareCodes.put("305", "Cannot write medium - Incompatible format");
        ascRareCodes.put("306", "Cannot format medium - Incompatible medium");
        ascRareCodes.put("307", "Cleaning failure");
        ascRareCodes.put("308", "Cannot write - Application code mismatch");
        ascRareCodes.put("309", "Current session not fixated for append");
        ascRareCodes.put("310", "Medium format corrupted");
        ascRareCodes.put("311", "Format cannot failed");
        ascRareCodes.put("320", resMessageBundle
            .getString("Msg86"));

        ascRareCodes.put("321", "Defect list update failure");
        ascRareCodes.put("330", "Tape length error");
        ascRareCodes.put("360", "Ribbon, ink or toner failure");
        ascRareCodes.put("370", "Rounded parameter");
        ascRareCodes.put("3b3", "Tape or electronic vertical forms unit not ready");
        ascRareCodes.put("3b4", "Slew failure");
        ascRareCodes.put("3b5", "Paper jam");
        ascRareCodes.put("3b6", "Failed to sense top-of-form");
        ascRareCodes.put("3b7", "Failed to sense bottom-of-form");
        ascRareCodes.put("3b8", "Reposition error");
        ascRareCodes.put("3b9", "Read past end of medium");
        ascRareCodes.put("3ba", "Read past beginning of medium");
        ascRareCodes.put("3bb", "Position past end of medium");
        ascRareCodes.put("3bc", "Position past beginning of medium");
        ascRareCodes.put("3bd", "Medium destination element full");
        ascRareCodes.put("3be", "Medium source element empty");
        // ASC 0x3b with ASCQ 0x11 gives "3b" + "11" = "3b11".
        ascRareCodes.put("3b11", "Medium magazine not accessible");
        ascRareCodes.put("3b12", "Medium magazine removed");
        ascRareCodes.put("3b13", "Medium magazine inserted");
        ascRareCodes.put("3b14", "Medium magazine locked");
        ascRareCodes.put("3b15", "Medium magazine unlocked");
        ascRareCodes.put("3d0", "Invalid bits in identify message");
        ascRareCodes.put("3e0", "Logical unit has not self-configured yet");
        ascRareCodes.put("3e2", "Timeout on logical unit");
        ascRareCodes.put("3f1", "Microcode has been changed");
        ascRareCodes.put("3f2", "Changed operating definition");
        ascRareCodes.put("3f3", "Inquiry data has changed");
        ascRareCodes.put("400", "RAM  failure");
        ascRareCodes.put("410", "Data path failure");
        ascRareCodes.put("420", "Power-on or self-test failure");
        // Shadowed by the ascFrequentCodes entry with the same key, as are 440, 470, 480, 4a0 and
        // 4b0 below.
        ascRareCodes.put("430", "Message error");
        ascRareCodes.put("440", "Internal target failure");
        ascRareCodes.put("450", "Select or reselect failure");
        ascRareCodes.put("460", "Unsuccessful soft reset");
        ascRareCodes.put("470", "SCSI parity error");
        ascRareCodes.put("480", "Initiator detected error message received");
        ascRareCodes.put("490", "Invalid message error");
        ascRareCodes.put("4a0", "Command phase error");
        ascRareCodes.put("4b0", "Data phase error");
        ascRareCodes.put("4c0", "Logical unit failed self-configuration");
        ascRareCodes.put("4e0", "Overlapped commands attempted");
        ascRareCodes.put("500", "Write append error");
        ascRareCodes.put("501", "Write append position error");
        ascRareCodes.put("502", "Position error related to timing");
        ascRareCodes.put("510", "Erase failure");
        ascRareCodes.put("520", "Cartridge fault");
        ascRareCodes.put("530", "Media load or eject failed");
        ascRareCodes.put("531", "Unload tape failure");
        ascRareCodes.put("532", "Medium removal prevented");
        ascRareCodes.put("540", "SCSI to host system interface failure");
        ascRareCodes.put("550", "System resource failure");
        ascRareCodes.put("551", "System buffer full");
        ascRareCodes.put("570", "Unable to recover table-of-contents");
        ascRareCodes.put("580", "Generation does not exist");
        ascRareCodes.put("590", "Updated block read");
        ascRareCodes.put("5a0", "Operator request or state change input");
        ascRareCodes.put("5a1", "Operator medium removal request");
        ascRareCodes.put("5a2", "Operator selected write protect");
        ascRareCodes.put("5a3", "Operator selected write permit");
        ascRareCodes.put("5b0", "Log exception");
        ascRareCodes.put("5b1", "Threshold condition met");
        ascRareCodes.put("5b2", "Log counter at maximum");
        ascRareCodes.put("5b3", "Log list codes exhausted");
        ascRareCodes.put("5c0", "RPL status change");
        ascRareCodes.put("600", "Lamp failure");
        ascRareCodes.put("610", "Video acquisition error");
        ascRareCodes.put("611", "Unable to acquire video");
        ascRareCodes.put("612", "Out of focus");
        ascRareCodes.put("620", "Scan head positioning error");
        ascRareCodes.put("630", "End of user area encountered on this track");
        ascRareCodes.put("631", "Packet does not fit in available space");
        ascRareCodes.put("640", "Illegal mode for this track");
        ascRareCodes.put("641", "Invalid packet size");
        ascRareCodes.put("650", "Voltage fault");
        ascRareCodes.put("660", "Automatic document feeder cover up");
        ascRareCodes.put("661", "Automatic document feeder lift up");
        ascRareCodes.put("662", "Document jam in automatic document feeder");
        ascRareCodes.put("663", "Document miss feed automatic in document feeder");
        ascRareCodes.put("670", "Configuration failure");
        ascRareCodes.put("671", "Configuration of incapable logical units failed");
        ascRareCodes.put("672", "Add logical unit failed");
        ascRareCodes.put("673", "Modification of logical unit failed");
        ascRareCodes.put("674", "Exchange of logical unit failed");
        ascRareCodes.put("675", "Remove of logical unit failed");
        ascRareCodes.put("676", "Attachment of logical unit failed");
        ascRareCodes.put("677", "Creation of logical unit failed");
        ascRareCodes.put("680", "Logical unit not configured");
        ascRareCodes.put("690", "Data loss on logical unit");
        ascRareCodes.put("691", "Multiple logical unit failures");
        ascRareCodes.put("692", "Parity/data mismatch");
        ascRareCodes.put("6a0", "Informational, refer to log");
        ascRareCodes.put("6b0", "State change has occurred");
        ascRareCodes.put("6c0", "Rebuild failure occurred");
        ascRareCodes.put("6d0", "Recalculate failure occurred");
        ascRareCodes.put("710", "Decompression exception long algorithm ID");
        ascRareCodes.put("720", "Session fixation error");
        ascRareCodes.put("721", "Session fixation error writing lead-in");
        ascRareCodes.put("722", "Session fixation error writing lead-out");
        ascRareCodes.put("723", "Session fixation error - Incomplete track in session");
        ascRareCodes.put("724", "Empty or partially written reserved track");
        ascRareCodes.put("730", "CD control error");
        ascRareCodes.put("731", "Power calibration area almost full");
        ascRareCodes.put("732", "Power calibration area is full");
        ascRareCodes.put("733", "Power calibration area error");
        ascRareCodes.put("734", "Program memory area update failure");
        ascRareCodes.put("735", "Program memory area is full");
    }

    /**
     * This is the constructor of the class.
     * 
     * @param deviceKeys
     * @param ip
     */
    public LSIDiskDrive(Vector deviceKeys, String ip)
    {
        // DeviceKeys are the CIM key-value pairs later matched against each disk drive instance,
        // and ip selects the host's LSIHashData in LSIThreadManager. The constructor reads no CIM
        // data; getDevice must run to fill the fields.
        this.DeviceKeys = deviceKeys;
        this.ip = ip;
    }
    
    /**
     * Maps the current Status text to an icon state without reading CIM data. Status must be
     * non-null here, since it is uppercased before the lookup.
     */
    public int checkInitialStatus()
    {
        // Get the hash mapped status.
        String status;
        int statusInt;

        String compString = this.Status;
        // A status text absent from LSISystem.StatusStrings keeps state 2, which getIcon draws as
        // the unknown-drive image.
        statusInt = 2;
        if ((status = (String) LSISystem.StatusStrings.get(compString
            .toUpperCase())) != null)
        {
            // StatusStrings holds numeric strings, so the looked-up value is parsed into the icon
            // state.
            statusInt = Integer.parseInt(status);
        }

        // Stores the state and reads it back, so the caller receives the same value getIcon will
        // use.
        setIconStatus(statusInt);
        return getIconStatus();
    }

    /**
     * This method reviews the instDiskDrive objects and determines the state of
     * them. This is used to determine the overall state of the subsystem the
     * disk is attached to.
     */
    public int checkStatus()
    {
        ArrayList instDiskDrive = null;
        CIMInstance inst = null;
        CIMProperty prop = null;
        // Takes the current data snapshot for this drive's host. checkDeviceProperties and
        // checkNegotiatedParameters refresh the inherited fields from that same object before the
        // disk-specific pass below.
        LSIHashData aHashData = LSIThreadManager.getSystemData(this.ip);

        // Get the base device properties
        checkDeviceProperties(aHashData, this.DeviceKeys);

        // Get Negotiated DataTransferWidth, Rate, Parity and SignalMode
        checkNegotiatedParameters(aHashData, this.DeviceKeys);

        // Linear scan of the host's disk drive instances. Only the first instance whose key values
        // include every value from DeviceKeys is used, and the loop breaks after it. If none
        // matches, no field changes and the previous icon state is returned.
        instDiskDrive = aHashData.getLSISystem().getInstDiskDrive();
        Iterator iter = instDiskDrive.iterator();
        // Find the instance with the same key values.
        while (iter.hasNext())
        {
            inst = (CIMInstance) iter.next();
            if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(
                LSIUtil.getKeyValues(this.DeviceKeys)))
            {
                // We have a matching instance.
                prop = inst.getProperty("Availability");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    // The UnsignedInt16 Availability code is used directly as an index into
                    // LSIDevice.availStrings, so it must lie within that array's bounds.
                    this.Availability = LSIDevice.availStrings[((UnsignedInt16)prop.getValue().getValue()).intValue()];
                }
                
                prop = inst.getProperty("Status");
                CIMValue val;
                
                if ((val = prop.getValue()) != null && val.getValue() != null)
                {
                    String compString = prop.getValue().getValue().toString();
                    // Only a change in status text, ignoring case, recalculates the icon and
                    // notifies the thread manager. An unchanged status keeps the current icon
                    // state, including a warning set by an earlier pass.
                    if (!compString.equalsIgnoreCase(getStatus()))
                    {
                        String status;
                        // Falls back to state 2 for texts missing from StatusStrings, the same
                        // default checkInitialStatus uses.
                        int statusInt = 2;
                        if ((status = (String) LSISystem.StatusStrings
                            .get(compString.toUpperCase())) != null)
                        {
                            statusInt = Integer.parseInt(status);
                        }
                        setIconStatus(statusInt);
                        this.Status = compString;
                        // Sends one notification for the status change; the changed flag below may
                        // add a second notification in the same call.
                        LSIThreadManager.statusChanged(true, this.ip);
                    }
                }
                else
                {
                    // A missing Status value sets the text Unknown with icon state 1, which
                    // getIcon shows as the warning image, and sends no notification.
                    this.Status = Unknown;
                    setIconStatus(1);
                }

                
                // Set when any sense, error or SMART field read below differs from the stored
                // value. It triggers a single statusChanged call after all properties are read.
                boolean changed = false;
                // Check the ASC, and ASCQ
                if (!getIsIMDevice() && !getIsHotSpare() && !getIsISDevice())
                {
                    prop = inst.getProperty("ASC");
                    // Requires the ASC property to exist on the instance and, when its value is
                    // set, to carry an UnsignedInt8.
                    if ((val = prop.getValue()) != null)
                    {
                        // byteValue keeps the low 8 bits, so codes above 0x7F are compared and
                        // stored as negative bytes. getASC masks them back; for example, 0xB0 is
                        // held as -80 and formatted as "b0".
                        byte temp = ((UnsignedInt8) prop.getValue().getValue())
                            .byteValue();
                        if (temp != this.ASC)
                        {
                            // Check to see if there is a change to update.
                            changed = true;
                            this.ASC = temp;
                        }
                    }
                    // Check the ASC, and ASCQ
                    prop = inst.getProperty("ASCQ");
                    if ((val = prop.getValue()) != null)
                    {
                        byte temp = ((UnsignedInt8) prop.getValue().getValue())
                            .byteValue();
                        if (temp != this.ASCQ)
                        {
                            // Check to see if there is a change to update.
                            changed = true;
                            this.ASCQ = temp;
                        }
                    }
                    
                }
                else
                {
                    // * PhysicalDiskState
                    prop = inst.getProperty("PhysicalDiskState");
                    if ((val = prop.getValue()) != null)
                    {
                        // PhysicalDiskState and IsSynchronized are overwritten without setting
                        // changed, so a change in these alone sends no notification.
                        this.PhysicalDiskState = val.getValue().toString();

                    }

                    // * IsSynchronized
                    prop = inst.getProperty("IsSynchronized");
                    if ((val = prop.getValue()) != null)
                    {
                        this.isSynchronized = ((Boolean) val.getValue())
                            .booleanValue();
                    }

                    // * ErrorCount
                    prop = inst.getProperty("ErrorCount");
                    if ((val = prop.getValue()) != null)
                    {
                        // Both sides of the comparison go through the same short conversion, so
                        // any change in the count is still detected even when the stored value is
                        // negative.
                        short temp = ((UnsignedInt16) prop.getValue().getValue())
                            .shortValue();
                        if (temp != this.ErrorCount)
                        {
                            changed = true;
                            this.ErrorCount = temp;
                        }
                    }
                    // *ErrorSenseKey
                    prop = inst.getProperty("ErrorSenseKey");
                    if ((val = prop.getValue()) != null)
                    {
                        byte temp = ((UnsignedInt8) prop.getValue().getValue())
                            .byteValue();
                        if (temp != this.ErrorSenseKey)
                        {
                            changed = true;
                            this.ErrorSenseKey = temp;
                        }
                    }
                    // * ErrorASC
                    prop = inst.getProperty("ErrorASC");
                    if ((val = prop.getValue()) != null)
                    {
                        byte temp = ((UnsignedInt8) prop.getValue().getValue())
                            .byteValue();
                        if (temp != this.ErrorASC)
                        {
                            changed = true;
                            this.ErrorASC = temp;
                        }
                    }

                    // * ErrorASCQ
                    prop = inst.getProperty("ErrorASCQ");
                    if ((val = prop.getValue()) != null)
                    {
                        byte temp = ((UnsignedInt8) prop.getValue().getValue())
                            .byteValue();
                        if (temp != this.ErrorASCQ)
                        {
                            changed = true;
                            this.ErrorASCQ = temp;
                        }
                    }
                    // * SmartCount
                    prop = inst.getProperty("SmartCount");
                    // Unlike the properties above, the SMART properties are also checked for being
                    // absent. If SmartCount is absent or empty, the status text becomes Unknown
                    // with icon state 1, without marking changed. On the next pass the Status
                    // property no longer equals Unknown, so the icon is recalculated from it and a
                    // notification is sent.
                    if (prop != null && (val = prop.getValue()) != null)
                    {
                        short temp = ((UnsignedInt16) prop.getValue().getValue())
                            .shortValue();
                        if (temp != this.SmartCount)
                        {
                            changed = true;
                            this.SmartCount = temp;
                        }
                    }
                    else
                    {
                        this.Status = this.Unknown;
                        setIconStatus(1);
                    }

                    // ************************** SmartErrorCode *************
                    // ****************

                    // * SmartASC
                    prop = inst.getProperty("SmartASC");
                    // Same handling as SmartCount: a missing SmartASC or SmartASCQ downgrades the
                    // status to Unknown with the warning icon state.
                    if (prop != null && (val = prop.getValue()) != null)
                    {
                        byte temp = ((UnsignedInt8) prop.getValue().getValue())
                            .byteValue();
                        if (temp != this.SmartASC)
                        {
                            changed = true;
                            this.SmartASC = temp;
                        }
                    }
                    else
                    {
                        this.Status = this.Unknown;
                        setIconStatus(1);
                    }
                    // * SmartASCQ
                    prop = inst.getProperty("SmartASCQ");
                    if (prop != null && (val = prop.getValue()) != null)
                    {
                        byte temp = ((UnsignedInt8) prop.getValue().getValue())
                            .byteValue();
                        if (temp != this.SmartASCQ)
                        {
                            changed = true;
                            this.SmartASCQ = temp;
                        }
                    }
                    else
                    {
                        this.Status = this.Unknown;
                        setIconStatus(1);
                    }
                }
                // A single notification covers every sense, error and SMART change found in this
                // pass.
                if (changed)
                {
                    LSIThreadManager.statusChanged(true, this.ip);
                }
                // Stops at the first matching instance; later instances are never examined.
                break;
            }
        }
        // Returns the icon state, which is left unchanged when no matching instance was found.
        return getIconStatus();
    }

    /**
     * @return Returns the ASC.
     */
    public String getASC()
    {
        // Masking with 0xFF makes a negative stored byte read as 0 to 255. The value is formatted
        // as lowercase hex with no leading zero, so 0x05 becomes "5" and 0xB0 becomes "b0". The
        // lookup keys in both tables depend on this exact form.
        return Integer.toHexString(this.ASC & 0xFF);
    }

    /**
     * @return Returns the ASCQ.
     */
    public String getASCQ()
    {
        // Same formatting as getASC. Concatenated after getASC, it forms the key used by
        // getErrorDescription.
        return Integer.toHexString(this.ASCQ & 0xFF);
    }

    /**
     * Holds the value from the last getDevice call; checkStatus does not update it.
     */
    public long getBlocksRemaining()
    {
        return BlocksRemaining;
    }

    /**
     * Stays zero until getDevice reads CurrentMode for a drive with no role flag set.
     */
    public short getCurrentMode()
    {
        return CurrentMode;
    }

    /**
     * This reads in the device specific information for the Disk Drive.
     * 
     * @param aHashData
     */
    public void getDevice(LSIHashData aHashData)
    {
        ArrayList searchList = null;

        try
        {
            // Fills the inherited device fields first. A CIMException there is only printed when
            // debug output is on, and the disk-specific read below still runs.
            super.getDevice(aHashData);
        }
        catch (CIMException e)
        {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
            {
                System.out.println("Error in super.getDevice() of DiskDrive");
            }
        }
        // Wait until the disk drive instances are in the device cache.
        Boolean deviceLock;
        // Blocks until the device cache has a disk drive list. The loop re-reads the list after
        // each wait, so a wake-up without data waits again. An interrupt is swallowed, so the
        // thread keeps waiting, and another thread must notify on the same lock after storing the
        // list.
        synchronized (deviceLock = aHashData.getDeviceCache().getDeviceLock())
        {
            searchList = aHashData.getDeviceCache().getInstDiskDrive();
            while (searchList == null)
            {
                try
                {
                    // wait needs the monitor of the object synchronized above, so getDeviceLock
                    // must return that same object each time it is called.
                    aHashData.getDeviceCache().getDeviceLock().wait();
                }
                catch (InterruptedException e)
                {
                }
                searchList = aHashData.getDeviceCache().getInstDiskDrive();
            }
        }
        // The list is iterated after the lock is released.
        Iterator iter2 = searchList.iterator();
        CIMInstance inst;
        while (iter2.hasNext())
        {
            inst = (CIMInstance) iter2.next();

            // Check to see if the matching values are contained withing this
            // instance.
            if (LSIUtil.getKeyValues(this.DeviceKeys).containsAll(
                LSIUtil.getKeyValues(inst.getKeyValuePairs())))
            {
                CIMProperty prop = inst.getProperty("PhysicalDiskState");
                CIMValue val;
                // PhysicalDiskState and IsSynchronized are checked only for a null CIMValue. The
                // properties after them also require the wrapped value to be non-null before
                // casting.
                if ((val = prop.getValue()) != null)
                {
                    this.PhysicalDiskState = val.getValue().toString();
                }

                prop = inst.getProperty("IsSynchronized");
                if ((val = prop.getValue()) != null)
                {
                    this.isSynchronized = ((Boolean) val.getValue())
                        .booleanValue();
                }

                
                // TotalBlocks, BlocksRemaining and TimeRemaining are read for every drive
                // regardless of role flags, and this method is the only place that sets them.
                prop = inst.getProperty("TotalBlocks");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.TotalBlocks = ((UnsignedInt64)prop.getValue().getValue()).longValue();
                }
                
                
                prop = inst.getProperty("BlocksRemaining");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.BlocksRemaining = ((UnsignedInt64)prop.getValue().getValue()).longValue();
                }
                
                prop = inst.getProperty("TimeRemaining");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.TimeRemaining = ((UnsignedInt64)prop.getValue().getValue()).longValue();
                }

                // Error and SMART fields are read here for all drives, whereas checkStatus
                // refreshes them only for IM, IS or hot-spare drives.
                prop = inst.getProperty("ErrorCount");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.ErrorCount = ((UnsignedInt16)prop.getValue().getValue()).shortValue();
                }

                // *ErrorSenseKey
                prop = inst.getProperty("ErrorSenseKey");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.ErrorSenseKey = ((UnsignedInt8)prop.getValue().getValue()).byteValue();
                }
                // * ErrorASC
                prop = inst.getProperty("ErrorASC");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.ErrorASC = ((UnsignedInt8)prop.getValue().getValue()).byteValue();
                }
                // * ErrorASCQ
                prop = inst.getProperty("ErrorASCQ");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.ErrorASCQ = ((UnsignedInt8)prop.getValue().getValue()).byteValue();
                }
                // * SmartCount
                prop = inst.getProperty("SmartCount");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.SmartCount = ((UnsignedInt16)prop.getValue().getValue()).shortValue();
                }
                // ************************** SmartErrorCode ***************************
                // * SmartASC
                prop = inst.getProperty("SmartASC");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.SmartASC = ((UnsignedInt8)prop.getValue().getValue()).byteValue();
                }
                // * SmartASCQ
                prop = inst.getProperty("SmartASCQ");
                if (prop.getValue() != null && prop.getValue().getValue() != null)
                {
                    this.SmartASCQ = ((UnsignedInt8)prop.getValue().getValue()).byteValue();
                }
                // Mode and ASC/ASCQ are read only for drives with no role flag, so the flags must
                // already be set when getDevice runs for a role drive to skip them.
                if (!getIsIMDevice() && !getIsHotSpare() && !getIsISDevice())
                {
                    prop = inst.getProperty("InitialMode");
                    if (prop.getValue() != null && prop.getValue().getValue() != null)
                    {
                        this.InitialMode = ((UnsignedInt16)prop.getValue().getValue()).shortValue();
                    }
                    prop = inst.getProperty("CurrentMode");
                    if (prop.getValue() != null && prop.getValue().getValue() != null)
                    {
                        this.CurrentMode = ((UnsignedInt16)prop.getValue().getValue()).shortValue();
                    }
                    prop = inst.getProperty("ASC");
                    if (prop.getValue() != null && prop.getValue().getValue() != null)
                    {
                        this.ASC = ((UnsignedInt8)prop.getValue().getValue()).byteValue();
                    }
                    prop = inst.getProperty("ASCQ");
                    if (prop.getValue() != null && prop.getValue().getValue() != null)
                    {
                        this.ASCQ = ((UnsignedInt8)prop.getValue().getValue()).byteValue();
                    }
                }
                // Stops at the first instance that matches DeviceKeys.
                break;
            }
        }
    }

    /**
     * This is the getter for the ErrCodeDesc variable.
     * 
     * @return the ErrCodeDesc
     */
    public String getErrCodeDesc()
    {

        // Builds the key from the hex error codes; ErrorASC 0x04 with ErrorASCQ 0x01 gives "4" +
        // "1" = "41". The lookup tries ascFrequentCodes, then ascRareCodes, then the "FFFF" entry,
        // and caches the result in ErrCodeDesc.
        String key = getErrorASC().concat(getErrorASCQ());

        if (ascFrequentCodes.containsKey(key))
        {
            this.ErrCodeDesc = (String) ascFrequentCodes.get(key);
        }
        else if (ascRareCodes.containsKey(key))
        {
            this.ErrCodeDesc = (String) ascRareCodes.get(key);
        }
        else
        {
            // This should be an unknown code
            this.ErrCodeDesc = (String) ascFrequentCodes.get("FFFF");
        }

        return this.ErrCodeDesc;
    }

    /**
     * @return Returns the errorASC.
     */
    public String getErrorASC()
    {
        // Masks the raw byte to 0 to 255 and formats it as lowercase hex with no padding, the form
        // the table keys expect.
        return Integer.toHexString(this.ErrorASC & 0xFF);
    }

    /**
     * @return Returns the errorASCQ.
     */
    public String getErrorASCQ()
    {
        return Integer.toHexString(this.ErrorASCQ & 0xFF);
    }

    /**
     * @return Returns the ErrorState.
     */
    public String getErrorDescription()
    {
        // Runs the same three-step lookup as getErrCodeDesc, keyed on the plain-drive ASC/ASCQ.
        // For a role drive these fields are never refreshed, so they keep their last value, which
        // is zero by default and gives the key "00".
        String key = getASC().concat(getASCQ());

        if (ascFrequentCodes.containsKey(key))
        {
            this.ErrorDescription = (String) ascFrequentCodes.get(key);
        }
        else if (ascRareCodes.containsKey(key))
        {
            this.ErrorDescription = (String) ascRareCodes.get(key);
        }
        else
        {
            // This should be an unknown code
            this.ErrorDescription = (String) ascFrequentCodes.get("FFFF");
        }
        return this.ErrorDescription;
    }

    /**
     * This returns the icon image to be displayed on the tree.
     * 
     * @return
     */
    public ImageIcon getIcon()
    {
        // The inherited iconStatus selects the image: 0 normal, 1 warning, 2 unknown, 3 error. Any
        // other value falls back to the normal image.
        String iconPath = null;
        switch (this.iconStatus)
        {
            case 0:
                iconPath = "/images/hardDrive.gif";
                break;
            case 1:
                iconPath = "/images/hardDriveWarn.gif";
                break;
            case 2:
                iconPath = "/images/hardDriveUnknown.gif";
                break;
            case 3:
                iconPath = "/images/hardDriveError.gif";
                break;
            default:
                iconPath = "/images/hardDrive.gif";
                break;
        }

        // The paths are classpath resources. getResource returns null for a missing image, so
        // every listed image must be packaged alongside the class.
        return new ImageIcon(getClass().getResource(iconPath));
    }

    /**
     * @return Returns the initialMode.
     */
    public short getInitialMode()
    {
        // Stays zero until getDevice reads InitialMode for a drive with no role flag set.
        return InitialMode;
    }

    public boolean getIsHotSpare()
    {
        // Reflects only what setIsHotSpare stored; nothing in this class derives it from CIM data.
        return isHotSpare;
    }

    public boolean getIsIMDevice()
    {
        return isIMDevice;
    }

    public boolean getIsISDevice()
    {
        return isISDevice;
    }

    /**
     * This returns the Order Index in the Backplane of the DiskDrive.
     * 
     * @return
     */
    public short getOrderIndex()
    {
        // Stays zero unless setOrderIndex was called.
        return OrderIndex;
    }

    public String getPhysicalDiskState()
    {
        // Null until a read finds a PhysicalDiskState value.
        return PhysicalDiskState;
    }

    public String getSmartASC()
    {
        // Same masking and hex form as getASC, applied to the SMART code.
        return Integer.toHexString(this.SmartASC & 0xFF);
    }

    public String getSmartASCQ()
    {
        return Integer.toHexString(this.SmartASCQ & 0xFF);
    }

    public String getSmartErrorCodeDesc()
    {
        // SmartASC 0x5d with SmartASCQ 0x01 gives "5d" + "1" = "5d1". The lookup follows the same
        // frequent, then rare, then "FFFF" order, caching the result in SmartErrCodeDesc.
        String key = getSmartASC().concat(getSmartASCQ());

        if (ascFrequentCodes.containsKey(key))
        {
            this.SmartErrCodeDesc = (String) ascFrequentCodes.get(key);
        }
        else if (ascRareCodes.containsKey(key))
        {
            this.SmartErrCodeDesc = (String) ascRareCodes.get(key);
        }
        else
        {
            // This should be an unknown code
            this.SmartErrCodeDesc = (String) ascFrequentCodes.get("FFFF");
        }
        
        return this.SmartErrCodeDesc;
    }

    public long getTimeRemaining()
    {
        // Holds the value from the last getDevice call; checkStatus does not refresh it.
        return TimeRemaining;
    }

    public long getTotalBlocks()
    {
        return TotalBlocks;
    }

    /**
     * This returns whether the drive is in Synchronized mode or not.
     * 
     * @return
     */
    public boolean isSynchronized()
    {
        // Updated by getDevice for every drive, but by checkStatus only for IM, IS or hot-spare
        // drives.
        return this.isSynchronized;
    }

    /**
     * This sets whether this drive is a HotSpare drive or not.
     * 
     * @param val
     */
    public void setIsHotSpare(boolean val)
    {
        // Must be set before getDevice and checkStatus run, because the flag decides which
        // properties those passes read.
        this.isHotSpare = val;
    }

    /**
     * This sets whether this drive is supported by the Integrated Mirroring
     * data
     * 
     * @param set
     */
    public void setIsIMDevice(boolean set)
    {
        // Like the other role flags, it switches checkStatus from the ASC/ASCQ pass to the
        // disk-state, error and SMART pass.
        this.isIMDevice = set;
    }

    /**
     * This sets whether this drive is supported by the Integrated Striping data
     * 
     * @param set
     */
    public void setIsISDevice(boolean set)
    {
        // Has the same effect on property selection as setIsIMDevice.
        this.isISDevice = set;
    }

    /**
     * This sets the Order Index in the Backplane of the DiskDrive.
     * 
     * @param index
     */
    public void setOrderIndex(short index)
    {
        // Stored as given; this class only returns it through getOrderIndex.
        this.OrderIndex = index;
    }
}
