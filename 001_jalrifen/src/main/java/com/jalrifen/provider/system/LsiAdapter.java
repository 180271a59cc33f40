/*
 * Models one host adapter picked by an index. It reads MPI configuration page headers through a
 * RealMpiPages object built for that index, and it builds the adapter's software list (driver,
 * BIOS and firmware entries) from driver info and the IO unit. Each page-header getter reads
 * lazily and keeps the result in its own field that starts at -1, so the first call touches the
 * device and later calls reuse the stored value. Use the index constructor before any page or
 * software method, since the no-argument constructor leaves RealMpiPage and both lists null.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiDriverInfo;
import com.jalrifen.provider.mpi.LsiMpiIoUnit;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.osinterface.RealMpiPages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is used to create Adapter CIM Elements.
 * It will read one Adapter on host and setup structures to access associations on Adapter.
 */

public class LsiAdapter {

    private final static int RESERVED = 0;
    public static final String SYSTEM_CREATION_CLASS_NAME="CIM_UnitaryComputerSystem";
    public final static int CA_1XXX = 4;
    public final static int P_SCSI = 0;
    public final static int P_FC_SCSI = 1;

    /**
     * Page-type codes passed as the first argument to mpiReadPageHeader; each getter pairs one of
     * these with its own page number and a form field of 0.
     */
    private final static int MPI_CONFIG_PAGETYPE_IO_UNIT = 0;
    private final static int MPI_CONFIG_PAGETYPE_IOC = 1;
    private final static int MPI_CONFIG_PAGETYPE_MANUFACTURING = 9;

    protected int AdapterIndex;
    protected LsiNetwork Network;

    protected LsiMpiIoc Ioc;
    protected LsiMpiIoUnit IoUnit;
    protected ArrayList Targets;
    protected ArrayList AdapterSoftware;
    protected String Wwid;
    protected String DriverVersion;
    protected String FirmwareVersion;
    protected String BiosVersion;
    protected LsiDriverInfo DriverInfo;
    protected short Protocol;

    /**
     * Cached page headers, one per type and page; -1 means not read yet, or that the last read
     * returned -1, so the matching getter asks the device again.
     */
    protected int IocPage0PageHeader = -1;
    protected int IocPage1PageHeader = -1;
    protected int IocPage2PageHeader = -1;
    protected int IocPage3PageHeader = -1;
    protected int IocPage4PageHeader = -1;
    protected int IoUnitPage0PageHeader = -1;
    protected int IoUnitPage1PageHeader = -1;
    protected int IoUnitPage2PageHeader = -1;
    protected int IoUnitPage3PageHeader = -1;
    protected int ManufacturingPage0PageHeader = -1;
    protected int ManufacturingPage1PageHeader = -1;
    protected int ManufacturingPage2PageHeader = -1;
    protected int ManufacturingPage3PageHeader = -1;
    protected int ManufacturingPage4PageHeader = -1;


    /**
     * Device access for this adapter's index; only the index constructor creates it, and every
     * page-header getter shares it.
     */
    protected RealMpiPages RealMpiPage;

	/**
	* Pads a single digit version component to two digits,
	* e.g. '0' becomes '00' and '3' becomes '03'.
	*/
	private String correctVersionString(String oldVersionString){
		String ret = oldVersionString;
		// Only one-character components change; '12' or '255' come back as given, and the '0'
		// branch gives the same '00' the general branch would.
		if (ret.length() < 2 ) {
			if ( ret.equals("0")){
				ret = "00";
			}else{
				ret = new StringBuffer("0").append(ret).toString();
			}
		}
		return ret;
	}

	public LsiAdapter(){
		//Do nothing
    }

	/**
	 * Creates empty target and software lists so that initAdapterSoftware can scan and append
	 * without null checks.
	 */
	public LsiAdapter(int adapterIndex) {
        this.AdapterIndex = adapterIndex;
        Targets = new ArrayList();
        AdapterSoftware = new ArrayList();
        RealMpiPage = new RealMpiPages(adapterIndex);
    }


