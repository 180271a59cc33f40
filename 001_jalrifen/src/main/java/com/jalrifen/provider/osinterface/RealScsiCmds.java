/*
 * Issues fixed-format SCSI requests to one device behind an adapter, then turns the adapter's
 * reply into either a normal return or an LsiException. Each public command method selects the
 * adapter with setProperties and sets a transfer direction on LsiSystem.Interface. It then writes
 * a fourteen-dword request into the static LsiSystem.CommandBuf (plus write data in DataBufToMpi
 * for the write-direction commands) and calls fillBuffers. Finally it runs checkScsiIOCStatus and
 * then checkScsiStatus, which read LsiSystem.ReplyBuf and SenseBuf. Because all of these buffers
 * are static and shared, every call overwrites what the previous command left there.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.cim.LsiOperatingSystem;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Command builder for one adapter and device address; all state it touches besides the inherited
 * AdapterIndex and ScsiAddress lives in static fields of LsiSystem and LsiOperatingSystem.
 */
public class RealScsiCmds extends ScsiCmds {

    /**
     * Adapter-level status codes compared against bits 16 to 30 of ReplyBuf[3] in
     * checkScsiIOCStatus; codes from 64 upward are the SCSI-specific ones.
     */
    private static final int MPI_IOCSTATUS_SUCCESS               = 0;
    private static final int MPI_IOCSTATUS_INVALID_FUNCTION      = 1;
    private static final int MPI_IOCSTATUS_BUSY                  = 2;
    private static final int MPI_IOCSTATUS_INVALID_SGL           = 3;
    private static final int MPI_IOCSTATUS_INTERNAL_ERROR        = 4;
    private static final int MPI_IOCSTATUS_RESERVED              = 5;
    private static final int MPI_IOCSTATUS_INSUFFICIENT_RESOURCES= 6;
    private static final int MPI_IOCSTATUS_INVALID_FIELD         = 7;
    private static final int MPI_IOCSTATUS_INVALID_STATE         = 8;
    private static final int MPI_IOCSTATUS_SCSI_RECOVERED_ERROR  = 64;    
    private static final int MPI_IOCSTATUS_SCSI_INVALID_BUS      = 65;    
    private static final int MPI_IOCSTATUS_SCSI_INVALID_TARGETID = 66;    
    private static final int MPI_IOCSTATUS_SCSI_DEVICE_NOT_THERE = 67;    
    private static final int MPI_IOCSTATUS_SCSI_DATA_OVERRUN     = 68;    
    private static final int MPI_IOCSTATUS_SCSI_DATA_UNDERRUN    = 69;    
    private static final int MPI_IOCSTATUS_SCSI_IO_DATA_ERROR    = 70;    
    private static final int MPI_IOCSTATUS_SCSI_PROTOCOL_ERROR   = 71;    
    private static final int MPI_IOCSTATUS_SCSI_TASK_TERMINATED  = 72;    
    private static final int MPI_IOCSTATUS_SCSI_RESIDUAL_MISMATCH= 73;    
    private static final int MPI_IOCSTATUS_SCSI_TASK_MGMT_FAILED = 74;    
    private static final int MPI_IOCSTATUS_SCSI_IOC_TERMINATED   = 75; 
    private static final int MPI_IOCSTATUS_SCSI_EXT_TERMINATED   = 76; 

    /**
     * Bit flags of the SCSI state byte (bits 8 to 15 of ReplyBuf[3]); checkScsiStatus tests the
     * 0x04 and 0x08 bits through the mask 0xc.
     */
    private static final int MPI_SCSI_STATE_AUTOSENSE_VALID      = 0x01;
    private static final int MPI_SCSI_STATE_AUTOSENSE_FAILED     = 0x02;
    private static final int MPI_SCSI_STATE_NO_SCSI_STATUS       = 0x04;
    private static final int MPI_SCSI_STATE_TERMINATED           = 0x08;                
    private static final int MPI_SCSI_STATE_RESPONSE_INFO_VALID  = 0x10;

