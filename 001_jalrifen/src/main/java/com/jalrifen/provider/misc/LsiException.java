/*
 * Carries an error message and, when built with the four-argument constructor, the SCSI sense key,
 * ASC and ASCQ of a failed command; otherwise all three stay at -1. The string constants give
 * ready message texts for the message constructors, and the int constants are sense codes for
 * comparison with the getters. Callers in the MPI layer catch this type, release the interface
 * lock, and then rethrow it, so it passes upward without being changed.
 */
package com.jalrifen.provider.misc;

/**
 * LsiException used as exception handling when throwing as error type in the try/catch block.
 */
public class LsiException extends Exception{

    //Error Type definitions -
    private int Asc = -1;
    /**
     * Like Asc, -1 marks "no sense data", so a caller can tell an exception with only a message
     * from one with a real qualifier of 0.
     */
    private int AscQ = -1;
    /**
     * Only the four-argument constructor overwrites these three fields; the other two constructors
     * leave all of them at -1.
     */
    private int SenseKey = -1;

    /**
     * No Result constructor.
     */
    public LsiException(){}

    /**
     * Error Type String result.
     * @param Message String result.
     */
    public LsiException(String Message){
        // The text goes to Exception, so getMessage returns it unchanged; callers that match on
        // the exact message depend on this.
        super(Message);
    }

    /**
     * Returns -1 for any exception built without sense data; check for this before comparing with
     * the sense constants near the end.
     */
    public int getAsc(){
        return Asc;
    }

    /**
     * Check Condition status constructor.
     * @param Message String result.
     * @param SenseKey SenseKey result.
     * @param Asc Asc result.
     * @param AscQ AscQ result.
     */
    public LsiException(String Message, int SenseKey, int Asc, int AscQ){
        // The values are stored as given, with no range check, so a negative argument cannot be
        // told apart from the -1 default.
        super(Message);
        this.SenseKey = SenseKey;
        this.Asc = Asc;
        this.AscQ = AscQ;
    }

    /**
     * Returns -1 unless the exception was built with sense data.
     */
    public int getAscQ(){
        return AscQ;
    }

    public int getSenseKey(){
        return SenseKey;
    }

    //Class Errors
    public static final String LSI_CLASS_NOT_FOUND = "Class Not Found";
    /**
     * Each String constant is only message text; code that compares getMessage against one needs
     * an exact, case-sensitive match.
     */
    public static final String LSI_NOT_SUPPORTED_ATYPE = "Adapter Type is not supported";

    //MPIStatus Errors
    public static final String MPI_STATUS_ERROR = "MPIStatus - Error";
    /**
     * These texts name MPI status results, and the groups below follow the prefix inside each
     * string.
     */
    public static final String MPI_STATUS_NO_ADAPTERS = "MPIStatus - No Adapters";
    public static final String MPI_STATUS_FAILURE = "MPIStatus - Failure";
    public static final String MPI_STATUS_UNAVAIL_HANDLE = "MPIStatus - Unavailable Handle";
    public static final String MPI_STATUS_IOCTL_FAILURE = "MPIStatus - IOCTL Failure";
    public static final String MPI_STATUS_INVALID_STATUS_RET = "MPIInvalid Status Returned";
    public static final String MPI_STATUS_UNKNOWN_STATUS = "MPIStatus - Unknown status returned from MPI";
    public static final String MPI_STATUS_ADAPTER_NOT_EXIST = "MPIStatus - No devices on adapter";
    public static final String MPI_STATUS_INVALID_OPCODE = "MPIStatus - Invalid OpCode sent to Library file";
    public static final String MPI_STATUS_IOCFACTS_FAILED = "MPIStatus - IOCFacts failed";
    public static final String MPI_STATUS_BUSY = "MPIStatus - Busy";

