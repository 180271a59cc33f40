/*
 * Sends a RAID volume action request to one adapter through the shared LsiSystem command and reply
 * buffers, then checks two status fields of the reply. volumeRequestMessage fills words 0-7 of
 * CommandBuf, runs LsiSystem.Interface.fillBuffers and then calls checkReplyStatus.
 * checkReplyStatus splits ReplyBuf[3] into an IOC status in the upper 16 bits and an action status
 * in the lower 16 bits. Any result other than a successful or in-progress action with IOC success
 * ends in an LsiException. Debug lines are printed only when CimInitializer.PrintDebug is set.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Concrete RaidRequestMessage; the inherited AdapterIndex picks the adapter passed to
 * setProperties.
 */
public class RealRaidRequestMessage extends RaidRequestMessage {

    /* RAID volume request message */
    private static final int MPI_FUNCTION_RAID_VOLUME = 0x15;

    /* RAID volume action values */
    public static final int INDICATOR_STRUCT_IO = 1;
    /**
     * Action codes ORed into the low bits of word 0 of the request.
     */
    public static final int QUIESCE_INTERNAL_IO = 6;
    public static final int ENABLE_INTERNAL_IO = 7;

    /**
     * Action status values found in the low 16 bits of ReplyBuf[3]; IN_PROGRESS is accepted the
     * same way as SUCCESS.
     */
    private static final int MPI_RAID_VOL_ASTATUS_SUCCESS = 0x0000;
    private static final int MPI_RAID_VOL_ASTATUS_INVALID_ACTION = 0x0001;
    private static final int MPI_RAID_VOL_ASTATUS_FAILURE = 0x0002;
    private static final int MPI_RAID_VOL_ASTATUS_IN_PROGRESS = 0x0003;

    /* IOCStatus values */
    private static final int MPI_IOCSTATUS_SUCCESS = 0x0000;
    private static final int MPI_IOCSTATUS_INVALID_FUNCTION = 0x0001;
    private static final int MPI_IOCSTATUS_BUSY = 0x0002;
    private static final int MPI_IOCSTATUS_INVALID_SGL = 0x0003;
    private static final int MPI_IOCSTATUS_INTERNAL_ERROR = 0x0004;
    private static final int MPI_IOCSTATUS_RESERVED = 0x0005;
    private static final int MPI_IOCSTATUS_INSUFFICIENT_RESOURCES = 0x0006;
    private static final int MPI_IOCSTATUS_INVALID_FIELD = 0x0007;
    private static final int MPI_IOCSTATUS_INVALID_STATE = 0x0008;

    /* Configuration specific IOCStatus codes */
    private static final int MPI_IOCSTATUS_CONFIG_INVALID_ACTION = 0x0020;
    private static final int MPI_IOCSTATUS_CONFIG_INVALID_TYPE = 0x0021;
    private static final int MPI_IOCSTATUS_CONFIG_INVALID_PAGE = 0x0022;
    private static final int MPI_IOCSTATUS_CONFIG_INVALID_DATA = 0x0023;
    private static final int MPI_IOCSTATUS_CONFIG_NO_DEFAULTS = 0x0024;
    private static final int MPI_IOCSTATUS_CONFIG_CANT_COMMIT = 0x0025;

        private int CmdOffset = DiscoveryData.MpiPageOffset / 4;

    
    public RealRaidRequestMessage(int AdapterIndex, int PhysDiskNum) {
        super(AdapterIndex, PhysDiskNum);
    }

    /**
     * Sends a RAID volume request message
     *
     * @param Action volume action
     * @param BusId scsi bus id
     * @param TargetId scsi target id
     * @throws LsiException error occurred in executing request message
     */
    public void volumeRequestMessage(int Action, int BusId, int TargetId) throws LsiException {

        // Passes 6 as the second setProperties argument, where the page reads pass 5.
        LsiSystem.Interface.setProperties(AdapterIndex, 6);
        LsiSystem.Interface.setDirection(0);

        /* load command buffer with MPI message */
        LsiSystem.CommandBuf[0] = (MPI_FUNCTION_RAID_VOLUME << 24) | Action;
        // Word 0 above puts function 0x15 in the top byte with Action ORed below it, so
        // QUIESCE_INTERNAL_IO gives 0x15000006. Word 1 puts the bus in bits 8-15 and the target in
        // bits 0-7, so bus 1, target 2 gives 0x00000102. A TargetId above 255 would overlap the
        // bus bits.
        LsiSystem.CommandBuf[1] = (BusId << 8) | TargetId;
        LsiSystem.CommandBuf[2] = 0x0000FACE;
        LsiSystem.CommandBuf[3] = 0x00000000;
        LsiSystem.CommandBuf[4] = 0x00000000;
        LsiSystem.CommandBuf[5] = 0x00000000;
        LsiSystem.CommandBuf[6] = 0x00000000;
        LsiSystem.CommandBuf[7] = 0x00000000;
        if (CimInitializer.PrintDebug) {
            System.out.println("Before Volume Request (progress bar)");
        }
        // On failure the text is printed when debugging is on, then rethrown with the method name
        // prefixed.
        try {
            LsiSystem.Interface.fillBuffers();
            checkReplyStatus();
        } catch (LsiException e) {
            if (CimInitializer.PrintDebug) {
                System.out.println("volumeRequestMessage: " + e.toString());
            }
            throw new LsiException("volumeRequestMessage: " + e.toString());
        }// end try/catch
    }// end volumeRequestMessage

