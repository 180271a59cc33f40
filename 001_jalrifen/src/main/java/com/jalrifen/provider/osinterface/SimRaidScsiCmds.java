package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

/**
 * Class SimRaidScsiCmds is the class that simulates RAID-specific SCSI commands to LSI Logic
 * HBAs. Instead of executing the commands on physical adapters, it reads values from a file,
 * Pages.txt. This is done to allow real-time CIM server simulation without the actual
 * presence of an LSI Logic adapter in the client system. 
 */


public class SimRaidScsiCmds extends RaidScsiCmds {
	/* Private Constants */
	/** Constants for identifying pages read from Page.txt */
	private static final int RAID_READ_CAP = 1;
	/**
	 * These codes only select the section name in raidGetRaidPage and are not part of the file
	 * format.
	 */
	private static final int RAID_SER_NUM = 2;

	/**
	 * Constructor function to create an object used to simulate RAID SCSI commands to physical adapters
	 * @param AdapterIndex	- Integer index of the adapter for which to simulate RAID SCSI commands
	 * @param PhysDiskNum	- Integer index of the phys volume to get SCSI RAID commands from
	 * @return  none
	 */
	public SimRaidScsiCmds (int AdapterIndex, int PhysDiskNum)
	{
		super (AdapterIndex, PhysDiskNum);
	}

	/**
	 * Fills the system data buffer with values for the specified page
	 * @param CmdDef	Definition of the page to fill
	 * @param St	    The page file stream
	 * @throws LsiException, IOException
	 */
	private void fillBuffer(String CmdDef, StreamTokenizer St) throws LsiException, IOException { 
		
		// The section runs from Begin_<CmdDef> to End_<CmdDef>, matched exactly. It is searched
		// from the current stream position, and the first match wins.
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

			/* stop at the next adapter's section */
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
					// Tokens are parsed as hex into consecutive slots of the shared DataBufFromMpi
					// from index 0, so "0A 10" stores 10 and 16.
					LsiSystem.DataBufFromMpi[i++] = Integer.parseInt(St.sval, 16);
					St.nextToken();
				}
				
				/* buffer is filled, return to caller */
				return;
			}

			St.nextToken();
		}

		/* if loop ends here, the Page was not defined in Pages.txt */
		throw new LsiException(new StringBuffer("RAID Command not defined: ").append(CmdDef).toString());
	}

	/**
	 * Test unit ready is not simulated; this method does nothing
	 * @param	ScsiAddress		SCSI address in the format: LUN/TargetId
	 * @return  No values are returned
	 * @throws LsiException
	 */
	public void raidScsiTestUnitReady(int ScsiAddress) throws LsiException { }

	/**
	 * raidGetRaidPage() is private method used to read RAID pages
	 * @param ScsiRaidPageCode
	 * @param ScsiAddress
	 * @throws LsiException,IOException
	 */
	private void raidGetRaidPage(int ScsiRaidPageCode, int ScsiAddress) throws LsiException, IOException {

		/* Open file stream using the SimFileStream object */
		SimFileStream sfs = new SimFileStream();
		// Each call builds its own SimFileStream, so no tokenizer position carries over between
		// commands.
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
				// Only the low byte of ScsiAddress selects the device, so 0x000004 looks up
				// RAIDReadCap4 or RAIDSerialNum4. The LUN bits are not part of the name.
				int devId = ScsiAddress&0xFF;
				String pageDef;

				switch (ScsiRaidPageCode) {
				case RAID_READ_CAP:		/* read capacity */
					pageDef = new StringBuffer("RAIDReadCap").append(devId).toString();
					fillBuffer(pageDef, st);
					break;

				case RAID_SER_NUM:
					pageDef = new StringBuffer("RAIDSerialNum").append(devId).toString();
					fillBuffer(pageDef, st);
					break;

				default:		/* request not handled here */
					throw new LsiException(new StringBuffer("RAID Command not defined: ").append(ScsiRaidPageCode).toString());
				}
			
				/* data buffer is filled, return to caller */
				return;
			}

			st.nextToken();
		}

		/* if loop ends here, the Adapter was bad */
		throw new LsiException(new StringBuffer("Adapter ").append(AdapterIndex).append(" not found").toString());
	}

	/**
	 * raidScsiGetReadCapData() is used to get read capacity data from a SCSI device on
	 * a RAID subsystems
	 * @param ScsiAddress	(LUN/TargetId in bytes 2 and 3 of an integer)
	 * @throws LsiException
	 */
	public void raidScsiGetReadCapData(int ScsiAddress) throws LsiException {
		try {
			raidGetRaidPage(RAID_READ_CAP, ScsiAddress);
   
		} catch (LsiException e) {   
			// Any failure, including a section missing from the file, ends the JVM with status 1
			// instead of reaching the caller, even though the method declares LsiException.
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
	 * raidScsiGetSerialNumData() is used to get the serial number from a SCSI device on
	 * a RAID subsystems
	 * @param ScsiAddress	(LUN/TargetId in bytes 2 and 3 of an integer)
	 * @throws LsiException
	 */
	public void raidScsiGetSerialNumData(int ScsiAddress) throws LsiException {
		try {
			raidGetRaidPage(RAID_SER_NUM, ScsiAddress);
   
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

}