    /**
     * Device status values matched against the low byte of ReplyBuf[3] in checkScsiStatus.
     */
    private static final int MPI_SCSI_STATUS_SUCCESS             = 0x00;
    private static final int MPI_SCSI_STATUS_CHECK_CONDITION     = 0x02;
    private static final int MPI_SCSI_STATUS_CONDITION_MET       = 0x04;
    private static final int MPI_SCSI_STATUS_BUSY                = 0x08;
    private static final int MPI_SCSI_STATUS_INTERMEDIATE        = 0x10;
    private static final int MPI_SCSI_STATUS_INTERMEDIATE_CONDMET= 0x14;
    private static final int MPI_SCSI_STATUS_RESERVATION_CONFLICT= 0x18;
    private static final int MPI_SCSI_STATUS_COMMAND_TERMINATED  = 0x22;
    private static final int MPI_SCSI_STATUS_TASK_SET_FULL       = 0x28;
    private static final int MPI_SCSI_STATUS_ACA_ACTIVE          = 0x30;

    private static final int SENSE_LEN=32;

    /**
     * Only stores the adapter index and address through the superclass; no request is sent until a
     * command method is called.
     */
    public RealScsiCmds(int AdapterIndex, int ScsiAddress) {
        super(AdapterIndex,ScsiAddress);
    }

    /**
     * Maps the adapter status in the reply to a normal return or an exception, and must run after
     * fillBuffers so it reads the reply of the current request.
     */
    private void checkScsiIOCStatus() throws LsiException {
        // reply still holds the marker written into the request, so there is nothing to check
        if (LsiSystem.ReplyBuf[0] == 0xface) return;
        // The mask keeps 15 bits and drops bit 31 as well, so the sign extension of the arithmetic
        // shift does no harm; for ReplyBuf[3] = 0x00450000 the status is 0x45 = 69, the data
        // underrun case.
        int ioc_status = (LsiSystem.ReplyBuf[3]>>16) & 0x7fff;                        
             
        switch (ioc_status) {

            case MPI_IOCSTATUS_SUCCESS:
                return;

            case MPI_IOCSTATUS_INVALID_FUNCTION:               
                throw new LsiException("MPIDefaultStatus - Invalid Function");

            // Waits half a second before throwing, so a caller that retries on this exception is
            // slowed down; an interruption of the sleep is swallowed and the exception is still
            // thrown.
            case MPI_IOCSTATUS_BUSY:
                try {
                	Thread.sleep(500);
                } catch (Exception e) {}
                throw new LsiException("MPIDefaultStatus - Busy");

            case MPI_IOCSTATUS_INVALID_SGL:
                throw new LsiException("MPIDefaultStatus - Invalid SGL");

            case MPI_IOCSTATUS_INTERNAL_ERROR:
                throw new LsiException("MPIDefaultStatus - Internal Error");

            case MPI_IOCSTATUS_INSUFFICIENT_RESOURCES:
                throw new LsiException("MPIDefaultStatus - Insufficient Resources");

            case MPI_IOCSTATUS_INVALID_FIELD:
                throw new LsiException("MPIDefaultStatus - Invalid Field");

            case MPI_IOCSTATUS_INVALID_STATE:
                throw new LsiException("MPIDefaultStatus - Invalid State");

            // Underrun and residual mismatch count as success, so a device that returns fewer
            // bytes than requested does not fail the command.
            case MPI_IOCSTATUS_SCSI_DATA_UNDERRUN:
            case MPI_IOCSTATUS_SCSI_RESIDUAL_MISMATCH:
                return;
 
            // A recovered error also returns normally and leaves the SCSI status check to run.
            case MPI_IOCSTATUS_SCSI_RECOVERED_ERROR:
                return;

            case MPI_IOCSTATUS_SCSI_INVALID_BUS:                
                throw new LsiException("MPIScsiStatus - Invalid Bus ID");

            case MPI_IOCSTATUS_SCSI_INVALID_TARGETID:                
                throw new LsiException("MPIScsiStatus - Invalid TargetID");

            case MPI_IOCSTATUS_SCSI_DEVICE_NOT_THERE:
                throw new LsiException("MPIScsiStatus - Device not present");

            case MPI_IOCSTATUS_SCSI_DATA_OVERRUN:
                throw new LsiException("MPIScsiStatus - Data Overrun");

            case MPI_IOCSTATUS_SCSI_IO_DATA_ERROR:
            case MPI_IOCSTATUS_SCSI_PROTOCOL_ERROR:
            case MPI_IOCSTATUS_SCSI_TASK_MGMT_FAILED:
            case MPI_IOCSTATUS_SCSI_IOC_TERMINATED:
            case MPI_IOCSTATUS_SCSI_EXT_TERMINATED:
                throw new LsiException("MPIScsiStatus - I/O Terminated");

            case MPI_IOCSTATUS_SCSI_TASK_TERMINATED:
                throw new LsiException("MPIScsiStatus - Task Mgmt function failed");

            // Any code without its own case, including 5, fails with one generic message.
            default:
                throw new LsiException("MPIScsiStatus - Unsupported IOCStatus returned");
        }            
    }