    /**
     * Checks the Volume IOCStatus and the Volume Action Status
     *
     * @throws LsiException thrown if any problems are found
     */
    private void checkReplyStatus() throws LsiException {
        // Example: ReplyBuf[3] = 0x00000003 gives IOC status 0 and action status 3 (in progress),
        // so the method returns. 0x00020001 gives action status 1 and throws Invalid Action
        // without looking at the IOC status of 2.
        int iocStatus, actionStatus;

        iocStatus = (LsiSystem.ReplyBuf[3] & 0xFFFF0000) >> 16;
        actionStatus = LsiSystem.ReplyBuf[3] & 0x0000FFFF;

        switch (actionStatus) {
        case MPI_RAID_VOL_ASTATUS_SUCCESS:
        case MPI_RAID_VOL_ASTATUS_IN_PROGRESS:
            // Every inner case returns or throws, so control never falls through into the
            // INVALID_ACTION case below.
            switch (iocStatus) {
            case MPI_IOCSTATUS_SUCCESS:
                return;
            case MPI_IOCSTATUS_INVALID_FUNCTION:
                throw new LsiException("MPIDefaultStatus - Invalid Function");
            // Busy still throws, but only after a 500 ms sleep; nothing is retried here, and an
            // interrupt during the sleep is ignored.
            case MPI_IOCSTATUS_BUSY:
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                throw new LsiException("MPIDefaultStatus - Busy");
            case MPI_IOCSTATUS_INVALID_SGL:
                throw new LsiException("MPIDefaultStatus - Invalid SGL");
            case MPI_IOCSTATUS_INTERNAL_ERROR:
                throw new LsiException("MPIDefaultStatus - Internal Error");
            case MPI_IOCSTATUS_RESERVED:
                throw new LsiException("MPIDefaultStatus - Reserved");
            case MPI_IOCSTATUS_INSUFFICIENT_RESOURCES:
                throw new LsiException("MPIDefaultStatus - Insufficient Resources");
            case MPI_IOCSTATUS_INVALID_FIELD:
                throw new LsiException("MPIDefaultStatus - Invalid Field");
            case MPI_IOCSTATUS_INVALID_STATE:
                throw new LsiException("MPIDefaultStatus - Invalid State");
            case MPI_IOCSTATUS_CONFIG_INVALID_ACTION:
            case MPI_IOCSTATUS_CONFIG_INVALID_TYPE:
            case MPI_IOCSTATUS_CONFIG_INVALID_PAGE:
                throw new LsiException("MPIConfigStatus - Request is unsupported");
            case MPI_IOCSTATUS_CONFIG_INVALID_DATA:
                throw new LsiException("MPIConfigStatus - Incorrect field setting");
            case MPI_IOCSTATUS_CONFIG_NO_DEFAULTS:
                throw new LsiException("MPIConfigStatus - Unable to set defaults");
            case MPI_IOCSTATUS_CONFIG_CANT_COMMIT:
                throw new LsiException("MPIConfigStatus - Non-volatile mem error");
            default:
                throw new LsiException("MPIConfigStatus - Unsupported IOCStatus returned");
            }// end switch iocStatus

        case MPI_RAID_VOL_ASTATUS_INVALID_ACTION:
            throw new LsiException("MPIRaidVolActStatus - Invalid Action");
        case MPI_RAID_VOL_ASTATUS_FAILURE:
            throw new LsiException("MPIRaidVolActStatus - FAILURE");
        default:
            throw new LsiException("MPIRaidVolActStatus - Unsupported Status returned");
        }// end switch actionStatus()
    }// end checkReplyStatus
}// end class
