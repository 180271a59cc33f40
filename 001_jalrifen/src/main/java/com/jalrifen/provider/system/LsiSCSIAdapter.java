package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiDriverInfo;
import com.jalrifen.provider.mpi.LsiMpiIoUnit;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;

import java.util.ArrayList;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Class used to represent a SCSI Adapter and its characteristics
////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class LsiSCSIAdapter extends LsiAdapter
{
    /**
     * SCSI/SAS adapter. It also tracks which integrated RAID volume types were found through
     * setIR.
     */
    private static final int MPI_CONFIG_PAGETYPE_SCSI_PORT = 0x03;
    private LsiScsiControllerPort scsiPort;
    private LsiIntegratedRaid IntRaid;
    private boolean hasIMVolume;
    private boolean hasISVolume;
    private boolean hasIMEVolume;
    private boolean hasIRVolume;
    private ArrayList RaidPhysTargets;
    private int[] IOC3PhysicalDiskList;  //List of physical disks in IOC3
    private int virtDriveAddr = -1;
    protected int ScsiPortPage0PageHeader = -1;
    private long ResynchStartTime;

    /**
     * Leaves RaidPhysTargets null. Only the indexed constructor creates the list.
     */
    public LsiSCSIAdapter()
    {
    }   // end LsiSCSIAdapter  method

    public LsiSCSIAdapter(int AdapterIndex)
    {
        super(AdapterIndex);
        this.RaidPhysTargets = new ArrayList();
        this.hasISVolume = false;
        this.hasIMEVolume = false;
        this.hasIMVolume = false;
        this.hasIRVolume = false;
    }   // end LsiSCSIAdapter  method

    /**
     * The list is null until initIOC3PhysicalDiskList has been called, and asking earlier throws.
     */
    public int[] getIOC3PhysicalDiskList() throws LsiException
    {
        if (IOC3PhysicalDiskList != null)
            return IOC3PhysicalDiskList;
        else
            throw new LsiException("PhysicalDiskList has not been initialized");
    }   // end getIOC3PhysicalDiskList method

    public LsiIntegratedRaid getIR()
    {
        return this.IntRaid;
    }   // end getIR   method

    public ArrayList getRaidPhysTargets()
    {
        return this.RaidPhysTargets;
    }   // end getRaidPhysTargets  method

    public long getResynchStartTime()
    {
        return this.ResynchStartTime;
    }   // end getResynchStartTime

    public LsiScsiControllerPort getScsiPort()
    {
        return scsiPort;
    }   // end getScsiPort method

    public int getScsiPortPage0PageHeader(int PageAddress) throws LsiException
    {
        int pageNumber = 0; // from SCSI Port page 0

        // Cached after the first read, so PageAddress only matters on that call.
        if (this.ScsiPortPage0PageHeader == -1)
            try
            {
                this.ScsiPortPage0PageHeader = RealMpiPage.mpiReadPageHeader(this.MPI_CONFIG_PAGETYPE_SCSI_PORT, pageNumber, PageAddress);
            }
            catch (LsiException e)
            {
                throw e;
            } // end try

        return (this.ScsiPortPage0PageHeader);
    }   // end getScsiPortPage0PageHeader method

    /**
     * -1 until setVirtDriveAddr is called.
     */
    public int getVirtDriveAddr()
    {
        return this.virtDriveAddr;
    }   // end getVirtDriveAddr method

    public boolean hasIM()
    {
        return this.hasIMVolume;
    }   // end hasIM    method

    public boolean hasIME()
    {
        return this.hasIMEVolume;
    }   // end hasIME   method

    public boolean hasIR()
    {
        return this.hasIRVolume;
    }   // end hasIR method

    public boolean hasIS()
    {
        return this.hasISVolume;
    }   // end hasIS    method

    public void initAdapter() throws LsiException
    {
        // Create/Init DriverInfo //
        DriverInfo = new LsiDriverInfo(this.AdapterIndex);
        try
        {
            DriverInfo.parseDriver1();
            DriverInfo.enableEvents();
        }
        catch (LsiException e)
        {
            throw e;
        } // end try
        Protocol = DriverInfo.getAdapterType();

        // Create/Init IoUnit //
        IoUnit = new LsiMpiIoUnit(this.AdapterIndex);
        try
        {
            IoUnit.parseIoUnit0(this);
            IoUnit.parseIoUnit1(this);
        }
        catch (LsiException e)
        {
            throw e;
        } // end try
        try
        {
            IoUnit.parseIoUnit2(this);
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug) System.out.println(e.toString());
        } // end try

        // Create/Init IoControllerSettings Object //
        Ioc = new LsiMpiIoc(this.AdapterIndex);
        try
        {
            Ioc.parseIoc0(this);
        }
        catch (LsiException e)
        {
            throw e;
        } // end try
        try
        {
            // hasIR() is only true after setIR. IOC page 3 is parsed, and the adapter is added to
            // the system's IR adapter list, only when that has happened by this point.
            Ioc.parseIoc2(this);
        }
        catch (LsiException e)
        {
            throw e;
        } // end try
        if (this.hasIR())
        {
            //NOTE: IoUnit MUST be Initialized before parseIoc3 is called.
            try
            {
                Ioc.parseIoc3(this);
            }
            catch (LsiException e)
            {
                throw e;
            } // end try
            CimInitializer.ThisSystem.getIRAdapters().add(this);

        }   // end if

        // Create/Init SCSIPort object //
        this.scsiPort = new LsiScsiControllerPort(this.AdapterIndex, DriverInfo.getAdapterType(), DriverInfo.getMpiPortNum());
        try
        {
            this.scsiPort.parseScsiPort0(this);
            this.scsiPort.parseSCSIPortFacts();
            this.scsiPort.parseSCSIIocFacts();
        }
        catch (LsiException e)
        {
            throw e;
        } // end try

        //For SAS/SCSI adapter we will use the unique identifier from IoUnit
        this.Wwid = this.IoUnit.getUniqueValue();
        // Create and init any already existing targets //
        this.scsiPort.initAdapterTargets(this, DriverInfo);

        // Initialize other objects for this adapter //
        initAdapterSoftware(DriverInfo, IoUnit);
    }   // end initAdapter     method

    /**
     * Creates a zeroed list of the given size, replacing any earlier one.
     */
    public void initIOC3PhysicalDiskList(int numOfPhysDisks)
    {
        this.IOC3PhysicalDiskList = new int[numOfPhysDisks];
    }   // end initIOC3PhysicalDiskList method

    public void setIR(LsiIntegratedRaid newRaid)
    {
        this.IntRaid = newRaid;
        // Any volume marks the adapter as IR, even when the type is unknown and no per-type flag
        // is set.
        this.hasIRVolume = true;
        int raidType = this.IntRaid.getRaidType();
        switch (raidType)
        {
            case 0: // IS
                this.hasISVolume = true;
                break;
            case 1: // IME
                this.hasIMEVolume = true;
                break;
            case 2: // IM
                this.hasIMVolume = true;
                break;
            default:
                System.out.println("Error in RaidType Value");
                break;
        }   // end switch
    }   // end setIR   method

    public void setResynchStartTime(long newResynchStartTime)
    {
        this.ResynchStartTime = newResynchStartTime;
    }   // end setResynchStartTime method

    public void setVirtDriveAddr(int virtDriveAddr)
    {
        this.virtDriveAddr = virtDriveAddr;
    }   // end setVirtDriveAddr    method
}   // end LsiSCSIAdapter class
