/*
 * Wraps the LsiNative library, which is loaded once when the class is initialised. A caller picks
 * an operation by putting an opcode in NativeCode and filling the related fields. The caller then
 * runs NativeFillBuffer, which works directly on this object's buffers and fields. MpiStatus is
 * never written from Java, so after each native call it holds whatever the native side stored
 * there. checkMpiStatus turns that status into an LsiException. The fields are shared by every
 * call on the instance, so values such as AdapterIndex stay in place until something changes them.
 */
package com.jalrifen.lowlevelint;

import com.jalrifen.provider.cim.LsiOperatingSystem;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;

/**
 * Java side of the LsiNative library; the native code reads and fills the
 * buffers and status fields of this class.
 *
 */
public class LsiInterface
{
    /**
     * Opcodes written to NativeCode to tell NativeFillBuffer what to do. adapterDiscovery,
     * getAdapterType and discoveryData set 1, 2 and 8 themselves. The other opcodes have to go in
     * through setProperties.
     */
    public final static int ADAPT_DISC = 1;
    public final static int ADAPT_TYPE = 2;

    public final static int SCSI_PAGE = 3;
    public final static int RAID_SCSI_PAGE = 4;

    public final static int MPI_PAGE = 5;
    public final static int MPI_RAID_VOL_REQ = 6;
    public final static int DRIVER_PAGE = 7;

    public final static int MISC_DATA = 8;
    public final static int RESCAN_BUS = 9;

    /**
     * checkMpiStatus returns normally only for 0. Each of the codes 1 to 9 raises an LsiException
     * with its own message, and any other value raises the unknown-status one.
     */
    public final static int STATUS_SUCCESS = 0;
    public final static int STATUS_ERROR = 1;
    public final static int STATUS_NO_ADAPTERS = 2;
    public final static int STATUS_FAILURE = 3;
    public final static int STATUS_UNAVAIL_HANDLE = 4;

    public final static int STATUS_IOCTL_FAILURE = 5;
    public final static int STATUS_ADAPTER_NOT_EXIST = 6;
    public final static int STATUS_IOCFACTS_FAILED = 7;
    public final static int STATUS_INVALID_OPCODE = 8;
    public final static int STATUS_BUSY = 9;

    /**
     * Values for Direction, set through setDirection. Each sense variant is the plain value with
     * 0x4000 added, for example WRITE_WITH_SENSE = 0x4000 + 1 = 0x4001.
     */
    public final static int READ = 0;
    public final static int WRITE = 1;
    public final static int WRITE_WITH_SENSE = 0x4001;
    public final static int READ_WITH_SENSE  = 0x4000;

    public final static String SUPPORTED_DLL_VER = "2.1";


// The following members are directly referenced by the LsiNative library
    private int CommandBuf[];
    private int ReplyBuf[];
    private int DataBufToMpi[];
    private int DataBufFromMpi[];
    private int SenseBuf[];

    /**
     * Holds an int flag rather than a boolean: setDllPrintDebug stores 1 or 0 here.
     */
    private int DllPrintDebug;
    /**
     * No Java code writes these version fields, so the getters return whatever the native side
     * stored, or 0 until it stores something.
     */
    private int MajorDllVersion;
    private int MinorDllVersion;
    private String DllVersionStr;

    /**
     * The default of 0 equals STATUS_SUCCESS. The native call replaces it, and the Java methods
     * read it right after NativeFillBuffer.
     */
    private int MpiStatus;
    private int Direction;
    private int AdapterIndex;

    private int NativeCode;
    /**
     * Lengths in bytes, not ints, and only the five-array constructor sets them.
     */
    private int CmdBufLenIn;
    private int SenseBufLenIn;
    private int WriteDataLen;


    static
    {
        // The catch also covers UnsatisfiedLinkError, so a missing library does not stop the class
        // from initialising. The native methods then throw UnsatisfiedLinkError when they are
        // called.
        try {
            if (CimInitializer.PrintDebug)
                System.out.println("*** Loading LsiNative ***");
            System.loadLibrary("LsiNative");
        } catch (Exception | UnsatisfiedLinkError e) {
            if (CimInitializer.PrintDebug) {
                System.out.println("java.library.path: " + System.getProperty("java.library.path"));
                System.out.println("Unable to find LsiNative library: " + e);
            }
        }
    } 

    /**
     * All buffers stay null and both byte lengths stay 0.
     */
    public LsiInterface()
    {
    }

    public LsiInterface(int[] CommandBuf, int[] ReplyBuf, 
      int[] DataBufToMpi, int[] DataBufFromMpi,
      int[] SenseBuf)
    {
        // The arrays are stored by reference. Data the native code writes into them is therefore
        // visible through the caller's own arrays and through the getters.
        this.CommandBuf = CommandBuf;
        this.ReplyBuf = ReplyBuf;
        this.DataBufToMpi = DataBufToMpi;
        this.DataBufFromMpi = DataBufFromMpi;
        this.SenseBuf = SenseBuf;

        // An int takes four bytes, so an 8-element SenseBuf gives SenseBufLenIn = 32. Both
        // SenseBuf and CommandBuf must be non-null here.
        this.SenseBufLenIn = (SenseBuf.length * 4);
        this.CmdBufLenIn = (CommandBuf.length * 4); 
    }