    /**
     * Interprets the device status byte and, for non-success results, the sense data; it is called
     * only after checkScsiIOCStatus has returned.
     */
    private void checkScsiStatus() throws LsiException {
        if (LsiSystem.ReplyBuf[0] == 0xface) return;
        // Status is the low byte and state the next byte; for ReplyBuf[3] = 0x00000402 the status
        // is 0x02 and the state 0x04, so the next test rewrites the status to 0x22.
        int scsi_status = LsiSystem.ReplyBuf[3] & 0xff;
        int scsi_state  = (LsiSystem.ReplyBuf[3] & 0xff00)>>8;
        int key, asc, ascq;
        // no SCSI status or terminated state is treated as command terminated
        if ((scsi_state&0xc) != 0) {
          scsi_status = MPI_SCSI_STATUS_COMMAND_TERMINATED;
        }

        // Sense fields come from fixed positions: the key is bits 16 to 19 of SenseBuf[0], the ASC
        // the low byte of SenseBuf[3], and the ASCQ the byte above it.
        switch (scsi_status) {

            case MPI_SCSI_STATUS_CHECK_CONDITION:             
	        key = (LsiSystem.SenseBuf[0] & 0xf0000) >> 16;
	        asc = LsiSystem.SenseBuf[3] & 0xff;
	        ascq = (LsiSystem.SenseBuf[3] & 0xff00) >> 8;
                if(CimInitializer.PrintDebug) { 
					System.out.println("Check Condition");
					System.out.println("Sense Key 0x"+Integer.toHexString(key));
					System.out.println("ASC 0x"+Integer.toHexString(asc));
					System.out.println("ASCQ 0x"+Integer.toHexString(ascq));
				}
                // A check condition throws only when the ASC is not 0x4e and the key is nonzero;
                // otherwise the method returns normally after clearing the accuracy flag.
                if (asc != 0x4e) {
                    if (key!=0) {
	     	  			throw new LsiException("Check Condition",key,asc,ascq);
                    }
                }                
                // Reached only on the non-throwing check condition path, so the caller continues
                // but LsiOperatingSystem.DATA_IS_ACCURATE is left false for later readers.
                LsiOperatingSystem.DATA_IS_ACCURATE = false;
                break;
   
            case MPI_SCSI_STATUS_TASK_SET_FULL:
                key = (LsiSystem.SenseBuf[0] & 0xf0000) >> 16;
                asc = LsiSystem.SenseBuf[3] & 0xff;
                ascq = (LsiSystem.SenseBuf[3] & 0xff00) >> 8;
                if(CimInitializer.PrintDebug) {
					System.out.println("Task Set Full");
					System.out.println("Sense Key 0x"+Integer.toHexString(key));
					System.out.println("ASC 0x"+Integer.toHexString(asc));
					System.out.println("ASCQ 0x"+Integer.toHexString(ascq));
				}
                throw new LsiException("Task Set Full",key,asc,ascq);

            case MPI_SCSI_STATUS_BUSY:
                key = (LsiSystem.SenseBuf[0] & 0xf0000) >> 16;
                asc = LsiSystem.SenseBuf[3] & 0xff;
                ascq = (LsiSystem.SenseBuf[3] & 0xff00) >> 8;
                if(CimInitializer.PrintDebug) {
					System.out.println("Busy");
					System.out.println("Sense Key 0x"+Integer.toHexString(key));
					System.out.println("ASC 0x"+Integer.toHexString(asc));
					System.out.println("ASCQ 0x"+Integer.toHexString(ascq));
					System.out.println("DATA_IS_ACCURATE = false");
				}
                // Busy is the only status that both clears the accuracy flag and throws.
                LsiOperatingSystem.DATA_IS_ACCURATE = false;
                throw new LsiException("Busy",key,asc,ascq);

            case MPI_SCSI_STATUS_RESERVATION_CONFLICT:
                key = (LsiSystem.SenseBuf[0] & 0xf0000) >> 16;
                asc = LsiSystem.SenseBuf[3] & 0xff;
                ascq = (LsiSystem.SenseBuf[3] & 0xff00) >> 8;
                if(CimInitializer.PrintDebug) {
					System.out.println("Reservation Conflict");
					System.out.println("Sense Key 0x"+Integer.toHexString(key));
					System.out.println("ASC 0x"+Integer.toHexString(asc));
					System.out.println("ASCQ 0x"+Integer.toHexString(ascq));
				}
                throw new LsiException("Reservation Conflict",key,asc,ascq);
				
            // Reached both for a real terminated status and for any reply whose state byte had
            // 0x04 or 0x08 set.
            case MPI_SCSI_STATUS_COMMAND_TERMINATED:
                key = (LsiSystem.SenseBuf[0] & 0xf0000) >> 16;
                asc = LsiSystem.SenseBuf[3] & 0xff;
                ascq = (LsiSystem.SenseBuf[3] & 0xff00) >> 8;
                if(CimInitializer.PrintDebug) {
					System.out.println("Command Terminated");
					System.out.println("Sense Key 0x"+Integer.toHexString(key));
					System.out.println("ASC 0x"+Integer.toHexString(asc));
					System.out.println("ASCQ 0x"+Integer.toHexString(ascq));
				}
                throw new LsiException("Command Terminated",key,asc,ascq);
				
            case MPI_SCSI_STATUS_SUCCESS:
                return;

            // Unknown statuses carry -1 for key, ASC and ASCQ because the sense buffer is not read
            // on this path.
            default:
              	throw new LsiException("Unsupported SCSI Status returned",-1,-1,-1);
        }	           

    }

