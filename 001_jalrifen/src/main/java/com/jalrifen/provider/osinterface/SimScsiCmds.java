package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

/**
 * Class SimScsiCmds is the class that simulates SCSI specific commands to LSI Logic
 * HBAs. Instead of executing on physical devices configured on LSI Logic HBAs, data
 * that normally would be the result of SCSI commands is read from a file, Pages.txt.
 * This is done to allow real-time CIM server simulation without the actual
 * presence of an LSI Logic adapter in the client system. 
 */


public class SimScsiCmds extends ScsiCmds {
	/* Private Constants */
	/** Constants for identifying pages read from Page.txt */
	private static final int INQUIRY = 1;
	private static final int SERIAL_NUMBER = 2;
	private static final int READ_CAP = 3;
	private static final int SMART_MODE = 4;
	private static final int MED_PARTITION = 5;
	private static final int DEV_CONFIG = 6;
	private static final int CONFIG = 7;
	private static final int READSAFTECONFIG = 8;
	/**
	 * These are internal selectors for scsiGetScsiCmd. scsiReceiveDiagnosticResults also passes
	 * unmapped page codes through as these raw values.
	 */
	private static final int READSAFTESTATUS = 9;


	/**
	 * Constructor function to create an object used to simulate SCSI specific commands to physical adapters
	 * @param AdapterIndex	Integer index of the adapter for which to simulate SCSI-specific operations
	 * @param ScsiAddress	Integer representation of the SCSI address in the form: LUN/TargetId
	 * @return  none
	 */
	public SimScsiCmds(int AdapterIndex, int ScsiAddress)
	{
		super(AdapterIndex, ScsiAddress);
		DosFromScsi = 0;
	}

	/**
	 * Fills the system data buffer with values for the specified page
	 * @param CmdDef	Definition of the page to fill
	 * @param St	    The page file stream
	 * @throws LsiException, IOException
	 */
	private void fillBuffer(String CmdDef, StreamTokenizer St) throws LsiException, IOException { 
		
		// The section runs from Begin_<CmdDef> to End_<CmdDef>, matched exactly. Results land in
		// LsiSystem.DataBufFromMpi even for SCSI commands.
		String begPage = new StringBuffer("Begin_").append(CmdDef).toString();
		String endPage = new StringBuffer("End_").append(CmdDef).toString();

		/* initialize buffer to all 0's */
		Arrays.fill(LsiSystem.DataBufFromMpi, 0);

		St.nextToken();
		while (St.ttype != StreamTokenizer.TT_EOF)
		{
			if (St.sval == null)
			{
				St.nextToken();
			}

			/* the next adapter's section starts here, so this adapter has no such page */
			if (St.sval.startsWith("Begin_AdapterIndex"))
			{
				break;
			}

			if (St.sval.compareTo(begPage) == 0)
			{
				int i = 0;

				/* process page buffer contents */
				St.nextToken();
				while (St.sval.compareTo(endPage) != 0)
				{
					// Each token is parsed as hex into the next slot from index 0, so "0A 10"
					// stores 10 and 16. The earlier zero fill leaves any later slots at 0.
					LsiSystem.DataBufFromMpi[i++] = Integer.parseInt(St.sval, 16);
					St.nextToken();
				}
				
				/* buffer is filled, return to caller */
				return;
			}

			St.nextToken();
		}

		/* if loop ends here, the Page was not defined in Pages.txt */
		throw new LsiException(new StringBuffer("SCSI Command not defined: ").append(CmdDef).toString());
	}

	/**
	 * scsiGetConfigurationData() is used to get the configuration of the
	 * requested device. The configuration data is then used to determine the "A"
	 * and "B" ports of a multi-port device as well as which loop the device
	 * is located on.
	 * @param QueTagged
	 * @return - none
	 */
	public void scsiGetConfigurationData(boolean QueTagged)
	{
		/* This is a complex operation requiring bit manipulation, not simulated */
		System.out.println("scsiGetConfigurationData is not simulated.");
	}

