/*
 * Builds MPI configuration and facts requests for one adapter in the shared static
 * LsiSystem.CommandBuf, runs them through LsiSystem.Interface.fillBuffers, and then checks the
 * status word in LsiSystem.ReplyBuf, turning any IOC status other than success into an
 * LsiException. RAID volume and physical disk pages take two round trips: mpiReadPageHeader sends
 * a header request and returns ReplyBuf[5], and loadCmdBuffer then places that value in a
 * read-current-page request. IOC, IO unit, manufacturing, port and device pages skip the first
 * trip and take their header from getters on the adapter or target object. Every method overwrites
 * the same static buffers, and the read methods return nothing. So one request must be sent and
 * checked before the next one starts, and callers must read the results from the shared buffers
 * before another request reuses them.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

/**
 * Concrete MpiPages whose requests go to the adapter picked by the inherited AdapterIndex, which
 * each method passes to setProperties before filling the command buffer.
 */
public class RealMpiPages extends MpiPages {

    /**
     * Page type values go in the top byte of the header word built by mpiReadPageHeader, and
     * function codes go in the top byte of word 0 of the facts requests.
     */
    private static final int MPI_CONFIG_PAGETYPE_BIOS = 0x02;
    private static final int MPI_CONFIG_PAGETYPE_RAID_VOLUME = 0x08;
    private static final int MPI_CONFIG_PAGETYPE_RAID_PHYSICAL_DISK = 0x0A;
    private static final int MPI_FUNCTION_IOC_FACTS = 0x03;
    private static final int MPI_FUNCTION_PORT_FACTS = 0x05;

    /**
     * IOC status values, compared with the upper 16 bits of ReplyBuf[3]; each maps to its own
     * exception message in checkConfigIOCStatus.
     */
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
    /**
     * The first three config statuses share one "unsupported" message; the rest each get their
     * own.
     */
    private static final int MPI_IOCSTATUS_CONFIG_INVALID_TYPE = 0x0021;
    private static final int MPI_IOCSTATUS_CONFIG_INVALID_PAGE = 0x0022;
    private static final int MPI_IOCSTATUS_CONFIG_INVALID_DATA = 0x0023;
    private static final int MPI_IOCSTATUS_CONFIG_NO_DEFAULTS = 0x0024;
    private static final int MPI_IOCSTATUS_CONFIG_CANT_COMMIT = 0x0025;
    /**
     * Zero, so ORing it into word 0 leaves the value unchanged; it is also what fills the unused
     * request words.
     */
    private static final int RESERVED = 0x00000000;

    /**
     * Fills words 0-7 of the shared command buffer with a read-current-page request. Its layout
     * matches the header request in mpiReadPageHeader and differs only in the lowest bit of word
     * 0. Word 5 gets the header and word 6 the page address. For the two-trip pages it must run
     * after mpiReadPageHeader, because that call rewrites the same buffer.
     */
    private void loadCmdBuffer(int pageHeader, int PageAddress) {

        /* config request, read current page */
        LsiSystem.CommandBuf[0] = RESERVED | 0x04000001;
    
        LsiSystem.CommandBuf[1] = RESERVED;
        LsiSystem.CommandBuf[2] = 0x0000FACE;
        LsiSystem.CommandBuf[3] = RESERVED;
        LsiSystem.CommandBuf[4] = RESERVED;

        LsiSystem.CommandBuf[5] = pageHeader;
        LsiSystem.CommandBuf[6] = PageAddress;
        LsiSystem.CommandBuf[7] = 0x00000000;
    }

    /**
     * Returns only when the IOC status is success; every other value, known or not, throws.
     * Example: ReplyBuf[3] = 0x00220000 gives 0x22 and the "Request is unsupported" message. The
     * low 16 bits of the word are not looked at here.
     */
    private void checkConfigIOCStatus() throws LsiException
    {
        int iocStatus;

        // The >> keeps the sign, so a word with bit 31 set, such as 0x80000000, yields 0xFFFF8000,
        // which is negative and lands in the default branch.
        iocStatus = (LsiSystem.ReplyBuf[3] &  0xFFFF0000) >> 16;

        switch(iocStatus)
        {
        case MPI_IOCSTATUS_SUCCESS:
            return;
        case MPI_IOCSTATUS_INVALID_FUNCTION:
            throw new LsiException("MPIDefaultStatus - Invalid Function");
        case MPI_IOCSTATUS_BUSY:
            // Busy still ends in an exception, but only after a 500 ms sleep. No retry happens
            // here, and an interrupt during the sleep is ignored.
            try {
                Thread.sleep(500);
            } catch (Exception e) {}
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
        }// end switch())
    }// end checkConfigIOCStatus();
    
    
    /**
     *  Construct a new mpi pages object
     *
     * @param AdapterIndex adapter number
     */
    public RealMpiPages (int AdapterIndex) {
        super(AdapterIndex);
    }

