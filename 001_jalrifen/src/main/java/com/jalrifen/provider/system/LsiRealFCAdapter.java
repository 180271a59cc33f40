/*
 * Sets up a Fibre Channel adapter and caches the headers of its port configuration pages.
 * initAdapter builds the driver info, IO unit, IOC and FC port objects in order, with the driver
 * info first, because its adapter type and MPI port number feed Protocol and the FC port. The WWID
 * is taken from the parsed FC port before the existing targets and the adapter software are
 * initialised. The path state and dual-path flag are plain stored values.
 */
package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiDriverInfo;
import com.jalrifen.provider.mpi.LsiFcControllerPort;
import com.jalrifen.provider.mpi.LsiMpiIoUnit;
import com.jalrifen.provider.mpi.LsiMpiIoc;

public class LsiRealFCAdapter extends LsiFCAdapter
{
    private static final int MPI_CONFIG_PAGETYPE_FC_PORT = 0x05;
    /**
     * -1 means the header has not been read yet; the getters below replace it on their first
     * successful read.
     */
    protected int FcPortPage0PageHeader = -1;
    protected int FcPortPage1PageHeader = -1;
    protected int FcPortFactsPageHeader = -1;
    short PathState;
    boolean inDualPathGroup;

    /**
     * A private no-argument constructor, so outside code must supply an adapter index.
     */
    private LsiRealFCAdapter()
    {
    }

    public LsiRealFCAdapter(int AdapterIndex)
    {
        super(AdapterIndex);
    }

    public int getFcPortPage0PageHeader(int PageAddress) throws LsiException
    {
        int pageNumber = 0; // from FC Port page 0

        // The header is read only once; after caching, a later call returns the same value
        // whatever PageAddress it is given. A failed read leaves -1, so the next call tries again.
        if (FcPortPage0PageHeader == -1)
            try
            {
                FcPortPage0PageHeader = RealMpiPage.mpiReadPageHeader(this.MPI_CONFIG_PAGETYPE_FC_PORT, pageNumber, PageAddress);
            }
            catch (LsiException e)
            {
                throw e;
            } // end try

        return (FcPortPage0PageHeader);
    }   // end getFcPortPage0PageHeader    method

    public int getFcPortPage1PageHeader(int PageAddress) throws LsiException
    {
        int pageNumber = 1; // from FC Port page 1

        // Same caching rule as for page 0, kept in a separate field for page 1.
        if (FcPortPage1PageHeader == -1)
            try
            {
                FcPortPage1PageHeader = RealMpiPage.mpiReadPageHeader(this.MPI_CONFIG_PAGETYPE_FC_PORT, pageNumber, PageAddress);
            }
            catch (LsiException e)
            {
                throw e;
            } // end try

        return (FcPortPage1PageHeader);
    }   // end getFcPortPage1PageHeader    method

    public short getPathState()
    {
        return PathState;
    }

    public boolean inDualPathConfig()
    {
        return (inDualPathGroup);
    }

    /**
     * An overload of the getter of the same name that sets the flag instead of reading it.
     */
    public void inDualPathConfig(boolean state)
    {
        inDualPathGroup = state;
    }

    public void initAdapter() throws LsiException
    {
        // Create/Init DriverInfo //
        DriverInfo = new LsiDriverInfo(AdapterIndex);
        try
        {
            DriverInfo.parseDriver1();
            DriverInfo.enableEvents();
        }
        catch (LsiException e)
        {
            throw e;
        }
        Protocol = DriverInfo.getAdapterType();

        // Create/Init IoUnit //
        IoUnit = new LsiMpiIoUnit(AdapterIndex);
        try
        {
            IoUnit.parseIoUnit0(this);
            IoUnit.parseIoUnit1(this);
        }
        catch (LsiException e)
        {
            throw e;
        }
        // An IoUnit page 2 failure is only printed in debug mode and does not stop initialisation,
        // unlike the failures of pages 0 and 1.
        try
        {
            IoUnit.parseIoUnit2(this);
        }
        catch (LsiException e)
        {
            if (CimInitializer.PrintDebug) System.out.println(e.toString());
        }


        // Create/Init IoControllerSettings Object //
        Ioc = new LsiMpiIoc(AdapterIndex);
        try
        {
            Ioc.parseIoc0(this);
        }
        catch (LsiException e)
        {
            throw e;
        }


        // Create/Init FCPort object //
        fcPort = new LsiFcControllerPort(AdapterIndex, DriverInfo.getAdapterType(), DriverInfo.getMpiPortNum());
        try
        {
            // Page 0, page 1, the port facts and the IOC facts are parsed in that order; the first
            // failure stops initAdapter before the WWID and targets are set.
            fcPort.parseFCPort0(this);
            fcPort.parseFCPort1(this);
            fcPort.parseFCPortFacts();
            fcPort.parseFCIocFacts();
        }
        catch (LsiException e)
        {
            throw e;
        }

        // We got UniqueIdentifier from FCPort
        Wwid = fcPort.getWwId();

        // Create and init any already existing targets //
        fcPort.initAdapterTargets(this, DriverInfo);

        // Initialize other objects for this adapter//
        initAdapterSoftware(DriverInfo, IoUnit);
    }   // end initAdapter     method

    public void setPathState(short PathState)
    {
        this.PathState = PathState;
    }

}   // end LsiRealFCAdapter class