    /**
	* Obtains iocPage0 header
	*/
    public int getIocPage0PageHeader()
        throws LsiException
    {
        int pageNumber=0;
        final int formField = 0;

        // On the first call the header is fetched and stored. If mpiReadPageHeader throws, the
        // catch rethrows it unchanged and the field stays -1, so the next call tries the read
        // again.
        if (this.IocPage0PageHeader == -1) {
            try {
                IocPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return IocPage0PageHeader;
    }

    public int getIocPage2PageHeader()
        throws LsiException
    {
        int pageNumber=2;
        final int formField = 0;

        if (this.IocPage2PageHeader == -1) {
            try {
                IocPage2PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return IocPage2PageHeader;
    }

    public int getIocPage3PageHeader()
        throws LsiException
    {
        int pageNumber=3;
        final int formField = 0;

        if (this.IocPage3PageHeader == -1) {
            try {
                IocPage3PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return IocPage3PageHeader;
    }


    /**
     * IO unit page getters follow the same lazy -1 cache as the IOC ones, using the IO unit page
     * type and their own page number.
     */
    public int getIoUnitPage0PageHeader()
        throws LsiException
    {
        int pageNumber=0;
        final int formField = 0;

        if (this.IoUnitPage0PageHeader == -1) {
            try {
                IoUnitPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }
        return IoUnitPage0PageHeader;
    }


    public int getIoUnitPage1PageHeader()
        throws LsiException
    {
        int pageNumber=1;
        final int formField = 0;

        if (this.IoUnitPage1PageHeader == -1) {
            try {
                IoUnitPage1PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }
        return IoUnitPage1PageHeader;
    }

    public int getIoUnitPage2PageHeader()
        throws LsiException
    {
        int pageNumber=2;
        final int formField = 0;

        if (this.IoUnitPage2PageHeader == -1) {
            try {
                IoUnitPage2PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }
        return IoUnitPage2PageHeader;
    }


	public void initAdapter()
				throws LsiException
	{

	}

	/**
	* Obtains AdapterSoftware
	*/
	public ArrayList getAdapterSoftware(){
		// Returns the adapter's own list, not a copy, so a caller's changes alter what
		// isAlreadyAdded later scans.
		return AdapterSoftware;
	}


	/**
	* Obtains DriverInfo
	*/
	public LsiDriverInfo getDriverInfo(){
		return DriverInfo;
	}


	/**
	*  This method adds the driverInfo, biosVersion, and firmwareVersion to the
	*  AdapterSoftware ArrayList structure. 
	*/

	public void initAdapterSoftware(LsiDriverInfo driverInfo,
                                    LsiMpiIoUnit ioUnit){
		LsiSoftware lsiSoftware;
		String tmpString;

		// Both arguments are dereferenced without checks, so they must be non-null. Entries are
		// added in the order driver, BIOS, firmware, and each one is skipped if isAlreadyAdded
		// finds an equal entry, so a repeated call adds nothing new as long as LsiSoftware.equals
		// matches the earlier entries.
		DriverVersion = driverInfo.getDriverVersion();
		
		// Create software entry for driver
		tmpString = new String("LSI Logic MPT driver");
		lsiSoftware = new LsiSoftware((short) 2, tmpString, DriverVersion);	

		if (!(isAlreadyAdded(lsiSoftware))){
			AdapterSoftware.add(lsiSoftware);
		}

		// Install LsiBios in adapterSoftware 
		if ( ioUnit.getBiosVersion() == 0){
			BiosVersion = new String("No Bios Installed");
		}else{
			// Each byte of the packed version, from high to low, becomes one unpadded decimal
			// component; for example, 0x05021000 gives 5.2.16.0.
			int tmpBiosVer = ioUnit.getBiosVersion();
			String biosMajorNum = Integer.toString((0xFF000000 & tmpBiosVer) >> 24);
			String biosMinorNum = Integer.toString((0x00FF0000 & tmpBiosVer) >> 16);
			String biosUnitNum = Integer.toString((0x0000FF00 & tmpBiosVer) >> 8);
			String biosDevNum = Integer.toString((0x000000FF & tmpBiosVer));

			BiosVersion = new StringBuffer(biosMajorNum).append(".").append(biosMinorNum).
				append(".").append(biosUnitNum).append(".").append(biosDevNum).toString();
		}

		tmpString = new String("Lsi Active Bios");
		lsiSoftware = new LsiSoftware((short) 7, tmpString, BiosVersion);	

		if ( !(isAlreadyAdded(lsiSoftware)) ){
			AdapterSoftware.add(lsiSoftware);
		}

		// Install Firmware in AdapterSoftware
		int fwVer;
		// The firmware version comes from the subclass's port. An adapter that is neither subclass
		// reports 0, which formats as 00.00.00.00.
		if (this instanceof LsiSCSIAdapter){
			fwVer = ((LsiSCSIAdapter)this).getScsiPort().getFWVersion();
		}else if (this instanceof LsiFCAdapter){
			fwVer = ((LsiFCAdapter)this).getFcPort().getFWVersion();
		}else{
			fwVer = 0;
		}

		// The bytes are split as for the BIOS version, but these components are padded afterwards;
		// for example, 0x01020A00 gives 01.02.10.00.
		String fwMajorNum = Integer.toString( (0xFF000000 & fwVer) >> 24);
		String fwMinorNum = Integer.toString( (0x00FF0000 & fwVer) >> 16);
		String fwUnitNum = Integer.toString(  (0x0000FF00 & fwVer) >> 8);
		String fwDevNum = Integer.toString(   (0x000000FF & fwVer) );
		
		// Pad single digit components so that e.g. '0.0.0.0' becomes '00.00.00.00'
		fwMajorNum = correctVersionString(fwMajorNum);
		fwMinorNum = correctVersionString(fwMinorNum);
		fwUnitNum = correctVersionString(fwUnitNum);
		fwDevNum = correctVersionString(fwDevNum);
		
		FirmwareVersion = new StringBuffer(fwMajorNum).append(".").append(fwMinorNum).
				append(".").append(fwUnitNum).append(".").append(fwDevNum).toString();

		// Use the IO unit's unique value as the Firmware SoftwareID.
		lsiSoftware = new LsiSoftware((short) 6, ioUnit.getUniqueValue(), FirmwareVersion);	
		
		// setFirmware runs only when the entry is new, so the IO unit keeps the firmware object
		// from the first call that added an equal entry.
		if (!(isAlreadyAdded(lsiSoftware))){
			AdapterSoftware.add(lsiSoftware);
			ioUnit.setFirmware(lsiSoftware);
		}
	}


	/**
	 * Scans the list linearly with LsiSoftware.equals and returns at the first match; an empty
	 * list gives false. A null list, as left by the no-argument constructor, makes the iterator
	 * call throw.
	 */
	protected boolean isAlreadyAdded(LsiSoftware newSoftwareElem){
		Iterator tmpIterator = AdapterSoftware.iterator();
		LsiSoftware tmpSoftware;
	
		while(tmpIterator.hasNext()){
			tmpSoftware = (LsiSoftware)tmpIterator.next();
			if (tmpSoftware.equals(newSoftwareElem)){
				return true;
			}
		}
	
		return false;
	}




	/**
	 * The base adapter answers false as a constant.
	 */
	public boolean hasIR(){
		return false;
    }

    public int getAdapterIndex() {
        return AdapterIndex;
    }


    public LsiMpiIoc getIoc() {
        return Ioc;
    }

	public LsiMpiIoUnit getIoUnit() {
        return IoUnit;
    }

	public  LsiNetwork getNetwork() {
        return Network;
    }

	public void setNetwork(LsiNetwork network) {
        Network = network;
    }

	public short getProtocol() {
        return Protocol;
    }

	/**
	 * Returns the live list held by the adapter, not a copy.
	 */
	public ArrayList getTargets() {
        return Targets;
    }

	public String getWwid() {
        return Wwid;
    }

    public String getBiosVersion() {
        return BiosVersion;
    }

	public String getDriverVersion() {
        return DriverVersion;
    }

	public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    /**
     * IOC page 1 and page 4 headers use the same lazy -1 cache as the other IOC getters, each with
     * its own field.
     */
    public int getIocPage1PageHeader()
        throws LsiException
    {
        int pageNumber=1;
        final int formField = 0;

        if (this.IocPage1PageHeader == -1) {
            try {
                IocPage1PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return IocPage1PageHeader;
    }

    public int getIocPage4PageHeader()
        throws LsiException
    {
        int pageNumber=4;
        final int formField = 0;

        if (this.IocPage4PageHeader == -1) {
            try {
                IocPage4PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IOC, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return IocPage4PageHeader;
    }


    /**
	* Obtains ioUnitPage3 header
	*/
    public int getIoUnitPage3PageHeader()
        throws LsiException
    {
        int pageNumber=3;
        final int formField = 0;

        if (this.IoUnitPage3PageHeader == -1) {
            try {
                IoUnitPage3PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_IO_UNIT, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return IoUnitPage3PageHeader;
    }

    //This needs to return manufacturing page0 header.
    public int getManufacturingPage0PageHeader()
        throws LsiException
    {
        // Manufacturing pages 0 to 4 repeat the lazy pattern with the manufacturing page type;
        // each page number has its own cache field and is read at most once unless a read fails.
        int pageNumber=0;
        final int formField = 0;

        if (this.ManufacturingPage0PageHeader == -1) {
            try {
                ManufacturingPage0PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return ManufacturingPage0PageHeader;
    }

    //This needs to return manufacturing page1 header.
    public int getManufacturingPage1PageHeader()
        throws LsiException
    {
        int pageNumber=1;
        final int formField = 0;

        if (this.ManufacturingPage1PageHeader == -1) {
            try {
                ManufacturingPage1PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return ManufacturingPage1PageHeader;
    }

    //This needs to return manufacturing page2 header.
    public int getManufacturingPage2PageHeader()
        throws LsiException
    {
        int pageNumber=2;
        final int formField = 0;

        if (this.ManufacturingPage2PageHeader == -1) {
            try {
                ManufacturingPage2PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return ManufacturingPage2PageHeader;
    }

    //This needs to return manufacturing page3 header.
    public int getManufacturingPage3PageHeader()
        throws LsiException
    {
        int pageNumber=3;
        final int formField = 0;

        if (this.ManufacturingPage3PageHeader == -1) {
            try {
                ManufacturingPage3PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return ManufacturingPage3PageHeader;
    }

    //This needs to return manufacturing page4 header.
    public int getManufacturingPage4PageHeader()
        throws LsiException
    {
        int pageNumber=4;
        final int formField = 0;

        if (this.ManufacturingPage4PageHeader == -1) {
            try {
                ManufacturingPage4PageHeader = RealMpiPage.mpiReadPageHeader(MPI_CONFIG_PAGETYPE_MANUFACTURING, pageNumber, formField);
            } catch (LsiException se) {
                throw se;
            }
        }

        return ManufacturingPage4PageHeader;
    }


}
