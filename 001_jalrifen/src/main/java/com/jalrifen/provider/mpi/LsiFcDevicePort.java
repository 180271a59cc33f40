package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

/**
 * Gets the Fibre Channel Device object's information, such as; Area, Alpa, Domain, WWN and protocol supported.
 */
public class LsiFcDevicePort extends LsiMpiPort {

    /**
     * Protocol flag bits from the low 4 bits of device page 0 word 6. They can combine, for
     * example 0x06 for target and initiator.
     */
    public static final int IS_IP = 0x01;
    public static final int IS_FCP_TARGET = 0x02;
    public static final int IS_FCP_INITIATOR = 0x04;

    /**
     * PageAddress is built by the controller port's getPageAddress, in the form 0x01000000 with
     * the SCSI address in the low 16 bits.
     */
    private int PageAddress, BusId, TargetId;
    private MpiPages mp;

    /**
     * Gets an instance of LsiFcDevicePort class.
     * @param AdapterIndex int value.
     * @param PortType short value.
     * @param PageAddress int value.
     */
    public LsiFcDevicePort(int AdapterIndex, short PortType, int PageAddress) {
        super(AdapterIndex, PortType);
        this.PageAddress = PageAddress;
        if(SimInitializer.Sim)
            mp = new SimMpiPages(AdapterIndex);
        else
            mp = new RealMpiPages(AdapterIndex);
    }

    /**
     * Parses FC Device page 0.
     *
     * @param Target LsiTarget instance.
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public void parseFcDevice0(LsiTarget Target)throws LsiException {

        int pageNumber = 0;
        LsiSystem.checkLockAndClearBuffers();
        // The lock is released on both the failure path and the normal path. The reads below must
        // stay before the unlock.
        try { mp.mpiReadFcDevicePage(pageNumber, PageAddress, Target);}
        catch (LsiException e){ InterfaceLock.unlockInterface(LsiSystem.ILock); throw e;  }

        if( CimInitializer.PrintDebug ) {
            System.out.println();
            System.out.println("parseFcDevice0: MpiPortNumber " + MpiPortNumber);
        }
        //Get the Domain, Area & Alpa
        int portIdent = LsiSystem.DataBufFromMpi[5];
        Domain = Integer.toString((portIdent & 0x00ff0000)>>16);
        Area = Integer.toString((portIdent & 0x0000ff00)>>8);
        Alpa = Integer.toString((portIdent & 0x000000ff));

        //Get the WWN
        long WWNodeNameLong = ((((long)LsiSystem.DataBufFromMpi[2] & 0xffffffffL)<<32) +
                ((long)LsiSystem.DataBufFromMpi[1] & 0xffffffffL));
        WWNodeName = Long.toHexString(WWNodeNameLong);
        long WWPortNameLong = ((((long)LsiSystem.DataBufFromMpi[4] & 0xffffffffL)<<32) +
                ((long)LsiSystem.DataBufFromMpi[3] & 0xffffffffL));
        WWPortName = Long.toHexString(WWPortNameLong);

        //Get protocols
        ProtocolSupported = (LsiSystem.DataBufFromMpi[6] & 0x0000000F);
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }
}
