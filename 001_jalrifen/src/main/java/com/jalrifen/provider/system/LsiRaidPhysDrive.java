/*
 * Models one physical member disk of an integrated RAID volume and fills in its inherited target
 * fields from controller data. getTargetInfo drives the work in a fixed order: physical disk page
 * 0, then test unit ready, the SMART check, the serial number and the read capacity. Each reader
 * takes the shared MPI interface lock, decodes words from the shared LsiSystem.DataBufFromMpi
 * buffer, and releases the lock on both success and failure. Page 0 must run first, because the
 * address and disk state it sets are used by the Wwid text and by the ScsiStatus logic that
 * follow.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.RaidScsiCmds;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.RealRaidScsiCmds;
import com.jalrifen.provider.osinterface.SimRaidScsiCmds;

import java.util.Arrays;

// used for integrated raid physical drive
public class LsiRaidPhysDrive extends LsiTarget
{

    /**
     * Values of DiskState, which parsePhysDiskPage0 takes from bits 8 to 15 of the page 0 status
     * word; any value other than ONLINE that has a case there sets ScsiStatus to "Error".
     */
    public static final int ONLINE = 0;
    public static final int MISSING = 1;
    public static final int NOT_COMPATIBLE = 2;
    public static final int FAILED = 3;
    public static final int INIT = 4;
    public static final int OFFLINE_HOST = 5;
    public static final int FAILED_HOST = 6; // physical disk only
    public static final int OTHER_REASON = 255;

    //Private fields
    //Header values
    protected int PhysDiskPage0PageHeader = -1;

    //SCSI error/Smart Info
    private byte ErrorSenseKey;
    private byte ErrorASC;
    private byte ErrorASCQ;

    private byte SmartASC;
    private byte SmartASCQ;
    private short ErrorCount;

    private short SmartCount;

    /**
     * SCSI address of the owning volume, given by the constructor; the disk's own address is
     * decoded into the inherited ScsiAddress.
     */
    private int VolumeScsiAddress;
    private int PhysDiskNum;
    private int PhysDiskMap;
    /**
     * Whole status word, read from word 25 of page 0; bit 0 gives the sync flag and bits 8 to 15
     * give DiskState.
     */
    private int DiskStatus;           // From ConfigReply

    private int DiskState;
    private boolean HotSpare;
    /**
     * Only parsePhysDiskPage0 sets this, and only for IM or IME members; for other members it
     * keeps its default of false.
     */
    private boolean IsSynched;

    private String StatusDescStr;

    //Handle to a RaidScsiCmds object
    private RaidScsiCmds rsc;

    protected RealMpiPages RealMpiPage;

    public int getDiskState()
    {
        return DiskState;
    }

    public int getDiskStatus()
    {
        return DiskStatus;
    }

    public byte getErrorASC()
    {
        return ErrorASC;
    }

    public byte getErrorASCQ()
    {
        return ErrorASCQ;
    }

    public short getErrorCount()
    {
        return ErrorCount;
    }

    public byte getErrorSenseKey()
    {
        return ErrorSenseKey;
    }

    public int getPhysDiskMap()
    {
        return PhysDiskMap;
    }

    public int getPhysDiskNum()
    {
        return PhysDiskNum;
    }

    public int getPhysDiskPage0PageHeader()
    {
        return PhysDiskPage0PageHeader;
    }

    public byte getSmartASC()
    {
        return SmartASC;
    }

    public byte getSmartASCQ()
    {
        return SmartASCQ;
    }

    public short getSmartCount()
    {
        return SmartCount;
    }

    public String getStatusDescStr()
    {
        return StatusDescStr;
    }

    //getters/Setters

    public void getTargetInfo() throws LsiException
    {
        // Fixed values for a physical member: it is never a virtual drive, and it is reported as
        // SMART capable and enabled, with media present and not removable.
        this.DeviceType = 0;

        this.ImVirtualDrive = false;
        this.ISVirtualDrive = false;
        this.ImeVirtualDrive = false;
        this.IrVirtualDrive = false;

        this.SmartCapable = true;
        this.SmartEnabled = true;
        this.MediaPresent = true;
        this.Removable = false;

        try
        {
            // Must run first, since it sets ScsiAddress and DiskState, which the Wwid and
            // raidTestUnitReady depend on.
            parsePhysDiskPage0();
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug) System.out.println(e.toString());
            throw e;
        }

        try
        {
            // A failure is ignored here, but raidTestUnitReady has already set ScsiStatus to
            // "Unknown". A success sets it to "Ok" unless the disk state has set "Error".
            raidTestUnitReady();
        }
        catch (LsiException e)
        {
        }

        // Runs after the unit-ready check, so a positive SmartCount turns an "Ok" status back into
        // "Error".
        checkSmartError();

        try
        {
            parseRaidSerialNumber();
        }
        catch (LsiException e)
        {
            // Only a "Device not present" failure gets a placeholder serial and a Wwid with a "-
            // p" suffix; any other failure leaves SerialNum and Wwid unchanged and is only printed
            // in debug mode.
            if ((e.toString().endsWith("Device not present")) == true)
            {
                SerialNum = new String("No serial number");
                Wwid = new String("" + SerialNum + "-" + Integer.toHexString(ScsiAddress) + " : " + this.getAdapterIndex() + "- p");
            }
            if (CimInitializer.PrintDebug) System.out.println(e.toString());
        }

        try
        {
            parseRaidReadCapacity();
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug) System.out.println(e.toString());
            throw e;
        }
    }

    public int getVolumeScsiAddress()
    {
        return VolumeScsiAddress;
    }

    public boolean isHotSpare()
    {
        return HotSpare;
    }

    public boolean isSynched()
    {
        return IsSynched;
    }

    public void parsePhysDiskPage0() throws LsiException
    {
        int pageNumber = 0;
        // The physical disk number is used as the page address, so each member reads its own page
        // 0.
        int pageAddress = getPhysDiskNum();

        // Lock the MPI interface //
        LsiSystem.checkLockAndClearBuffers();
        try
        {
            mp.mpiReadPhysDiskPage(pageNumber, pageAddress);
        }
        catch (LsiException e)
        {
            // Releases the lock before rethrowing, because checkLockAndClearBuffers left it held.
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        // <PHYSDISK_ADDRESS> //
        int tid = LsiSystem.DataBufFromMpi[1] & 0xFF;
        int bid = (LsiSystem.DataBufFromMpi[1] & 0xFF00) >> 8;
        // Rebuilds bus and target from the low 16 bits of word 1; for example, a low half of
        // 0x0203 gives bus 2, target 3 and ScsiAddress 0x0203.
        this.ScsiAddress = bid << 8 | tid;

        // <VENDOR_ID> //
        byte[] bArr = new byte[32];
        Arrays.fill(bArr, (byte) 0);                // Zero out temp buffer
        int i = 10, j = 0;
        // Words 10 and 11 give 8 bytes, taken lowest byte first; non-printable bytes become
        // spaces, and trim strips both those spaces and the zero bytes left in the rest of the
        // 32-byte buffer.
        while (i < 12)                        // Retrieve <VENDOR_ID> bytes
        {
            int tmp = new Integer(LsiSystem.DataBufFromMpi[i++]);
            bArr[j++] = (byte) (tmp & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 8) & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 16) & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 24) & 0x000000FF);
        }
        for (int l = 0; l < j; l++)
            if (bArr[l] < 0x20 || bArr[l] > 0x7E) bArr[l] = (byte) 0x20;
        VendorId = new String(bArr).trim();

        // <PRODUCT_ID> //
        Arrays.fill(bArr, (byte) 0);                // Zero out temp buffer
        // Same decoding as the vendor ID, over words 12 to 15, which gives 16 bytes.
        i = 12;
        j = 0;
        while (i < 16)                        // Retrieve <PRODUCT_ID> bytes
        {
            int tmp = new Integer(LsiSystem.DataBufFromMpi[i++]);
            bArr[j++] = (byte) (tmp & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 8) & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 16) & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 24) & 0x000000FF);
        }
        for (int l = 0; l < j; l++)
            if (bArr[l] < 0x20 || bArr[l] > 0x7E) bArr[l] = (byte) 0x20;
        ProductId = new String(bArr).trim();

        // <PRODUCT_REVISION_LEVEL> //
        Arrays.fill(bArr, (byte) 0);                // Zero out temp buffer
        i = 16;
        j = 0;
        // The revision is a single word, so it is unpacked without a loop into 4 bytes.
        int tmp = new Integer(LsiSystem.DataBufFromMpi[i]);
        bArr[j++] = (byte) (tmp & 0x000000FF);
        bArr[j++] = (byte) ((tmp >>> 8) & 0x000000FF);
        bArr[j++] = (byte) ((tmp >>> 16) & 0x000000FF);
        bArr[j++] = (byte) ((tmp >>> 24) & 0x000000FF);
        for (int l = 0; l < j; l++)
            if (bArr[l] < 0x20 || bArr[l] > 0x7E) bArr[l] = (byte) 0x20;
        Revision = new String(bArr).trim();

        // <PHYSDISK_STATUS> //
        DiskStatus = LsiSystem.DataBufFromMpi[25];
        // The sync flag is only set for IM and IME members: bit 0 of the status word set means not
        // synched.
        if (isImPhysicalDrive() || isImePhysicalDrive() == true)
            if ((DiskStatus & 0x01) == 1)
                IsSynched = false;
            else
                IsSynched = true;

        DiskState = (DiskStatus & 0x0000FF00) >> 8;
        switch (DiskState)
        {
            case ONLINE:
                StatusDescStr = ("Disk is online");
                break;
            case MISSING:
                StatusDescStr = ("Disk is missing or not responding");
                this.ScsiStatus = "Error";
                break;
            case NOT_COMPATIBLE:
                StatusDescStr = ("Disk is not compatible for use as a part of a volume");
                this.ScsiStatus = "Error";
                break;
            case FAILED:
                StatusDescStr = ("Disk has failed");
                this.ScsiStatus = "Error";
                break;
            case INIT:
                StatusDescStr = ("Disk is in the process of initializing");
                this.ScsiStatus = "Error";
                break;
            case OFFLINE_HOST:
                StatusDescStr = ("Disk is offline at the host's request");
                this.ScsiStatus = "Error";
                break;
            case FAILED_HOST:
                StatusDescStr = ("Disk has failed at the host's request");
                this.ScsiStatus = "Error";
                break;
            case OTHER_REASON:
                StatusDescStr = ("Disk is offline for an unspecified reason");
                this.ScsiStatus = "Error";
                break;
            // A state with no case leaves StatusDescStr unchanged and does not set ScsiStatus to
            // "Error".
            default:
                break;
        }

        // <ERROR_COUNT> //
        ErrorCount = (short) (LsiSystem.DataBufFromMpi[28] & 0x0000FFFF);

        // <SMART_COUNT> //
        SmartCount = (short) (LsiSystem.DataBufFromMpi[29] & 0x0000FFFF);

        // <SENSE_DATA> //
        ErrorSenseKey = (byte) ((LsiSystem.DataBufFromMpi[27] & 0x0000FF00) >> 8);
        ErrorASC = (byte) ((LsiSystem.DataBufFromMpi[28] & 0x00FF0000) >> 16);
        ErrorASCQ = (byte) ((LsiSystem.DataBufFromMpi[28] & 0xFF000000) >> 24);

        // <SMART ASC,ASCQ> //
        SmartASC = (byte) ((LsiSystem.DataBufFromMpi[29] & 0x00FF0000) >> 16);
        SmartASCQ = (byte) ((LsiSystem.DataBufFromMpi[29] & 0xFF000000) >> 24);

        // Release lock and return //
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    private void parseRaidReadCapacity() throws LsiException
    {
        int tmp;

        // Lock the MPI interface //
        LsiSystem.checkLockAndClearBuffers();
        try
        {
            rsc.raidScsiGetReadCapData(PhysDiskNum);
        }
        catch (LsiException e)
        {
            // A failed capacity read does not reach the caller: the lock is released, and zero
            // blocks with a zero block length are reported instead.
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            // Capacity unavailable: report zero instead of failing
            NumberOfBlocks = 0;
            BlockLen = 0;
            return;
        }

        // Bytes 0-3: <RETURNED BLOCK ADDRESS> //
        tmp = LsiSystem.DataBufFromMpi[0];
        // Reverses the four bytes of the word; for example, tmp 0x78563412 becomes 0x12345678.
        NumberOfBlocks = (tmp >>> 24) | ((tmp >> 8) & 0x0000FF00) | ((tmp << 8) & 0x00FF0000) | (tmp << 24);

        // Bytes 4-7: <BLOCK LENGTH IN BYTES> //
        tmp = LsiSystem.DataBufFromMpi[1];
        BlockLen = (tmp >>> 24) | ((tmp >> 8) & 0x0000FF00) | ((tmp << 8) & 0x00FF0000) | (tmp << 24);

        // Release lock and return //
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    private void parseRaidSerialNumber() throws LsiException
    {
        int tmp, pageLength;

        // Lock the MPI interface //
        LsiSystem.checkLockAndClearBuffers();
        try
        {
            rsc.raidScsiGetSerialNumData(PhysDiskNum);
        }
        catch (LsiException e)
        {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        // Byte 3: <PAGE LENGTH> //
        pageLength = (LsiSystem.DataBufFromMpi[0] & 0xFF000000) >> 24;

        // If page length is not multiple of 4, make it so! //
        boolean clearBits = false;
        int add = 0;
        // Rounds up to whole words: a length of 10 gets add 2, becomes 12, and words 1 to 3 are
        // read.
        if ((pageLength % 4) != 0)
        {
            add = 4 - (pageLength % 4);
            pageLength += add;
            clearBits = true;
        }
        byte[] bArr = new byte[pageLength];
        int i = 1;
        int j = 0;
        while (i < ((pageLength / 4) + 1))
        {                            // Retrieve bytes
            tmp = new Integer(LsiSystem.DataBufFromMpi[i++]);
            bArr[j++] = (byte) (tmp & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 8) & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 16) & 0x000000FF);
            bArr[j++] = (byte) ((tmp >>> 24) & 0x000000FF);
        }
        for (int l = 0; l < j; l++)                    // Verify printable characters
            if (bArr[l] < 0x20 || bArr[l] > 0x7E) bArr[l] = (byte) 0x20;
        if (clearBits)
            Arrays.fill(bArr, bArr.length - add, bArr.length, (byte) 0x20);

        SerialNum = new String(bArr).trim();

        // Blank serial number: use a placeholder
        if (SerialNum.equals("") == true)
        {
            if (CimInitializer.PrintDebug) System.out.println("WorldWideID not supplied, use DeviceID");
            SerialNum = new String("No serial number");
        }
        // The Wwid joins the serial, the hex SCSI address and the adapter index, so it depends on
        // page 0 having set ScsiAddress.
        Wwid = new String("" + SerialNum + "-" + Integer.toHexString(ScsiAddress) + " : " + this.getAdapterIndex());

        if (CimInitializer.PrintDebug)
        {
            System.out.println();
            System.out.println("RAID SCSI CMD - SerialNumber");
            System.out.println("WorldWideID: " + Wwid);
        }

        // Release lock and return //
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Sets ScsiStatus to "Ok" on success, unless the disk state has set "Error", or "Unknown" on
     * failure. The lock is released on both paths.
     */
    public void raidTestUnitReady() throws LsiException
    {
        // Lock the MPI interface //
        LsiSystem.checkLockAndClearBuffers();
        try
        {
            rsc.raidScsiTestUnitReady(PhysDiskNum);
        }
        catch (LsiException e)
        {
            // Sets "Unknown" before the lock is released and the exception is rethrown;
            // getTargetInfo ignores the exception but keeps this status.
            ScsiStatus = "Unknown";
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        // A member whose page 0 state is not online keeps the "Error" set from that state.
        if (!((DiskState >= MISSING && DiskState <= FAILED_HOST) || DiskState == OTHER_REASON))
            ScsiStatus = "Ok";

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Changes only DiskState, not StatusDescStr; a later raidTestUnitReady uses the new value.
     */
    public void setDiskState(int newDiskState)
    {
        DiskState = newDiskState;
    }

    public void setHotSpare(boolean newHotSpare)
    {
        HotSpare = newHotSpare;
    }

    // For IME/IM volumes, without a PhysDiskMap
    public LsiRaidPhysDrive(int adapterIndex, int initType, int volScsiAddress, int PhysDiskNum, int raidType)
    {
        // A target index of -1 and a null argument are passed, since the member is addressed by
        // PhysDiskNum rather than as a normal target.
        super(adapterIndex, -1, initType, null);
        this.VolumeScsiAddress = volScsiAddress;
        this.PhysDiskNum = PhysDiskNum;

        // SimInitializer.Sim selects the simulated command set; otherwise real SCSI commands are
        // sent for this disk number.
        if (SimInitializer.Sim)
            rsc = new SimRaidScsiCmds(adapterIndex, PhysDiskNum);
        else
            rsc = new RealRaidScsiCmds(adapterIndex, PhysDiskNum);

        // All
        this.IrPhysicalDrive = true;

        // IME
        if (raidType == 1)
            this.ImePhysicalDrive = true;
            // IM
        else if (raidType == 2)
            this.ImPhysicalDrive = true;
    }

    // For IS/IME/IM volumes, with a PhysDiskMap
    public LsiRaidPhysDrive(int adapterIndex, int initType, int volScsiAddress, int PhysDiskNum, int DiskMap, int raidType)
    {
        super(adapterIndex, -1, initType, null);
        this.VolumeScsiAddress = volScsiAddress;
        this.PhysDiskNum = PhysDiskNum;
        this.PhysDiskMap = DiskMap;

        if (SimInitializer.Sim)
            rsc = new SimRaidScsiCmds(adapterIndex, PhysDiskNum);
        else
            rsc = new RealRaidScsiCmds(adapterIndex, PhysDiskNum);

        // All
        this.IrPhysicalDrive = true;

        // IS
        if (raidType == 0)
            this.ISPhysicalDrive = true;
            // IME
        else if (raidType == 1)
            this.ImePhysicalDrive = true;
            // IM
        else if (raidType == 2)
            this.ImPhysicalDrive = true;
    }

    public void checkSmartError()
    {
        // Any positive count marks an error; zero or a negative short leaves ScsiStatus unchanged.
        if (SmartCount > 0)
            this.ScsiStatus = "Error";
    }
}
