/*
 * Builds fixed 14-word pass-through requests in LsiSystem.CommandBuf for three SCSI commands to
 * one physical disk, sends them through LsiSystem.Interface, and then checks the reply. Each
 * public method sets the adapter properties and direction, writes every command word, calls
 * fillBuffers, and then runs checkScsiIOCStatus before checkScsiStatus. Both checks read the
 * shared static LsiSystem.ReplyBuf and SenseBuf. The IOC check covers controller status held in
 * bits 16 to 30 of reply word 3; the SCSI check covers the status and state bytes of that word.
 * Failures surface as LsiException prefixed with the method name, and some outcomes clear the
 * shared LsiOperatingSystem.DATA_IS_ACCURATE flag.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.cim.LsiOperatingSystem;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Real implementation for RaidSCSI commands that can be sent to an LSI Logic
 * controller.
 */
public class RealRaidScsiCmds extends RaidScsiCmds {

	// MPI function
	private static final int MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH = 0x16;

	// MPI IOCStatus
	private static final int MPI_IOCSTATUS_SUCCESS = 0x0000;

	private static final int MPI_IOCSTATUS_INVALID_FUNCTION = 0x0001;

	private static final int MPI_IOCSTATUS_BUSY = 0x0002;

	private static final int MPI_IOCSTATUS_INVALID_SGL = 0x0003;

	private static final int MPI_IOCSTATUS_INTERNAL_ERROR = 0x0004;

	private static final int MPI_IOCSTATUS_RESERVED = 0x0005;

	private static final int MPI_IOCSTATUS_INSUFFICIENT_RESOURCES = 0x0006;

	private static final int MPI_IOCSTATUS_INVALID_FIELD = 0x0007;

	private static final int MPI_IOCSTATUS_INVALID_STATE = 0x0008;

	// SCSI Error codes
	private static final int MPI_IOCSTATUS_SCSI_RECOVERED_ERROR = 0x0040;

	private static final int MPI_IOCSTATUS_SCSI_INVALID_BUS = 0x0041;

	private static final int MPI_IOCSTATUS_SCSI_INVALID_TARGETID = 0x0042;

	private static final int MPI_IOCSTATUS_SCSI_DEVICE_NOT_THERE = 0x0043;

	private static final int MPI_IOCSTATUS_SCSI_DATA_OVERRUN = 0x0044;

	private static final int MPI_IOCSTATUS_SCSI_DATA_UNDERRUN = 0x0045;

	private static final int MPI_IOCSTATUS_SCSI_IO_DATA_ERROR = 0x0046;

	private static final int MPI_IOCSTATUS_SCSI_PROTOCOL_ERROR = 0x0047;

	private static final int MPI_IOCSTATUS_SCSI_TASK_TERMINATED = 0x0048;

	private static final int MPI_IOCSTATUS_SCSI_RESIDUAL_MISMATCH = 0x0049;

	private static final int MPI_IOCSTATUS_SCSI_TASK_MGMT_FAILED = 0x004A;

	private static final int MPI_IOCSTATUS_SCSI_IOC_TERMINATED = 0x004B;

	private static final int MPI_IOCSTATUS_SCSI_EXT_TERMINATED = 0x004C;

	// SCSI State Mask bits
	private static final int MPI_SCSI_STATE_AUTOSENSE_VALID = 0x01;

	private static final int MPI_SCSI_STATE_AUTOSENSE_FAILED = 0x02;

	/**
	 * Together with TERMINATED, this bit makes checkScsiStatus report the reply as Command
	 * Terminated whatever its status byte holds.
	 */
	private static final int MPI_SCSI_STATE_NO_SCSI_STATUS = 0x04;

	private static final int MPI_SCSI_STATE_TERMINATED = 0x08;

	private static final int MPI_SCSI_STATE_RESPONSE_INFO_VALID = 0x10;

	// SCSI bus status codes
	private static final int MPI_SCSI_STATUS_SUCCESS = 0x00;

	private static final int MPI_SCSI_STATUS_CHECK_CONDITION = 0x02;

	private static final int MPI_SCSI_STATUS_CONDITION_MET = 0x04;

	private static final int MPI_SCSI_STATUS_BUSY = 0x08;

	private static final int MPI_SCSI_STATUS_INTERMEDIATE = 0x10;

