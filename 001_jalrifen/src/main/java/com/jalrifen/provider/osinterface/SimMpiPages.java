package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

/**
 * Class SimMpiPages is the class that simulates MPT transport operations to LSI Logic
 * HBAs. Instead of reading physical adapter MPI pages, it reads MPI pages from
 * a file, Pages.txt. This is done to allow real-time CIM server simulation without
 * the actual presence of an LSI Logic adapter in the system. 
 */

public class SimMpiPages extends MpiPages {
	/* Private Constants */
	/** Constants for identifying pages read from Page.txt */
	private static final int IOUNIT = 1;
	/**
	 * These codes only choose which page name mpiGetConfigPage looks up in the page file. They are
	 * never read from or written to the file, so they only need to be distinct.
	 */
	private static final int IOC = 2;
	private static final int FC_PORT = 3;
	private static final int FC_TARGET = 4;
	private static final int SCSI_PORT = 5;
	private static final int SCSI_TARGET = 6;
	private static final int RAIDVOL = 7;
	private static final int RAIDPHYS = 8;

	/**
	 * Constructor function to create an object used to simulate operations to the MPI driver interface
	 * @param	AdapterIndex	Integer index of the adapter for which to simulate MPI operations
	 * @return	None.
	 */
	public SimMpiPages(int AdapterIndex) {
		super(AdapterIndex);
		DosFromMpi = 0;
	}


	/**
	 * The MPI port facts page is not simulated; this method does nothing
	 * @param	MpiPortNumber	port of the HBA to query
	 * @return  No values are returned
	 * @throws LsiException
	 */
	public void mpiReadPortFactsPage(int MpiPortNumber) throws LsiException { }

	/**
	 * Fills the system data buffer with values for the specified page
	 * @param PageDef	Definition of the page to fill
	 * @param St	    The page file stream
	 * @throws LsiException,IOException
	 */
	private void fillBuffer(String PageDef, StreamTokenizer St) throws LsiException, IOException { 
	
		// A page section runs from Begin_<PageDef> to End_<PageDef>, matched exactly and
		// case-sensitively. For PageDef "IOC1" the markers are Begin_IOC1 and End_IOC1.
		String begPage = new StringBuffer("Begin_").append(PageDef).toString();
		String endPage = new StringBuffer("End_").append(PageDef).toString();

		/* initialize buffer to all 0's */
		Arrays.fill(LsiSystem.DataBufFromMpi, 0);

		// The buffer was just zeroed, so slots past the last value of this page read 0 rather than
		// data left by an earlier page. The scan continues from wherever the caller left the
		// stream, so only sections after this adapter's marker are seen. The first matching Begin_
		// token wins, and the scan stops at the next adapter's Begin_AdapterIndex marker.
		St.nextToken();
		while (St.ttype != StreamTokenizer.TT_EOF)
		{
			// A token without a string value is skipped by reading one more token before the
			// compare.
			if (St.sval == null)
			{
				St.nextToken();
			}

			/* the next adapter's section starts here, so the page is not in this one */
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
					// Each token between the markers is parsed as hexadecimal into the next slot
					// from index 0, so "1A ff" stores 26 and 255 in slots 0 and 1. A token that is
					// not valid hex throws NumberFormatException, which none of the handlers here
					// catch.
					LsiSystem.DataBufFromMpi[i++] = Integer.parseInt(St.sval, 16);
					St.nextToken();
				}
				
				/* buffer is filled, return to caller */
				return;
			}