    /**
     * Read-direction request whose dwords 1, 6, 7 and 10 set its shape; the data it returns is not
     * read here.
     */
    public void scsiGetConfigurationData(boolean queTagged) throws LsiException {

    	// Dword 0 takes the low 16 bits of ScsiAddress and dword 3 takes bits 16 to 23 moved down
    	// to bits 8 to 15; for ScsiAddress 0x00050003 they are 0x0003 and 0x0500.
    	int target_dwd = ScsiAddress & 0x0000ffff;
    	int byte_count, data_length;
    	
        byte_count=200;      	

        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x0000200a; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	// Tagged requests leave 0x500 out of dword 5; this pattern repeats in every command
       	// method.
       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
            LsiSystem.CommandBuf[5] = 0x02000500;
       	}

    	LsiSystem.CommandBuf[6] = 0x00000246;
        // With byte_count 200 the mask 0x00ff0000 yields 0, so dword 7 becomes exactly 0xff000000
        // while dword 10 carries 200.
        data_length = byte_count & 0x00ff0000;

    	LsiSystem.CommandBuf[7] = 0xff000000 + data_length;
    	LsiSystem.CommandBuf[8] = 0x00000000;
    	LsiSystem.CommandBuf[9] = 0x00000000;
    	LsiSystem.CommandBuf[10] = byte_count;
    	LsiSystem.CommandBuf[11] = 0x00000000;
    	LsiSystem.CommandBuf[12] = 0x00000000;
    	LsiSystem.CommandBuf[13] = 0x00000000;
        // The two checks run in this order in every method, so an adapter failure is reported
        // before any device status or sense data is looked at.
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw new LsiException("scsiGetConfigurationData: "+e.toString());
        }
        
	} // end scsiGetConfigurationData()

    /**
     * Same request skeleton as the other read commands, with a 44-byte count.
     */
    public void scsiGetInquiryData(boolean queTagged) throws LsiException {

    	int target_dwd = ScsiAddress & 0x0000ffff;
    	int byte_count, data_length;
    	
        byte_count=44;

        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x00002006; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	// An untagged request adds 0x500 to dword 5.
       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
       		LsiSystem.CommandBuf[5] = 0x02000500;
       	}
       	LsiSystem.CommandBuf[6] = 0x00000012;
	    // 44 & 0xff is 44, so dwords 7 and 10 both hold 44.
	    data_length = byte_count & 0x000000ff;

       	LsiSystem.CommandBuf[7] = data_length;
       	LsiSystem.CommandBuf[8] = 0x00000000;
       	LsiSystem.CommandBuf[9] = 0x00000000;
       	LsiSystem.CommandBuf[10] = byte_count;
       	LsiSystem.CommandBuf[11] = 0x00000000;
       	LsiSystem.CommandBuf[12] = 0x00000000;
       	LsiSystem.CommandBuf[13] = 0x00000000;
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw new LsiException("scsiGetInquiryData: "+e.toString());
        }
        
    } // end scsiGetInquiryData()

    /**
     * Unlike most methods, a failure here is rethrown unchanged, without a method-name prefix.
     */
    public void scsiGetReadCapData(boolean queTagged) throws LsiException {

    	int target_dwd = ScsiAddress & 0x0000ffff;
    	
    	// Only dword 10 carries the 8-byte count; dwords 7 to 9 are zero.
    	int byte_count = 8;

        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x0000200a; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
            LsiSystem.CommandBuf[5] = 0x02000500;
       	}

     	LsiSystem.CommandBuf[6] =0x00000025;
    	LsiSystem.CommandBuf[7] =0x00000000;
    	LsiSystem.CommandBuf[8] =0x00000000;
    	LsiSystem.CommandBuf[9] =0x00000000;
    	LsiSystem.CommandBuf[10]=byte_count;
    	LsiSystem.CommandBuf[11]=0x00000000;
    	LsiSystem.CommandBuf[12]=0x00000000;
    	LsiSystem.CommandBuf[13]=0x00000000;

    	try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw e;
        }
        
    } // end scsiGetReadCapData()
    
    /**
     * Read request for 16 bytes; failures are rethrown with a method-name prefix.
     */
    public void scsiGetSerialNumData(boolean queTagged) throws LsiException {

    	int target_dwd = ScsiAddress & 0x0000ffff;
    	int byte_count, data_length;
    	
      	// 0x10 & 0xff keeps 16, so dwords 7 and 10 both hold 16.
      	byte_count=0x10;

        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x00002006; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
       		LsiSystem.CommandBuf[5] = 0x02000500;
       	}
       	LsiSystem.CommandBuf[6] = 0x00800112;
	    data_length = byte_count & 0x000000ff;

       	LsiSystem.CommandBuf[7] = data_length;
       	LsiSystem.CommandBuf[8] = 0x00000000;
       	LsiSystem.CommandBuf[9] = 0x00000000;
       	LsiSystem.CommandBuf[10] = byte_count;
       	LsiSystem.CommandBuf[11] = 0x00000000;
       	LsiSystem.CommandBuf[12] = 0x00000000;
       	LsiSystem.CommandBuf[13] = 0x00000000;
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw new LsiException("scsiGetSerialNumData: "+e.toString());
        }
        
    } // end scsiGetSerialNumData()
    
    /**
     * Read request whose dword 7 and dword 10 carry different lengths.
     */
    public void scsiGetSmartModeData(boolean queTagged) throws LsiException {

    	int target_dwd = ScsiAddress & 0x0000ffff;
    	
      	// The byte 0x14 widens to the int 20 in dword 7, while dword 10 carries 0xff.
      	byte allocLen = 0x14;
      	int dataLen = 0xff;

        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x00002006; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
       		LsiSystem.CommandBuf[5] = 0x02000500;
       	}
       	LsiSystem.CommandBuf[6] = 0x001c081a;

       	LsiSystem.CommandBuf[7] = allocLen;
       	LsiSystem.CommandBuf[8] = 0x00000000;
       	LsiSystem.CommandBuf[9] = 0x00000000;
       	LsiSystem.CommandBuf[10] = dataLen;
       	LsiSystem.CommandBuf[11] = 0x00000000;
       	LsiSystem.CommandBuf[12] = 0x00000000;
       	LsiSystem.CommandBuf[13] = 0x00000000;
        // When debug output is on, the error is printed here and then rethrown unchanged.
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
                   if(CimInitializer.PrintDebug) {
                        System.out.println("scsiGetSmartModeData: "+e.toString());
                   }
			throw e;
        }
        
    } // end scsiGetSmartModeData()

    /****************************************************/
    public void scsiReadBuffer(boolean queTagged, int pageCode) throws LsiException {

       	// Dwords 6 to 9 depend on pageCode; any value other than 0 or 1 leaves those dwords as the
       	// previous request left them in the shared buffer.
       	int target_dwd = ScsiAddress & 0x0000ffff;

        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x0000200a; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
       		LsiSystem.CommandBuf[5] = 0x02000500;
       	}

       	// The 200-byte count in dword 10 is the same for both page codes.
       	LsiSystem.CommandBuf[10]=0xc8; //alloc length
       	LsiSystem.CommandBuf[11]=0x00000000;
       	LsiSystem.CommandBuf[12]=0x00000000;
       	LsiSystem.CommandBuf[13]=0x00000000;

        switch (pageCode) {
           case 0:
			   LsiSystem.CommandBuf[6] = 0x0000013c;
	    	   LsiSystem.CommandBuf[7] = 0x00000000;
			   LsiSystem.CommandBuf[8] = 0x00000040;
			   LsiSystem.CommandBuf[9] = 0x00000000;
			   break;
		   case 1: 
               LsiSystem.CommandBuf[6] = 0x0001013c;
	    	   LsiSystem.CommandBuf[7] = 0x00000000;
			   LsiSystem.CommandBuf[8] = 0x00000013;
			   LsiSystem.CommandBuf[9] = 0x00000000;

			   break;
		   }
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw new LsiException("scsiReadBuffer: "+e.toString());
        }
        
    } // end scsiReadBuffer()

    /**
     * Read request whose pageCode 0, 1 or 2 changes only dword 6; other values leave dwords 6 to 9
     * from the previous request.
     */
    public void scsiReceiveDiagnosticResults(boolean queTagged, int pageCode) throws LsiException {

    	int target_dwd = ScsiAddress & 0x0000ffff;
      	// 0xff is placed in both dword 7 and dword 10 for every handled page code.
      	int allocLength = 0xff;
    	
        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x0000200a; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
            LsiSystem.CommandBuf[5] = 0x02000500;
       	}

	    LsiSystem.CommandBuf[10]=allocLength;
	    LsiSystem.CommandBuf[11]=0x00000000;
	    LsiSystem.CommandBuf[12]=0x00000000;
	    LsiSystem.CommandBuf[13]=0x00000000;
	    switch (pageCode) {
			case 0:
				LsiSystem.CommandBuf[6] = 0x0001011c;
				LsiSystem.CommandBuf[7] = allocLength;
				LsiSystem.CommandBuf[8] = 0x00000000;
				LsiSystem.CommandBuf[9] = 0x00000000;
				break;
			case 1: 
				LsiSystem.CommandBuf[6] = 0x0002011c;
				LsiSystem.CommandBuf[7] = allocLength;
				LsiSystem.CommandBuf[8] = 0x00000000;
				LsiSystem.CommandBuf[9] = 0x00000000;
				break;
			case 2: 
				LsiSystem.CommandBuf[6] = 0x0005011c;
				LsiSystem.CommandBuf[7] = allocLength;
				LsiSystem.CommandBuf[8] = 0x00000000;
				LsiSystem.CommandBuf[9] = 0x00000000;
				break;
	    }
	    try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw new LsiException("scsiReceiveDiagnosticResults: "+e.toString());
		}
    } // end scsiReceiveDiagnosticResults

    /**
     * Unlike the other read commands, this one sets direction 0 and control dword 0x6, and sends
     * 0xff in dwords 7 and 10.
     */
    public void scsiRequestSense(boolean queTagged) throws LsiException {

     	int target_dwd = ScsiAddress & 0x0000ffff;
      	int byte_count, data_length;

        byte_count=0xff;

        LsiSystem.Interface.setProperties (AdapterIndex, 0x03);
        LsiSystem.Interface.setDirection (0x00000000);

       	LsiSystem.CommandBuf[0] = target_dwd;  //device handle
       	LsiSystem.CommandBuf[1] = 0x00000006; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags & SenseBuf low addr

       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x02000000;
       	} else {
       		LsiSystem.CommandBuf[5] = 0x02000500;
       	}

       	LsiSystem.CommandBuf[6] = 0x00000003;
	    data_length = byte_count & 0x000000ff;
       	LsiSystem.CommandBuf[7] = data_length;

       	LsiSystem.CommandBuf[8] = 0x00000000;
       	LsiSystem.CommandBuf[9] = 0x00000000;
       	LsiSystem.CommandBuf[10] = byte_count;
       	LsiSystem.CommandBuf[11] = 0x00000000;
       	LsiSystem.CommandBuf[12] = 0x00000000;
       	LsiSystem.CommandBuf[13] = 0x00000000;
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw new LsiException("scsiRequestSense: "+e.toString());
        }
        
    }
    
    /****************************************************/
    public void scsiSetSmartModeData(boolean queTagged, int[] returnSenseBuf) throws LsiException {

    	// Write request whose four data dwords come mostly from constants; failures are printed
    	// when debug is on and rethrown unchanged.
    	int target_dwd = ScsiAddress & 0x0000ffff;
      	int paraListLen = 0x10;
      	int allocLength =0xff;
    	
        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        // Direction 1 together with a write length of 0x10 marks this request as sending
        // DataBufToMpi to the device; dword 5 uses 0x01 in its top byte instead of 0x02.
        LsiSystem.Interface.setDirection (0x00000001);
        LsiSystem.Interface.setWriteDataLength (0x10);

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x00000006; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.

       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x01000000;
       	} else {
       		LsiSystem.CommandBuf[5] = 0x01000500;
       	}

       	LsiSystem.CommandBuf[6] = 0x00001015;
       	LsiSystem.CommandBuf[7] = paraListLen;
       	LsiSystem.CommandBuf[8] = 0x00000000;
       	LsiSystem.CommandBuf[9] = 0x00000000;
       	LsiSystem.CommandBuf[10] = allocLength;
       	LsiSystem.CommandBuf[11] = 0x00000000;
       	LsiSystem.CommandBuf[12] = 0x00000000;
       	LsiSystem.CommandBuf[13] = 0x00000000;
       	
       	// Copies returnSenseBuf[0..2] into data dwords 1 to 3, so the array must hold at least
       	// three ints or an ArrayIndexOutOfBoundsException is thrown.
       	for (int i = 0; i < 3; i++) {
       		LsiSystem.DataBufToMpi[i+1] = returnSenseBuf[i];
       	}
     	// Dwords 0, 2 and 3 end up zero, so of the copied values only returnSenseBuf[0], in dword
     	// 1, is actually sent.
     	LsiSystem.DataBufToMpi[0] = 0x00000000;
     	
   		// For a copied value 0x12345680 the three masks give 0x12345600, then 0x10345600, then
   		// 0x16345600.
   		LsiSystem.DataBufToMpi[1] &= 0xffffff7f; //Zero out bit 7
   		LsiSystem.DataBufToMpi[1] &= 0xf0ffffff; //Zero out bits 24:27 
   		LsiSystem.DataBufToMpi[1] |= 0x06000000; //Set bits 25:26
     	LsiSystem.DataBufToMpi[2] = 0x00000000;
     	LsiSystem.DataBufToMpi[3] = 0x00000000;

        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
                   if(CimInitializer.PrintDebug) {
                        System.out.println("scsiSetSmartModeData: "+e.toString());
                   }
			throw e;
		}
        
    } // end scsiSetSmartModeData

    /*******************************************************************************/
             
    // send a TestUnitReady command to disk
    // and verify that it works
    public void scsiTestUnitReady(boolean queTagged) throws LsiException {
    	int target_dwd = ScsiAddress & 0x0000ffff;
        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00004000); //read

       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x00002006; //control dwd
       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.
       	// Dword 5 has no top byte here, only the 0x500 untagged marker, and dwords 6 to 13 are all
       	// zero, so no transfer length is requested.
       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x00000000;
       	} else {
       		LsiSystem.CommandBuf[5] = 0x00000500;
       	}
       	LsiSystem.CommandBuf[6] = 0x00000000;
    	LsiSystem.CommandBuf[7] = 0x00000000;
    	LsiSystem.CommandBuf[8] = 0x00000000;
    	LsiSystem.CommandBuf[9] = 0x00000000;
    	LsiSystem.CommandBuf[10] = 0x00000000;
    	LsiSystem.CommandBuf[11] = 0x00000000;
    	LsiSystem.CommandBuf[12] = 0x00000000;
    	LsiSystem.CommandBuf[13] = 0x00000000;
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw e;
        }       
    }     

    /*******************************************************************************/
    
    // Sends a SEND DIAGNOSTIC command; actionType selects how the
    // write data buffer is prepared.
    //
    // Note: for most action types enclStatusBuffer is copied into the
    //       write data buffer before the selected bits are changed.
    //
    public void scsiSendDiagnostic(boolean queTagged, int pageLength, 
    																int[] enclStatusBuffer, int actionType, int dWord) throws LsiException {

      // actionType chooses how DataBufToMpi is filled; the write length is set only after the
      // switch because actions 0 and 1 replace pageLength.
      int target_dwd = ScsiAddress & 0x0000ffff;
      int allocLength = 0xff;
    	
        LsiSystem.Interface.setProperties (AdapterIndex, 0x03); 
        LsiSystem.Interface.setDirection (0x00000001);
    	
       	LsiSystem.CommandBuf[0] = target_dwd;
       	LsiSystem.CommandBuf[1] = 0x00000006; //control dwd

       	LsiSystem.CommandBuf[2] = 0x0000face; //reserved dwd
       	LsiSystem.CommandBuf[3] = (ScsiAddress&0x00ff0000)>>8;
       	LsiSystem.CommandBuf[4] = 0x00000000; //flags and SenseBufLowAddr.
    	
       	if (queTagged) {
       		LsiSystem.CommandBuf[5] = 0x01000000;
       	} else {
    		LsiSystem.CommandBuf[5] = 0x01000500;
    	}
    	
       	// Dwords 6 to 13 are the same for every actionType; only the write data differs.
       	LsiSystem.CommandBuf[10] = allocLength;
       	LsiSystem.CommandBuf[11] = 0x00000000;
       	LsiSystem.CommandBuf[12] = 0x00000000;
       	LsiSystem.CommandBuf[13] = 0x00000000;

		LsiSystem.CommandBuf[6] = 0x0000101d;
		LsiSystem.CommandBuf[7] = allocLength;
		LsiSystem.CommandBuf[8] = 0x00000000;
		LsiSystem.CommandBuf[9] = 0x00000000;

		// An actionType outside 0 to 9 leaves DataBufToMpi as the previous write left it and sends
		// pageLength as passed.
		switch (actionType) {
			case 0:
				LsiSystem.DataBufToMpi[0]=0x00020004;
				LsiSystem.DataBufToMpi[1]=0x00000015;
				// Actions 0 and 1 ignore the caller's pageLength and enclStatusBuffer, writing two
				// fixed dwords and a length of 6.
				pageLength=0x06;
				break;

			case 1:
				LsiSystem.DataBufToMpi[0]=0x00020004;
				LsiSystem.DataBufToMpi[1]=0x00000016;
				pageLength=0x06;
				break;

			case 2:
				// System.arraycopy copies pageLength ints and throws IndexOutOfBoundsException if
				// either array is shorter; dwords 25 to 28 must exist as well.
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				// force the same value into dwords 25:28
				LsiSystem.DataBufToMpi[25]&=0;
				LsiSystem.DataBufToMpi[26]&=0;
				LsiSystem.DataBufToMpi[27]&=0;
				LsiSystem.DataBufToMpi[28]&=0;
				LsiSystem.DataBufToMpi[25]|=0x141e3c46;
				LsiSystem.DataBufToMpi[26]|=0x141e3c46;
				LsiSystem.DataBufToMpi[27]|=0x141e3c46;
				LsiSystem.DataBufToMpi[28]|=0x141e3c46;
				break;

			// Actions 3, 4 and 5 differ only in which bit of dword 0 they OR in: 0x200, 0x400 or
			// 0x100.
			case 3:
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				LsiSystem.DataBufToMpi[0] |= 0x00000200;
				break;

			case 4:
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				LsiSystem.DataBufToMpi[0] |= 0x00000400;
				break;

			case 5:
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				LsiSystem.DataBufToMpi[0] |= 0x00000100;
				break;

			// ORs 0x40000080 into dword 24 and keeps every other bit already set there.
			case 6:
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				LsiSystem.DataBufToMpi[24] |= 0x40000080;
				break;

			// The clear, set and mask leave dword 24 at exactly 0x00000080, whatever was copied.
			case 7:
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				LsiSystem.DataBufToMpi[24] &= 0x00000000;
				LsiSystem.DataBufToMpi[24] |= 0x00000080;
				LsiSystem.DataBufToMpi[24] &= 0x0fffffff;
				break;

			// Dword 30 is replaced outright with 0x02000080.
			case 8:
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				LsiSystem.DataBufToMpi[30] &= 0x00000000;
				LsiSystem.DataBufToMpi[30] |= 0x02000080;
				break;

			// The caller picks the dword; for a copied 0x12345601 the OR gives 0x12345681 and the
			// mask then gives 0x00345681.
			case 9:
				System.arraycopy(enclStatusBuffer, 0, LsiSystem.DataBufToMpi, 0, pageLength);
				LsiSystem.DataBufToMpi[dWord] |= 0x00000080;
				// clear the top byte of the selected dword
				LsiSystem.DataBufToMpi[dWord] &= 0x00ffffff;
				if(CimInitializer.PrintDebug) {
					System.out.println("Alarm turnoff write data at dWord: " + dWord + 
													   " = " + LsiSystem.DataBufToMpi[dWord]);
				}
				break;
		}	// switch

        // Set after the switch so actions 0 and 1 send their fixed length of 6 instead of the
        // argument.
        LsiSystem.Interface.setWriteDataLength (pageLength);

        // The rethrown message is prefixed with "scsiSendDiagnosticResults" rather than the
        // method's own name.
        try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch (LsiException e) {
			throw new LsiException("scsiSendDiagnosticResults: "+e.toString());
        }
        
    } // end scsiSendDiagnostic

}