	private static final int MPI_SCSI_STATUS_INTERMEDIATE_CONDMET = 0x14;

	private static final int MPI_SCSI_STATUS_RESERVATION_CONFLICT = 0x18;

	private static final int MPI_SCSI_STATUS_COMMAND_TERMINATED = 0x22;

	private static final int MPI_SCSI_STATUS_TASK_SET_FULL = 0x28;

	private static final int MPI_SCSI_STATUS_ACA_ACTIVE = 0x30;

	private static final int SENSE_LEN = 32;

	/**
	 * Constuctor will set AdapterIndex and PhysDiskNum variables to one of the
	 * LSI logic controllers on this system.
	 */
	public RealRaidScsiCmds ( int AdapterIndex, int PhysDiskNum ) {
		super( AdapterIndex, PhysDiskNum );
	}

	/**
	 * Used for reading scsi read capacity command information.
	 */
	@Override
	public void raidScsiGetReadCapData ( int PhysicalDiskNum )
		throws LsiException {
		int dataBufLen = 8;
		// All three commands use the same properties and direction 0, set on the shared interface
		// before any command word is written.
		LsiSystem.Interface.setProperties(
			AdapterIndex,
			4 );
		LsiSystem.Interface.setDirection( 0 );
		// The function code fills the top byte and the disk number the low 24 bits, so disk 3
		// gives 0x16000003; a disk number of 0x01000000 or above would alter the function byte.
		LsiSystem.CommandBuf[0] = ( ( MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH << 24 ) | PhysicalDiskNum );
		LsiSystem.CommandBuf[1] = 0x200a;
		// Both check methods return without inspecting anything when ReplyBuf[0] holds this same
		// value.
		LsiSystem.CommandBuf[2] = 0xface;
		LsiSystem.CommandBuf[3] = 0;
		LsiSystem.CommandBuf[4] = 0;
		LsiSystem.CommandBuf[5] = 0x02000000;
		LsiSystem.CommandBuf[6] = 0x00000025;
		LsiSystem.CommandBuf[7] = 0;
		LsiSystem.CommandBuf[8] = 0;
		LsiSystem.CommandBuf[9] = 0x00000000;
		// The data length of 8 goes into word 10; serial number uses 16 here and test unit ready
		// uses 0.
		LsiSystem.CommandBuf[10] = dataBufLen;
		LsiSystem.CommandBuf[11] = 0;
		LsiSystem.CommandBuf[12] = 0;
		LsiSystem.CommandBuf[13] = 0;

		try {
			// The checks read the shared ReplyBuf and SenseBuf, so they must run right after
			// fillBuffers, before any other command reuses those buffers. Only failures from these
			// three calls get the method-name prefix; an exception from setProperties or
			// setDirection propagates unprefixed.
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch ( LsiException e ) {
			// The new exception is built from the message text of e alone, with the method name in
			// front.
			throw new LsiException(
				"raidScsiGetReadCapData: " + e.toString() );
		}
	}

	/**
	 * Used for reading scsi serial number command information.
	 */
	@Override
	public void raidScsiGetSerialNumData ( int PhysicalDiskNum )
		throws LsiException {
		int dataBufLen = 16;
		LsiSystem.Interface.setProperties(
			AdapterIndex,
			4 );
		LsiSystem.Interface.setDirection( 0 );
		LsiSystem.CommandBuf[0] = ( ( MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH << 24 ) | PhysicalDiskNum );
		LsiSystem.CommandBuf[1] = 0x200a;
		LsiSystem.CommandBuf[2] = 0xface;
		LsiSystem.CommandBuf[3] = 0;
		LsiSystem.CommandBuf[4] = 0;
		LsiSystem.CommandBuf[5] = 0x02000000;
		LsiSystem.CommandBuf[6] = 0x00800112;
		// Unlike read capacity, this command puts its 16-byte length in word 7 as well as word 10.
		LsiSystem.CommandBuf[7] = dataBufLen;
		LsiSystem.CommandBuf[8] = 0;
		LsiSystem.CommandBuf[9] = 0x00000000;
		LsiSystem.CommandBuf[10] = dataBufLen;
		LsiSystem.CommandBuf[11] = 0;
		LsiSystem.CommandBuf[12] = 0;
		LsiSystem.CommandBuf[13] = 0;

		try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch ( LsiException e ) {
			throw new LsiException(
				"raidScsiGetSerialNumData: " + e.toString() );
		}
	}

	/**
	 * Used for reading scsi test unit ready command information.
	 */
	@Override
	public void raidScsiTestUnitReady ( int PhysicalDiskNum )
		throws LsiException {

		LsiSystem.Interface.setProperties(
			AdapterIndex,
			4 );

		LsiSystem.Interface.setDirection( 0 );
		LsiSystem.CommandBuf[0] = ( ( MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH << 24 ) | PhysicalDiskNum );
		LsiSystem.CommandBuf[1] = 0x200a;
		LsiSystem.CommandBuf[2] = 0xface;
		LsiSystem.CommandBuf[3] = 0;
		LsiSystem.CommandBuf[4] = 0;
		LsiSystem.CommandBuf[5] = 0;
		LsiSystem.CommandBuf[6] = 0;
		LsiSystem.CommandBuf[7] = 0;
		LsiSystem.CommandBuf[8] = 0;
		LsiSystem.CommandBuf[9] = 0x00000000;
		// With a zero length in both word 7 and word 10, no data buffer is described for this
		// command.
		LsiSystem.CommandBuf[10] = 0;
		LsiSystem.CommandBuf[11] = 0;
		LsiSystem.CommandBuf[12] = 0;
		LsiSystem.CommandBuf[13] = 0;

		try {
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
			checkScsiStatus();
		} catch ( LsiException e ) {
			throw new LsiException(
				"raidScsiTestUnitReady: " + e.toString() );
		}
	}

	/* Internal use functions */

	/* checkScsiIOCStatus checks for successful IOC status completion */

	private void checkScsiIOCStatus ()
		throws LsiException {
		int IOCStatus;
		int MessageSize;

		// Any reply whose first word equals the marker written into CommandBuf[2] is accepted
		// without checking its status.
		if ( LsiSystem.ReplyBuf[0] == 0xface ) {
			return;
		}

		// The shift runs before the mask, and the mask drops the top status bit: 0x80440000 shifts
		// to 0xFFFF8044 with sign extension, then masks to 0x0044, a data overrun.
		IOCStatus = LsiSystem.ReplyBuf[3] >> 16 & 0x7FFF;
		MessageSize = LsiSystem.ReplyBuf[3];

		// Success, recovered error, data underrun and residual mismatch fall through without
		// error; every other listed code throws, and several share the text I/O Terminated, so the
		// message alone does not name the code.
		switch ( IOCStatus ) {
			case ( MPI_IOCSTATUS_SUCCESS ): {
				break;
			}
			case ( MPI_IOCSTATUS_INVALID_FUNCTION ): {
				throw new LsiException(
					"MPIDefaultStatus - Invalid Function" );
			}
			// A busy controller delays the caller by 500 ms before the exception is thrown; no
			// retry happens here.
			case ( MPI_IOCSTATUS_BUSY ): {
				try {
					Thread.sleep( 500 );
				} catch ( Exception e ) { // Sleep failed
				}
				throw new LsiException( "MPIDefaultStatus - Busy" );
			}
			case ( MPI_IOCSTATUS_INVALID_SGL ): {
				throw new LsiException(
					"MPIDefaultStatus - Invalid SGL" );
			}
			case ( MPI_IOCSTATUS_INTERNAL_ERROR ): {
				throw new LsiException(
					"MPIDefaultStatus - Internal Error" );
			}
			case ( MPI_IOCSTATUS_INSUFFICIENT_RESOURCES ): {
				throw new LsiException(
					"MPIDefaultStatus - Insufficient Resources" );
			}
			case ( MPI_IOCSTATUS_INVALID_FIELD ): {
				throw new LsiException(
					"MPIDefaultStatus - Invalid Field" );
			}
			case ( MPI_IOCSTATUS_INVALID_STATE ): {
				throw new LsiException(
					"MPIDefaultStatus - Invalid State" );
			}
			case ( MPI_IOCSTATUS_SCSI_RECOVERED_ERROR ): {
				break;
			}
			case ( MPI_IOCSTATUS_SCSI_INVALID_BUS ): {
				throw new LsiException(
					"MPIScsiStatus - Invalid Bus ID" );
			}
			case ( MPI_IOCSTATUS_SCSI_INVALID_TARGETID ): {
				throw new LsiException(
					"MPIScsiStatus - Invalid TargetID" );
			}
			case ( MPI_IOCSTATUS_SCSI_DEVICE_NOT_THERE ): {
				throw new LsiException(
					"MPIScsiStatus - Device not present" );
			}
			case ( MPI_IOCSTATUS_SCSI_DATA_OVERRUN ): {
				throw new LsiException(
					"MPIScsiStatus - Data Overrun" );
			}
			case ( MPI_IOCSTATUS_SCSI_DATA_UNDERRUN ): {
				break;
			}
			case ( MPI_IOCSTATUS_SCSI_IO_DATA_ERROR ): {
				throw new LsiException(
					"MPIScsiStatus - I/O Terminated" );
			}
			case ( MPI_IOCSTATUS_SCSI_PROTOCOL_ERROR ): {
				throw new LsiException(
					"MPIScsiStatus - I/O Terminated" );
			}
			case ( MPI_IOCSTATUS_SCSI_TASK_TERMINATED ): {
				throw new LsiException(
					"MPIScsiStatus - Task Mgmt function failed" );
			}
			case ( MPI_IOCSTATUS_SCSI_RESIDUAL_MISMATCH ): {
				break;
			}
			case ( MPI_IOCSTATUS_SCSI_TASK_MGMT_FAILED ): {
				throw new LsiException(
					"MPIScsiStatus - I/O Terminated" );
			}
			case ( MPI_IOCSTATUS_SCSI_IOC_TERMINATED ): {
				throw new LsiException(
					"MPIScsiStatus - I/O Terminated" );
			}
			case ( MPI_IOCSTATUS_SCSI_EXT_TERMINATED ): {
				throw new LsiException(
					"MPIScsiStatus - I/O Terminated" );
			}
			// Codes without their own case, including the declared reserved value 0x0005, end
			// here.
			default: {
				throw new LsiException(
					"MPIScsiStatus - Unsupported IOCStatus returned" );
			}
		}
	}

	/* checkScsiStatus checks for successful scsi status completion */

	private void checkScsiStatus ()
		throws LsiException {

		int Status;
		int scsiState;
		int SenseKey;
		int ASC;
		int ASCQ;

		if ( LsiSystem.ReplyBuf[0] == 0xface ) {
			return;
		}

		// The status is the low byte of reply word 3 and the state is the next byte: 0x00000102
		// gives status 0x02, check condition, and state 0x01, autosense valid.
		Status = ( LsiSystem.ReplyBuf[3] & 255 );
		scsiState = ( LsiSystem.ReplyBuf[3] & 65280 ) >> 8;
		if ( CimInitializer.PrintDebug == true ) {
			System.out.println(
				"SCSIState: " + Integer.toHexString( scsiState ) );
		}
		// Example: state 0x08 forces status 0x22 even when the status byte is 0, so the reply goes
		// to the Command Terminated case.
		if ( ( ( scsiState & MPI_SCSI_STATE_NO_SCSI_STATUS ) != 0 ) || ( ( scsiState & MPI_SCSI_STATE_TERMINATED ) != 0 ) ) {
			Status = MPI_SCSI_STATUS_COMMAND_TERMINATED;
		}
		// Check Status
		switch ( Status ) {
			case ( MPI_SCSI_STATUS_SUCCESS ): {
				break;
			}
			case ( MPI_SCSI_STATUS_CHECK_CONDITION ): {
				// 983040 is 0xF0000, so the sense key is the low four bits of the third byte of
				// SenseBuf[0]: 0x00050070 gives key 5. ASC is the low byte of SenseBuf[3] and ASCQ
				// its second byte.
				SenseKey = ( LsiSystem.SenseBuf[0] & 983040 ) >> 16;
				ASC = ( LsiSystem.SenseBuf[3] & 255 );
				ASCQ = ( LsiSystem.SenseBuf[3] & 65280 ) >> 8;
				if ( CimInitializer.PrintDebug == true ) {
					System.out.println( "Check Condition" );
					System.out.println(
						"Sense Key 0x" + Integer.toHexString( SenseKey ) );
					System.out.println( "ASC 0x" + Integer.toHexString( ASC ) );
					System.out.println( "ASCQ 0x" + Integer.toHexString( ASCQ ) );
				}
				// ASC 0x4e or a zero sense key is not treated as an error
				if ( ASC != 0x4e && SenseKey != 0 ) {
					throw new LsiException(
						"Check Condition",
						SenseKey,
						ASC,
						ASCQ );
				}
				// A check condition that does not throw still returns normally but marks the
				// shared data as not accurate.
				LsiOperatingSystem.DATA_IS_ACCURATE = false;
				break;
			}
			case ( MPI_SCSI_STATUS_BUSY ): {
				SenseKey = ( LsiSystem.SenseBuf[0] & 983040 ) >> 16;
				ASC = ( LsiSystem.SenseBuf[3] & 255 );
				ASCQ = ( LsiSystem.SenseBuf[3] & 65280 ) >> 8;
				if ( CimInitializer.PrintDebug == true ) {
					System.out.println( "Busy" );
					System.out.println(
						"Sense Key 0x" + Integer.toHexString( SenseKey ) );
					System.out.println( "ASC 0x" + Integer.toHexString( ASC ) );
					System.out.println( "ASCQ 0x" + Integer.toHexString( ASCQ ) );
					System.out.println( "DATA_IS_ACCURATE = false" );
				}
				// Busy both clears the shared accuracy flag and throws; reservation conflict,
				// command terminated and task set full throw without touching the flag.
				LsiOperatingSystem.DATA_IS_ACCURATE = false;
				throw new LsiException(
					"Busy",
					SenseKey,
					ASC,
					ASCQ );
			}
			case ( MPI_SCSI_STATUS_RESERVATION_CONFLICT ): {
				SenseKey = ( LsiSystem.SenseBuf[0] & 983040 ) >> 16;
				ASC = ( LsiSystem.SenseBuf[3] & 255 );
				ASCQ = ( LsiSystem.SenseBuf[3] & 65280 ) >> 8;
				if ( CimInitializer.PrintDebug == true ) {
					System.out.println( "Reservation Conflict" );
					System.out.println(
						"Sense Key 0x" + Integer.toHexString( SenseKey ) );
					System.out.println( "ASC 0x" + Integer.toHexString( ASC ) );
					System.out.println( "ASCQ 0x" + Integer.toHexString( ASCQ ) );
				}
				throw new LsiException(
					"Reservation Conflict",
					SenseKey,
					ASC,
					ASCQ );
			}
			case ( MPI_SCSI_STATUS_COMMAND_TERMINATED ): {
				SenseKey = ( LsiSystem.SenseBuf[0] & 983040 ) >> 16;
				ASC = ( LsiSystem.SenseBuf[3] & 255 );
				ASCQ = ( LsiSystem.SenseBuf[3] & 65280 ) >> 8;
				if ( CimInitializer.PrintDebug == true ) {
					System.out.println( "Command Terminated" );
					System.out.println(
						"Sense Key 0x" + Integer.toHexString( SenseKey ) );
					System.out.println( "ASC 0x" + Integer.toHexString( ASC ) );
					System.out.println( "ASCQ 0x" + Integer.toHexString( ASCQ ) );
				}
				throw new LsiException(
					"Command Terminated",
					SenseKey,
					ASC,
					ASCQ );
			}
			case ( MPI_SCSI_STATUS_TASK_SET_FULL ): {
				SenseKey = ( LsiSystem.SenseBuf[0] & 983040 ) >> 16;
				ASC = ( LsiSystem.SenseBuf[3] & 255 );
				ASCQ = ( LsiSystem.SenseBuf[3] & 65280 ) >> 8;
				if ( CimInitializer.PrintDebug == true ) {
					System.out.println( "Task Set Full" );
					System.out.println(
						"Sense Key 0x" + Integer.toHexString( SenseKey ) );
					System.out.println( "ASC 0x" + Integer.toHexString( ASC ) );
					System.out.println( "ASCQ 0x" + Integer.toHexString( ASCQ ) );
				}
				throw new LsiException(
					"Task Set Full",
					SenseKey,
					ASC,
					ASCQ );
			}
			// Statuses with no case here, such as condition met (0x04), throw with -1 for sense
			// key, ASC and ASCQ instead of reading SenseBuf.
			default: {
				throw new LsiException( "Unsupported SCSI Status returned", -1, -1, -1 );
			}
		}
	}
}