	/**
	 * Issue an inquiry SCSI command to a particular SCSI device
	 * @param QueTagged	
	 * @return - none
	 */
	public void scsiGetInquiryData(boolean QueTagged)
	{		
		try {
			scsiGetScsiCmd(INQUIRY);
			
		} catch (LsiException e) {		
			// Any failure, including a section missing from the file, ends the JVM with status 1.
			// The message is printed only when PrintDebug is set.
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Simulation error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */

		} catch (IOException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Page.txt IO error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */
		}
    }

    /**
     * Issue a read capacity SCSI command to a particular SCSI device
     * @param QueTagged
     * @return - none
     */
	public void scsiGetReadCapData(boolean QueTagged)
	{
		try {
			scsiGetScsiCmd(READ_CAP);
			
		} catch (LsiException e) {		
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Simulation error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */

		} catch (IOException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Page.txt IO error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */
		}
    }

    /**
     * scsiGetScsiCmd() is private method that reads SCSI commands
     * @param ScsiPageCode
     * @throws LsiException,IOException
     */
	private void scsiGetScsiCmd(int ScsiPageCode) throws LsiException, IOException {

		/* Open file stream using the SimFileStream object */
		SimFileStream sfs = new SimFileStream();
		// A new SimFileStream is built per command, so reads share no tokenizer position.
		StreamTokenizer st = sfs.getStream();

		/* find the adapter number */
		String begAdaptInd = new StringBuffer("Begin_AdapterIndex").append(AdapterIndex).toString();
		st.nextToken();
		while (st.ttype != StreamTokenizer.TT_EOF)
		{
			// A number token has no sval and is skipped once before the compare.
			if (st.ttype == StreamTokenizer.TT_NUMBER)
			{
				/* get the next token if this is a number */
				st.nextToken();
			}

			/* look for this adapter's section */
			if (st.sval.compareTo(begAdaptInd) == 0)
			{
				// The LUN is bits 16 to 23 and the device id is bits 0 to 7 of ScsiAddress, so
				// 0x020005 gives lun 2 and devId 5.
				int lun = (ScsiAddress&0xFF0000) >> 16;
				int devId = ScsiAddress&0xFF;
				String pageDef;

				switch (ScsiPageCode) {
				case INQUIRY:	/* inquiry command */
					// LUN 0 uses the bare device id, so devId 5 looks up Inquiry5. A nonzero LUN
					// is written right after the id, so lun 2 looks up Inquiry52.
					if (lun == 0) {
						pageDef = new StringBuffer("Inquiry").append(devId).toString();
					}
					else {
						pageDef = new StringBuffer("Inquiry").append(devId).append(lun).toString();
					}
					fillBuffer(pageDef, st);
					break;

				case SERIAL_NUMBER:	/* serial number request */
					if (lun == 0) {
						pageDef = new StringBuffer("SerialNum").append(devId).toString();
					}
					else {
						pageDef = new StringBuffer("SerialNum").append(devId).append(lun).toString();
					}
					fillBuffer(pageDef, st);
					break;

				case READ_CAP:	/* read capacity request */
					if (lun == 0) {
						pageDef = new StringBuffer("ReadCap").append(devId).toString();
					}
					else {
						pageDef = new StringBuffer("ReadCap").append(devId).append(lun).toString();
					}
					fillBuffer(pageDef, st);
					break;

				case SMART_MODE:
					if (lun == 0) {
						pageDef = new StringBuffer("SmartMode").append(devId).toString();
					}
					else {
						pageDef = new StringBuffer("SmartMode").append(devId).append(lun).toString();
					}
					fillBuffer(pageDef, st);
					break;

				case MED_PARTITION:	/* medium partition request */
					// These three commands have no section in the file and always throw. Reached
					// through scsiReceiveDiagnosticResults, this ends the process.
					throw new LsiException("Medium Partition page not defined");
				
				case DEV_CONFIG:	/* device configuration page request */
					throw new LsiException("Device Config mode page not defined");
				
				case CONFIG:	/* SCSI-3 configuration page request */
					throw new LsiException("SCSI-3 Config page not defined");

				case READSAFTECONFIG:	/* SAFTE enclosure configuration data request */
					if (lun == 0) {
						pageDef = new StringBuffer("SafteConfig").append(devId).toString();
					}
					else {
						pageDef = new StringBuffer("SafteConfig").append(devId).append(lun).toString();
					}
					fillBuffer(pageDef, st);
					break;

				case READSAFTESTATUS:	/* SAFTE enclosure status request */
					if (lun == 0) {
						pageDef = new StringBuffer("SafteStatus").append(devId).toString();
					}
					else {
						pageDef = new StringBuffer("SafteStatus").append(devId).append(lun).toString();
					}
					fillBuffer(pageDef, st);
					break;

				default:		/* request not handled here */
					throw new LsiException(new StringBuffer("SCSI Command not defined: ").append(ScsiPageCode).toString());
				}
			
				/* break from the loop and return to caller */
				return;
			}

			st.nextToken();
		}

		/* if loop ends here, the Adapter was bad */
		throw new LsiException(new StringBuffer("Adapter ").append(AdapterIndex).append(" not found").toString());
	}