    /**
     * Read RAID Volume Page
     *
     * @param  PageNumber  raid volume page number
     * @param  PageAddress  raid volume page address
     * @exception  LsiException  error occurred in reading raid volume page
     */
    public void mpiReadRaidVolumePage(int PageNumber, int PageAddress) throws LsiException
    {

        // The header request has to come first: it returns the header and also overwrites
        // CommandBuf, which loadCmdBuffer then refills with the page request.
        int pageHeader = mpiReadPageHeader(MPI_CONFIG_PAGETYPE_RAID_VOLUME, PageNumber, PageAddress);
        // Properties and direction are set again because the header call ran a request of its own;
        // the values match the ones it used.
        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);

        /* load command buffer with MPI message */
        loadCmdBuffer(pageHeader, PageAddress);

        // fillBuffers runs the request before the status check reads ReplyBuf[3], and either
        // step's exception is rewrapped with a method prefix, so the final message holds both
        // texts.
        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadIoUnitPage: " + e.toString());
        }

        return;
    }

    /**
     * Read Page Header - reads the page header
     * @param  PageType  raid volume, physical disk, etc
     * @param  PageNumber  page to read; 0,1, etc.
     * @param  PageAddr  raid vol page address or ID
     * @exception  LsiException  error occurred in reading page header
     */
    public int mpiReadPageHeader(int PageType, int PageNumber,
                                        int PageAddr) throws LsiException
    {
        // Example: RAID volume type 0x08 with page 1 gives 0x08010000. A PageNumber above 255
        // would spill into the type byte.
        int pageHeader =  (PageType << 24) |
		     (PageNumber << 16);  /* Page Header */

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);

        /* config request, read page header */
        LsiSystem.CommandBuf[0] = RESERVED | 0x04000000;
        
        LsiSystem.CommandBuf[1] = RESERVED;
        LsiSystem.CommandBuf[2] = 0x0000FACE;
        LsiSystem.CommandBuf[3] = RESERVED;
        LsiSystem.CommandBuf[4] = RESERVED;

        LsiSystem.CommandBuf[5] = pageHeader;
        LsiSystem.CommandBuf[6] = PageAddr;
        LsiSystem.CommandBuf[7] = 0x00000000;

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadPageHeader: " + e.toString());
        }

        /* Return the page header */
        int pageHdr = LsiSystem.ReplyBuf[5];

        // The value returned is word 5 of the reply, not the locally built pageHeader.
        // mpiReadRaidVolumePage and mpiReadPhysDiskPage pass it to loadCmdBuffer.
        return(pageHdr);
    }//end mpiReadPageHeader

    
    /**
     * Read RAID Phys disk Page
     *
     * @param  PageNumber  physical disk page number
     * @param  PageAddress  physical disk page address
     * @exception  LsiException  error occurred in reading raid physical disk page
     */

    public void mpiReadPhysDiskPage(int PageNumber,
                                           int PageAddress)
	throws LsiException
    {
        // Same two-trip flow as mpiReadRaidVolumePage, with page type 0x0A; the PageAddress goes
        // into both requests.
        int pageHeader = mpiReadPageHeader(MPI_CONFIG_PAGETYPE_RAID_PHYSICAL_DISK,
                                                        PageNumber, PageAddress);

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);

        /* load command buffer with MPI message */
        loadCmdBuffer(pageHeader, PageAddress);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadPhysDiskPage: " + e.toString());
        }
        return;
    }

    
    /**
     * Builds a port facts request by hand instead of through loadCmdBuffer. Function 0x05 goes in
     * the top byte of word 0 (0x05000000), and the port number goes in bits 16-23 of word 1, so
     * port 1 gives 0x00010000. Only words 0-2 are written, so words 3-7 keep what the previous
     * request left.
     */
    public void mpiReadPortFactsPage(int MpiPortNumber) throws LsiException
    {

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);

        LsiSystem.CommandBuf[0] = RESERVED | (MPI_FUNCTION_PORT_FACTS << 24);
        
        LsiSystem.CommandBuf[1] = MpiPortNumber << 16;
        LsiSystem.CommandBuf[2] = 0x0000FACE;

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadIocPage: " + e.toString());
        }

        return;
    }// end mpiReadPortFactsPage


    
    /**
     * Read IOC Page X
     *
     * @param  int PageNumber - Page number to be read
     * @param  LsiAdapter Adapter - adapter object
     * @exception  LsiException  error occurred in reading IOC page x
     */
    public void mpiReadIocPage(int PageNumber, LsiAdapter Adapter)
	throws LsiException
    {

        int pageHeader;

        // IOC page headers come from values held by the adapter object, so no header request is
        // sent. Only pages 0-4 are accepted, and any other number throws before the buffers are
        // touched.
        switch(PageNumber) {
        case 0:
            pageHeader = Adapter.getIocPage0PageHeader(); /* IOC Page 0 */
            break;
        case 1:
            pageHeader = Adapter.getIocPage1PageHeader(); /* IOC Page 1 */
            break;
        case 2:
            pageHeader = Adapter.getIocPage2PageHeader(); /* IOC Page 2 */
            break;
        case 3:
            pageHeader = Adapter.getIocPage3PageHeader(); /* IOC Page 3 */
            break;
        case 4:
            pageHeader = Adapter.getIocPage4PageHeader(); /* IOC Page 4 */
            break;
        default:
            throw new LsiException("mpiReadIocPage: Not a Valid Page Number");
        }// end switch()

        // After the header is chosen, the request is loaded with page address 0 in word 6.
        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);

        /* load command buffer with MPI message */
        loadCmdBuffer(pageHeader, 0x00000000);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadIocPage: " + e.toString());
        }

        return;
    }// end mpiReadIocPage

    
    /**
     * Read IO Unit Page X
     *
     * @param  int PageNumber - Page number to be read
     * @param  LsiAdapter Adapter - adapter object
     * @exception  LsiException  error occurred in reading IO Unit page x
     */
    public void mpiReadIoUnitPage(int PageNumber, LsiAdapter Adapter)
	throws LsiException
    {

	int pageHeader;

        // IO unit pages 0-3 likewise use headers from the adapter and page address 0; any other
        // number throws before the buffers change.
        switch(PageNumber) {
        case 0:
            pageHeader = Adapter.getIoUnitPage0PageHeader(); /* IO Unit Page 0 */
            break;
        case 1:
            pageHeader = Adapter.getIoUnitPage1PageHeader(); /* IO Unit Page 1 */
            break;
        case 2:
            pageHeader = Adapter.getIoUnitPage2PageHeader(); /* IO Unit Page 2 */
            break;
        case 3:
            pageHeader = Adapter.getIoUnitPage3PageHeader(); /* IO Unit Page 3 */
            break;
        default:
            throw new LsiException("mpiReadIoUnitPage: Not a Valid Page Number");
        }

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);

        /* load command buffer with MPI message */
        loadCmdBuffer(pageHeader, 0x00000000);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadIoUnitPage: " + e.toString());
        }

        return;
    }// end mpiReadIoUnitPage

    
    /**
     * Read Scsi Device Page 0
     */
    public void mpiReadScsiDevicePage(int PageNumber,
            int PageAddress,
            LsiTarget Target)
	throws LsiException
    {
        int pageHeader;

        // Only page 0 is handled. The header getter takes the same PageAddress that loadCmdBuffer
        // then puts into word 6.
        switch(PageNumber) {
        case 0:
            pageHeader = Target.getScsiDevicePage0PageHeader(PageAddress); /* Scsi Device Page 0 */
            break;
        default:
            throw new LsiException("mpiReadScsiDevicePage: Not a Valid Page Number");
        }

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);
        loadCmdBuffer(pageHeader, PageAddress);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadSCSIDevicePage: " + e.toString());
        }

        return;

    }// end mpiReadScsiDevicePage

    /**
     * FC port pages 0 and 1 take their header from the FC adapter, keyed by the same PageAddress
     * that goes into the request.
     */
    public void mpiReadFcPortPage(int PageNumber,
            int PageAddress,
            LsiRealFCAdapter Adapter)
                throws LsiException
    {

        int pageHeader;

        switch(PageNumber) {
        case 0:
            pageHeader = Adapter.getFcPortPage0PageHeader(PageAddress); /* Fc Port Page 0 */
            break;
        case 1:
            pageHeader = Adapter.getFcPortPage1PageHeader(PageAddress); /* Fc Port Page 1 */
            break;
        default:
            throw new LsiException("mpiReadFcPortPage: Not a Valid Page Number");
        }

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);
        loadCmdBuffer(pageHeader, PageAddress);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadFcPortPage: " + e.toString());
        }

        return;

    }// end mpiReadFcPortPage

    
    public void mpiReadScsiPortPage(int PageNumber,
            int PageAddress,
            LsiSCSIAdapter Adapter)
	throws LsiException
    {

        int pageHeader;

        // Only SCSI port page 0 is handled, with a header from the SCSI adapter keyed by
        // PageAddress.
        switch(PageNumber) {
        case 0:
            pageHeader = Adapter.getScsiPortPage0PageHeader(PageAddress); /* Scsi Port Page 0 */
            break;
        default:
            throw new LsiException("mpiReadScsiPortPage: Not a Valid Page Number");
        }

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);
        loadCmdBuffer(pageHeader, PageAddress);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadFcPortPage: " + e.toString());
        }

        return;

    }// end mpiReadScsiPortPage

    
    public void mpiReadFcDevicePage(int PageNumber,
            int PageAddress,
            LsiTarget Target)
	throws LsiException
    {
        int pageHeader;

        // Only FC device page 0 is handled, with a header from the target object keyed by
        // PageAddress.
        switch(PageNumber) {
        case 0:
            pageHeader = Target.getFcDevicePage0PageHeader(PageAddress); /* Fc Device Page 0 */
            break;
        default:
            throw new LsiException("mpiReadFcDevicePage: Not a Valid Page Number");
        }

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        loadCmdBuffer(pageHeader, PageAddress);
        LsiSystem.Interface.setDirection(0);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadFcDevicePage: " + e.toString());
        }

    }// end mpiReadFcDevicePage
    

    /**
     * IOC facts request: function 0x03 in the top byte of word 0 (0x03000000) and word 1 zero. As
     * with port facts, words 3-7 are not rewritten.
     */
    public void mpiReadIocFactsPage() throws LsiException
    {

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
        LsiSystem.Interface.setDirection(0);

        LsiSystem.CommandBuf[0] = RESERVED | (MPI_FUNCTION_IOC_FACTS << 24);
        
        LsiSystem.CommandBuf[1] = 0x00000000;
        LsiSystem.CommandBuf[2] = 0x0000FACE;

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadIocFactsPage: " + e.toString());
        }

        return;
    }// end mpiReadIocFactsPage

    public void mpiReadManufacturingPage(int PageNumber, LsiAdapter Adapter)
	throws LsiException
    {
	int pageHeader;

	// Manufacturing pages 0-4 use headers held by the adapter and page address 0; any other number
	// throws before the buffers are touched.
	switch (PageNumber) {
        case 0 :
             pageHeader = Adapter.getManufacturingPage0PageHeader();
	     break;
        case 1 :
             pageHeader = Adapter.getManufacturingPage1PageHeader();
	     break;
        case 2 :
             pageHeader = Adapter.getManufacturingPage2PageHeader();
	     break;
        case 3 :
             pageHeader = Adapter.getManufacturingPage3PageHeader();
	     break;
        case 4 :
             pageHeader = Adapter.getManufacturingPage4PageHeader();
	     break;
        default :
             throw new LsiException("mpiReadManufacturingPage: Not a Valid Page Number");
	}

        LsiSystem.Interface.setProperties(AdapterIndex, 5);
	/* Load command buffer with MPI message */
	loadCmdBuffer(pageHeader, 0x00000000);

        try {
            LsiSystem.Interface.fillBuffers();
            checkConfigIOCStatus();
        }
        catch(LsiException e) {
            throw new LsiException("mpiReadIoUnitPage: " + e.toString());
        }

	return;
     }

}//end class