    //MPI Default Status Errors
    public static final String MPI_IOCSTATUS_INVALID_FUNCTION = "MPIDefaultStatus - Invalid Function";
    /**
     * The prefix in these strings differs from the one in the group above, so a message search on
     * one prefix will not match the other group.
     */
    public static final String MPI_IOCSTATUS_BUSY = "MPIDefaultStatus - Busy";
    public static final String MPI_IOCSTATUS_INVALID_SGL = "MPIDefaultStatus - Invalid SGL";
    public static final String MPI_IOCSTATUS_INTERNAL_ERROR = "MPIDefaultStatus - Internal Error";
    public static final String MPI_IOCSTATUS_RESERVED = "MPIDefaultStatus - Reserved";
    public static final String MPI_IOCSTATUS_INSUFF_RESOURCES = "MPIDefaultStatus - Insufficient Resources";
    public static final String MPI_IOCSTATUS_INVALID_FIELD = "MPIDefaultStatus - Invalid Field";
    public static final String MPI_IOCSTATUS_INVALID_STATE = "MPIDefaultStatus - Invalid State";

    //MPIConfigStatus Errors
    public static final String MPI_CONFIG_STATUS_UNSUP_REQ = "MPIConfigStatus - Request is unsupported";
    public static final String MPI_CONFIG_STATUS_FIELD_SETTING = "MPIConfigStatus - Incorrect field setting";
    public static final String MPI_CONFIG_STATUS_DEFAULTS = "MPIConfigStatus - Unable to set defaults";
    public static final String MPI_CONFIG_STATUS_MEMORY = "MPIConfigStatus - Non-volatile mem error";
    /**
     * Three groups end with an "unsupported status" text of their own, so each group has its own
     * fallback message.
     */
    public static final String MPI_CONFIG_STATUS_UNSUP_STATUS = "MPIConfigStatus - Unsupported IOCStatus returned";

    //MPISCSIStatus Errors
    public static final String MPI_SCSI_STATUS_INVALID_BUS = "MPIScsiStatus - Invalid Bus ID";
    public static final String MPI_SCSI_STATUS_INVALID_TARGETID = "MPIScsiStatus - Invalid TargetID";
    public static final String MPI_SCSI_STATUS_DEVICE_NOT_PRESENT = "MPIScsiStatus - Device not present";
    public static final String MPI_SCSI_STATUS_DATA_OVERRUN = "MPIScsiStatus - Data Overrun";
    public static final String MPI_SCSI_STATUS_MISMATCH = "MPIScsiStatus - Residual Mismatch";
    public static final String MPI_SCSI_STATUS_IO_TERMINATED = "MPIScsiStatus - I/O Terminated";
    public static final String MPI_SCSI_STATUS_TASK_MGMT_FAILED = "MPIScsiStatus - Task Mgmt function failed";
    public static final String MPI_SCSI_STATUS_UNSUP_STATUS = "MPIScsiStatus - Unsupported IOCStatus returned";

    //Unsuported DLL Version.
    public static final String UNSUP_DLL_VERSION = ".dll Version is not correct, please update";

    //MPIRaidVolAStatus Errors
    public static final String MPI_RAID_VOL_ASTATUS_INVALID_ACTION = "MPIRaidVolActStatus - Invalid Action";
    public static final String MPI_RAID_VOL_ASTATUS_FAILURE = "MPIRaidVolActStatus - FAILURE";
    /**
     * Message strings stand separate from the sense fields; an exception can carry any of them
     * with its sense values still at -1.
     */
    public static final String MPI_RAID_VOL_ASTATUS_UNSUP_STATUS = "MPIRaidVolActStatus - Unsupported Status returned";

    //SCSI Status errors
    public static final String SCSI_CHECK_CONDITION = "Check Condition";
    /**
     * These texts are for SCSI status replies, and only the check-condition case fits together
     * with the sense values of the four-argument constructor.
     */
    public static final String SCSI_BUSY = "Busy";
    public static final String SCSI_RESRV_CONFLICT = "Reservation Conflict";
    public static final String SCSI_CMD_TERM = "Command Terminated";
    public static final String SCSI_TASK_SET_FULL = "Task Set Full";
    public static final String SCSI_UNSUP_STATUS = "Unsupported SCSI Status returned";

    //SCSI Sense Error definitions
    public static final int UNIT_NOT_READY = 0x04;
    /**
     * Compare these with getAsc(); for example, an exception built with Asc 0x3a equals
     * MEDIUM_NOT_PRESENT, while the -1 default matches none of them.
     */
    public static final int MEDIUM_NOT_PRESENT = 0x3a;
    public static final int READY_TRANSITION = 0x28;
    public static final int OVERLAPPED_COMMANDS = 0x4e;
    public static final int POWER_ON_RESET = 0x29;
}