    /**
     * Issue a serial number SCSI command to a particular SCSI device
     * @param QueTagged
     * @return - none
     */
	public void scsiGetSerialNumData(boolean QueTagged)
	{
		try {
			scsiGetScsiCmd(SERIAL_NUMBER);
			
		} catch (LsiException e) {		
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Simulation error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */

		} catch (IOException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Page.txt IO error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */
		}
    }

    /**
     * scsiGetSmartModeData() is public method to get SMART mode data
     * from the specified drive
     * @param QueTagged
     * @return - none
     */
	public void scsiGetSmartModeData(boolean QueTagged)
	{
		try {
			scsiGetScsiCmd(SMART_MODE);
			
		} catch (LsiException e) {		
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Simulation error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */

		} catch (IOException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Page.txt IO error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */
		}
    }

    /**
	 *  scsiReadBuffer() would read the contents of the buffer located on a SCSI device.
	 *  It is not simulated; this method does nothing.
	 * @param QueTagged
	 * @param EnclId
        */
    public void scsiReadBuffer (boolean QueTagged, int EnclId)
	{
    }

	/**
	 * scsiReceiveDiagnosticResults() returns data that has been requested by a previous 
	 * issuance of the Send Diagnostic command. The data is arranged in standard 
	 * diagnostic page format.
	 * @param QueTagged
	 * @param PageCode
	 */
    public void scsiReceiveDiagnosticResults (boolean QueTagged, int PageCode)
	{
		/* map the diagnostic page code onto the SAF-TE page definitions */
		if (PageCode == 0) {
			// Diagnostic page 0 maps to the SAF-TE configuration section and page 1 to the status
			// section. Any other value is passed on unchanged and read as one of the internal
			// codes above, so 3 reads the ReadCap section.
			PageCode = READSAFTECONFIG;
		}
		else if (PageCode == 1) {
			PageCode = READSAFTESTATUS;
		}

		try {
			scsiGetScsiCmd(PageCode);
			
		} catch (LsiException e) {		
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Simulation error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */

		} catch (IOException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Page.txt IO error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */
		}
    }


    /**
     * Request sense is not simulated; this method does nothing
     * @param QueTagged
     * @return - none
     */
    public void scsiRequestSense (boolean QueTagged) throws LsiException { }

	/**
	 * Send diagnostic is not simulated. DataBuff and the shared buffer are left untouched.
	 */
	public void scsiSendDiagnostic (boolean QueTagged, int PageLength, int[] DataBuff, int DataLen, int DevFormat){ }

    /**
     * Set smart mode is not simulated; this method does nothing
     * @param QueTagged
     * @return - none
     */
	public void scsiSetSmartModeData (boolean QueTagged, int[] DataBuffer)
	{
    }

    /**
     * Test unit ready is not simulated; this method does nothing
     * @param QueTagged - Boolean flag for queue tagging.
     * @return No values are returned
     * @throws LsiException
     */
	public void scsiTestUnitReady(boolean QueTagged) throws LsiException { }

}