			St.nextToken();
		}

		/* if loop ends here, the Page was not defined in Pages.txt */
		throw new LsiException(new StringBuffer("MPI Page not defined: ").append(PageDef).toString());
	}
	
	/**
	 * mpiGetConfigPage() is private method that reads an MPI configuration page
	 * @param PageNumber
	 * @param MpiPageCode
	 * @throws LsiException, IOException
	 */
	private void mpiGetConfigPage(int PageNumber, int MpiPageCode) throws LsiException, IOException {
		// -1 is passed as PageAddress. Only the page codes that never read the address come
		// through this overload.
		mpiGetConfigPage(PageNumber, -1, MpiPageCode);
	}

	/**
	 * mpiGetConfigPage() is private method that reads an MPI configuration page
	 * @param PageNumber
	 * @param PageAddress
	 * @param MpiPageCode
	 * @throws LsiException, IOException
	 */
	private void mpiGetConfigPage(int PageNumber, int PageAddress, int MpiPageCode) throws LsiException, IOException {

		String pageDef;
		int targetId;

		// For adapter 0 this is "Begin_AdapterIndex0". The page search in fillBuffer starts right
		// after this token.
		String begAdaptInd = new StringBuffer("Begin_AdapterIndex").append(AdapterIndex).toString();

		/* Open file stream using the SimFileStream object */
		SimFileStream sfs = new SimFileStream();
		// A new SimFileStream is built on every call, so separate reads share no tokenizer
		// position.
		StreamTokenizer st = sfs.getStream();

    	/* Search through Page.txt to determine if the specified MPT page is defined */
		st.nextToken();
		while (st.ttype != StreamTokenizer.TT_EOF)
		{
			// A numeric token has no sval, so it is skipped once before the string compare.
			if (st.ttype == StreamTokenizer.TT_NUMBER)
			{
				/* get the next token if this is a number */
				st.nextToken();
			}

			/* look for this adapter's section */
			if (st.sval.compareTo(begAdaptInd) == 0)
			{
				// Each case builds a section name and fills LsiSystem.DataBufFromMpi, which is
				// where callers pick up the result.
				switch(MpiPageCode) {
				case IOUNIT:	/* IO UNIT Page */
					pageDef = new StringBuffer("IOUnit").append(PageNumber).toString();
					fillBuffer(pageDef, st);
					break;

				case RAIDPHYS:	/* Raid PhysDisk Page */
					// Only the low byte of PageAddress picks the disk, so 0x0103 looks up
					// "RaidPhysDisk0_3". PageNumber is not part of the name.
					pageDef = new StringBuffer("RaidPhysDisk0_").append(PageAddress&0xFF).toString();
					fillBuffer(pageDef, st);
					break;

				case IOC:		/* IO Controller Page */
					pageDef = new StringBuffer("IOC").append(PageNumber).toString();
					fillBuffer(pageDef, st);
					break;

				case FC_PORT:	/* FC Port Page */
					pageDef = new StringBuffer("FCPort").append(PageNumber).toString();
					fillBuffer(pageDef, st);
					break;

				case FC_TARGET:	/* FC Target Page */
					// The low byte of PageAddress is the target id, so 0x0207 looks up FCDev7. The
					// upper bytes and PageNumber play no part.
					targetId = PageAddress&0xFF;
					pageDef = new StringBuffer("FCDev").append(targetId).toString();
					fillBuffer(pageDef, st);
					break;

				case SCSI_PORT:	/* SCSI Port Page */
					pageDef = new StringBuffer("SCSIPort").append(PageNumber).toString();
					fillBuffer(pageDef, st);
					break;

				case SCSI_TARGET:	/* SCSI Target Page */
					targetId = PageAddress&0xFF;
					pageDef = new StringBuffer("SCSIDev").append(targetId).toString();
					fillBuffer(pageDef, st);
					break;

				case RAIDVOL:	/* RAID Volume Page 0 */
					// Neither page number nor address is used, so every RAID volume read returns
					// the same RaidVol0 section.
					pageDef = "RaidVol0";
					fillBuffer(pageDef, st);
					break;

				// Reached only with a code outside the constants above. The stream is not searched
				// any further.
				default:
					/* the page code is not defined in the table */
					throw new LsiException(new StringBuffer("MPI Page not defined: ").append(MpiPageCode).toString());
				}

				/* data buffer is filled, return to caller */
				return;
			}

			st.nextToken();
		}

		/* if loop ends here, the Adapter was not found in Pages.txt */
		throw new LsiException(new StringBuffer("Adapter ").append(AdapterIndex).append(" not found").toString());
	}

	/**
	 * mpiReadFcDevicePage() is public method that reads the Fibre Channel Target configuration page
	 * @param PageNumber		- the MPT page number
	 * @param PageAddress		- the page format and device ID
	 * @param Target			- a reference to the LsiTarget object to be updated from the MPT page contents
	 */
	public void mpiReadFcDevicePage (int PageNumber, int PageAddress, LsiTarget Target)
	{
		try {
			mpiGetConfigPage(PageNumber, PageAddress, FC_TARGET);

		} catch (LsiException e) {		
			// Any failure ends the JVM with status 1, including a page or adapter missing from the
			// file. The message is printed only when PrintDebug is set.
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
	 * Method mpiReadFcPortPage() is public method that reads the Fibre Channel Port configuration page
	 * @param PageNumber		- the MPT page number
	 * @param PageAddress		- the page format and device ID
	 * @param Adapter			- a reference to the LsiAdapter object to be updated from the MPT page contents
	 */
	public void mpiReadFcPortPage (int PageNumber, int PageAddress, LsiRealFCAdapter Adapter)
	{
		try {
			mpiGetConfigPage(PageNumber, FC_PORT);
			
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
	 * mpiReadIocFactsPage() is not simulated; this method does nothing
 	 * @throws LsiException
	 */
	public void mpiReadIocFactsPage() throws LsiException
	{
    }

	/**
	 * mpiReadIocPage() is public method that reads the IOC configuration page
 	 * @param PageNumber		- the MPT page number
	 * @param Adapter			- a reference to the LsiAdapter object to be updated from the MPT page contents
	 */
	public void mpiReadIocPage (int PageNumber, LsiAdapter Adapter)
	{
		try {
			mpiGetConfigPage(PageNumber, IOC);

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
	 * mpiReadIoUnitPage() is public method that reads the IO Unit configuration page
 	 * @param PageNumber		- the MPT page number
	 * @param Adapter			- a reference to the LsiAdapter object to be updated from the MPT page contents
	 */
	public void mpiReadIoUnitPage (int PageNumber, LsiAdapter Adapter)
	{
		try {
			mpiGetConfigPage(PageNumber, IOUNIT);
			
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
	 * Read the MPI RAID Physical Device configuration page
	 * @param PageNumber	page number of the MPT config page to read
	 * @param PageAddress	address field used with the config page read request
 	 * @throws LsiException
	 */
	public void mpiReadPhysDiskPage(int PageNumber, int PageAddress) throws LsiException {
		try {
			// A missing disk page is rethrown so the caller can handle it, while an I/O error on
			// the file still ends the process.
			mpiGetConfigPage(PageNumber, PageAddress, RAIDPHYS);
   
		} catch (LsiException e) {   
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Simulation error: ").append(e.toString()).toString());
			}
			throw e;        /* Hand off to the caller */

		} catch (IOException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Page.txt IO error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */
		}
	}

	/**
	 * Reads the SCSI Device Page
	 * @param PageNumber		- the MPT page number
	 * @param PageAddress		- the page format and device ID
	 * @param Target			- a reference to the LsiTarget object to be updated from the MPT page contents
	 */
	public void mpiReadScsiDevicePage (int PageNumber, int PageAddress, LsiTarget Target)
	{
		try {
			mpiGetConfigPage(PageNumber, PageAddress, SCSI_TARGET);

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
	 * mpiReadRaidVolumePage() is public method that reads the Raid Volume configuration page 0
 	 * @param PageNumber		- the MPT page number
	 * @param PageAddress		- the page format and device ID 
 	 * @throws LsiException
	 */
	public void mpiReadRaidVolumePage(int PageNumber, int PageAddress) throws LsiException {
		try {
			// As with the physical disk page, LsiException reaches the caller and only I/O errors
			// exit.
			mpiGetConfigPage(PageNumber, RAIDVOL);
   
		} catch (LsiException e) {   
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Simulation error: ").append(e.toString()).toString());
			}
			throw e;        /* Hand off to the caller */

		} catch (IOException e) {
			if (CimInitializer.PrintDebug) {
				System.out.println(new StringBuffer("Page.txt IO error: ").append(e.toString()).toString());
			}
			System.exit(1); /* nowhere to return to...exit program with error */
		}
	}

	/**
	 * Read the SCSI port configuration page
	 * @param PageNumber	the configuration page to read
	 * @param PageAddress	the page format and device ID
	 * @param Adapter		reference to an LsiSCSIAdapter for the adapter on which the operation is to be performed
	 */
	public void mpiReadScsiPortPage (int PageNumber, int PageAddress, LsiSCSIAdapter Adapter) {
		try {
			mpiGetConfigPage(PageNumber, SCSI_PORT);
			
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