    public void adapterDiscovery()
      throws LsiException
    {
       // Opcode 1. The status is checked after the native call, and any value other than success
       // is thrown as LsiException.
       NativeCode = ADAPT_DISC;

       NativeFillBuffer();

       try
       {
           checkMpiStatus(MpiStatus);
       }
       catch(LsiException e)
       {
           throw e;
       }

    }

    /**
     * checks various return values
     *
     * @param Status
     * @throws LsiException
     */
    public void checkMpiStatus(int Status) throws LsiException
    {
        switch(Status)
        {
            case STATUS_SUCCESS:
                return;
            case STATUS_ERROR:
                // The Linux hint is printed only when debug output is on. The exception is thrown
                // on every OS.
                if (System.getProperty("os.name").equalsIgnoreCase("LINUX"))
                    if (CimInitializer.PrintDebug)
                        System.out.println("Generic Error from ioctl() call, check /var/log/messages for more information");
                throw new LsiException("MPIStatus - Error");
            case STATUS_NO_ADAPTERS:
                throw new LsiException("MPIStatus - No Adapters");
            case STATUS_FAILURE:
                throw new LsiException("MPIStatus - Failure");
            case STATUS_UNAVAIL_HANDLE:
                throw new LsiException("MPIStatus - Unavailable Handle");
            case STATUS_IOCTL_FAILURE:
                throw new LsiException("MPIStatus - IOCTL Failure");
            case STATUS_ADAPTER_NOT_EXIST:
                throw new LsiException("MPIStatus - No devices on adapter");
            case STATUS_IOCFACTS_FAILED:
                throw new LsiException("MPIStatus - IOCFacts failed");
            case STATUS_INVALID_OPCODE:
                throw new LsiException("MPIStatus - Invalid OpCode sent to Library file");
            case STATUS_BUSY: // This is when we get a "device busy" from Linux MPI
                if (CimInitializer.PrintDebug) 
                    System.out.println("Got a busy from Linux Mpi");
                // Setting the shared static DATA_IS_ACCURATE to false before throwing marks the
                // gathered data as stale for code elsewhere that reads the flag.
                LsiOperatingSystem.DATA_IS_ACCURATE = false;
                throw new LsiException("MPIStatus - Busy");
            default:
                throw new LsiException("MPIStatus - Unknown status returned from MPI");
        }
    }

    public void discoveryData()
    {
        // MpiStatus is not checked here, so this method never throws. The version string comes
        // from a second native call made after the fill.
        NativeCode = MISC_DATA;

        NativeFillBuffer();
        DllVersionStr = GetVersionStr();
    }

    public void fillBuffers()
      throws LsiException
    {
        // Runs whatever NativeCode, AdapterIndex, Direction and WriteDataLen are already set. Set
        // those first, through setProperties, setDirection and setWriteDataLength.
        NativeFillBuffer();
        checkMpiStatus(MpiStatus);
    }

    public void getAdapterType(int AdapterIndex)
      throws LsiException
    {
        NativeCode = ADAPT_TYPE;
        // The index stays in the field after this call, so a later fillBuffers targets the same
        // adapter unless setProperties changes it.
        this.AdapterIndex = AdapterIndex;

        NativeFillBuffer();
        try
        {
            checkMpiStatus(MpiStatus);
        }
        catch(LsiException e)
        {
            throw e;
        }
    }

    public int[] getCommandBuf()
    {
        // These getters return the live arrays, not copies.
        return CommandBuf;
    }

    public int[] getDataBufFromMpi()
    {
        return DataBufFromMpi;
    }

    public int[] getDataBufToMpi()
    {
        return DataBufToMpi;
    }

    public String getDllVersionStr()
    {
        return DllVersionStr;
    }

    public int getMajorDllVersion()
    {
        return MajorDllVersion;
    }

    public int getMinorDllVersion()
    {
        return MinorDllVersion;
    }

    public int[] getReplyBuf()
    {
        return ReplyBuf;
    }

    public int[] getSenseBuf()
    {
        return SenseBuf;
    }

    private native String GetVersionStr();

    private native void NativeFillBuffer();

    public void setDllPrintDebug(boolean PrintDebug)
    {
        // The native side reads this int field, so the boolean is stored as 1 or 0.
        if (PrintDebug)
            DllPrintDebug = 1;
        else
            DllPrintDebug = 0;
    }

    public void setProperties(int AdapterIndex,int NativeCode)
    {
        // Only stores the two values; nothing runs until fillBuffers.
        this.AdapterIndex = AdapterIndex;
        this.NativeCode = NativeCode;
    }

    public native void writeEvent(int eventCode, int eventLevel, int eventId, String[] eventArgs);

    /**
     * sends a diagnostic reset through the native library
     *
     * @param resetType
     * @return the value returned by the native library
     */
    public native int diagnosticReset(int resetType);

    /**
     * sets direction
     *
     * @param newDirection
     */
    public void setDirection(int newDirection) 
    {
        // The value is not checked, so callers are expected to pass READ, WRITE or one of the
        // sense variants.
        Direction = newDirection;
    }

    /**
     * sets the length of the data to write
     *
     * @param newVal
     */
    public void setWriteDataLength(int newVal) 
    {
        // Stored unchecked for the next native call.
        WriteDataLen = newVal;
    }

}
