package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiNetwork;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

/**
 * Gets and sets various bits of Mpi Port information for a Fibre Channel Port.<p>Initializes the adapter's Targets (initAdapterTargets) and builds page addresses for its devices.
 */
public class LsiFcControllerPort extends LsiMpiPort{

    //Supported protocols
    public static final int IS_LBA = 0x01;
    public static final int IS_LAN  = 0x02;
    public static final int IS_TARGET = 0x04;
    public static final int IS_INITIATOR = 0x08;

    //Port Attachment Types
    public static final int IS_POINT_TO_POINT = 0x00;
    public static final int IS_PRIVATE_LOOP = 0x01;
    public static final int IS_FABRIC_DIRECT_ATTACH = 0x02;
    public static final int IS_PUBLIC_LOOP = 0x03;

    //Port Speeds
    public static final int ONE_GIGABIT = 0x00;
    public static final int TWO_GIGABIT = 0x01;
    public static final int AUTO_NEGOTIATED = 0x0f;

    //Other variables
    private int AttachmentType, PortSpeed, FWVersion;
    private MpiPages mp;

    /**
     * Gets an instance of LsiFcControllerPort class.
     * @param AdapterIndex int value.
     * @param PortType short value.
     * @param MpiPortNumber int value.
     */
    public LsiFcControllerPort(int AdapterIndex, short PortType, int MpiPortNumber) {
        super(AdapterIndex, PortType);
        this.MpiPortNumber = MpiPortNumber;
        if(SimInitializer.Sim)
            mp = new SimMpiPages(AdapterIndex);
        else
            mp = new RealMpiPages(AdapterIndex);
    }

    public int getAttachmentType() { return AttachmentType; }

    /**
     * Gets the Page Address for the device.
     * @param ScsiAddr int value.
     * @return int value.
     */
    public int getPageAddress(int ScsiAddr){
        // The page address is 0x01000000 with the low 16 bits of ScsiAddr ORed in. For example,
        // 0x00000105 gives 0x01000105.
        int pageAddress = 0x01000000;
        pageAddress |= (ScsiAddr & 0xffff);
        if (CimInitializer.PrintDebug) {
            System.out.println("getPageAddress: MpiPortNumber=" + MpiPortNumber + " address(hex) = " + Integer.toHexString(pageAddress));
        }
        return pageAddress;
    }

    public int getPortSpeed() { return PortSpeed; }

    /**
     * Initializes a new corresponding Target for this port.
     *
     * @see com.jalrifen.provider.system.LsiTarget
     * @param Adapter LsiAdapter.
     * @param GenInfo LsiDriverInfo.
     */
    public void initAdapterTargets(LsiAdapter Adapter, LsiDriverInfo GenInfo)  {
        // The loop walks device indexes upward until getSCSIAddress throws, at the "Device Index
        // out of range" text or any other LsiException.
        int device = 0;
        while(true) {
            int scsiAddress;
            try {
                scsiAddress = GenInfo.getSCSIAddress(device++);
            }
            catch (LsiException e) {
                return;
            }

            initTarget(Adapter, scsiAddress, GenInfo.getAdapterType());
        }
    }

    /**
     * A target is added only when both getTargetInfo and FC device page 0 succeed. A failure in
     * either drops that device without an error.
     */
    private void initTarget(LsiAdapter Adapter, int ScsiAddress, short Protocol) {
        LsiTarget target = new LsiTarget(AdapterIndex, ScsiAddress, Protocol, Adapter.getWwid());
        try {
            target.getTargetInfo();
        } catch(LsiException e) {return;}

        //Get the target's FC Device page 0
        int pageAddress = getPageAddress(ScsiAddress);
        LsiFcDevicePort fcDevPort = new LsiFcDevicePort(AdapterIndex, Protocol, pageAddress);
        try{fcDevPort.parseFcDevice0(target);}
        catch(LsiException e) {return;}
        target.setDevicePort(fcDevPort);
        //Add it to the Adapter's targets
        Adapter.getTargets().add(target);
        // The network name has the form "<wwid>:<domain>.<area>", for example "…:1.2". Only the
        // first target added sets the adapter's network. Later ones build a name that is
        // discarded.
        String networkName = Adapter.getWwid() + ":" + fcDevPort.getDomain()+"."+fcDevPort.getArea();
        LsiNetwork network = new LsiNetwork(networkName);
        if(Adapter.getNetwork() == null) {
            Adapter.setNetwork(network);
        }

    }

    /**
     * Parses the IOC Facts reply to get the firmware version.
     *
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public void parseFCIocFacts() throws LsiException {

        //Get IOC Facts page response
        LsiSystem.checkLockAndClearBuffers();
        try { mp.mpiReadIocFactsPage();}
        catch (LsiException e) { InterfaceLock.unlockInterface(LsiSystem.ILock); throw e; }

        // The low 16 bits are taken as hex with no leading zeros, so 0x0102 becomes "102". Each of
        // the two known values reads the firmware version from a different reply word. Any other
        // value leaves FWVersion unchanged.
        String mpiVersion = Integer.toHexString(LsiSystem.ReplyBuf[0] & 0xffff);
        if(mpiVersion.equals("102")) {
            FWVersion = LsiSystem.ReplyBuf[14];
        }else if (mpiVersion.equals("101")) {
            FWVersion = LsiSystem.ReplyBuf[7] & 0xffff;
        }

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Parses the FC Port Facts reply.
     *
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public void parseFCPortFacts() throws LsiException {

        // In simulation, no port facts page is read and the SCSI ID is fixed at 15.
        if(SimInitializer.Sim) {
            PortScsiId = 15 ;
            return;
        }

        //Get Port Facts page response
        LsiSystem.checkLockAndClearBuffers();
        try{ mp.mpiReadPortFactsPage(MpiPortNumber);}
        catch (LsiException e){ InterfaceLock.unlockInterface(LsiSystem.ILock); throw e; }

        //Get the port's SCSI ID from the port facts.
        PortScsiId = (LsiSystem.ReplyBuf[6] & 0xffff);
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    public int getFWVersion() { return FWVersion; }

    /**
     * Parses FC Port page 0.
     *
     * @param Adapter LsiRealFCAdapter instance.
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public void parseFCPort0(LsiRealFCAdapter Adapter) throws LsiException {

        // Port pages are addressed by the MPI port number alone.
        int pageNumber = 0, pageAddress = MpiPortNumber;
        LsiSystem.checkLockAndClearBuffers();
        try { mp.mpiReadFcPortPage(pageNumber, pageAddress, Adapter);}
        catch (LsiException e){ InterfaceLock.unlockInterface(LsiSystem.ILock); throw e; }
        if( CimInitializer.PrintDebug ) {
            System.out.println();
            System.out.println("parseFCPort0: MpiPortNumber " + MpiPortNumber);
        }
        //Get the Domain, Area & Alpa
        int portIdent = LsiSystem.DataBufFromMpi[3];
        Domain = Integer.toString((portIdent & 0x00ff0000)>>16);
        Area = Integer.toString((portIdent & 0x0000ff00)>>8);
        Alpa = Integer.toString((portIdent & 0x000000ff));

        //Get the WWN
        long WWNodeNameLong = ((((long)LsiSystem.DataBufFromMpi[5] & 0xffffffffL)<<32) +
                ((long)LsiSystem.DataBufFromMpi[4] & 0xffffffffL));
        WWNodeName = Long.toHexString(WWNodeNameLong);
        long WWPortNameLong = ((((long)LsiSystem.DataBufFromMpi[7] & 0xffffffffL)<<32) +
                ((long)LsiSystem.DataBufFromMpi[6] & 0xffffffffL));
        WWPortName = Long.toHexString(WWPortNameLong);

        //Get protocols
        AttachmentType = (LsiSystem.DataBufFromMpi[1] & 0x00000F00)>>8;
        ProtocolSupported = (LsiSystem.DataBufFromMpi[1] & 0x0000000F);

        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Parses FC Port page 1.
     *
     * @param Adapter LsiRealFCAdapter instance.
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public void parseFCPort1(LsiRealFCAdapter Adapter)throws LsiException {

        int pageNumber = 1, pageAddress = MpiPortNumber;
        LsiSystem.checkLockAndClearBuffers();
        try{mp.mpiReadFcPortPage(pageNumber, pageAddress, Adapter);}
        catch (LsiException e){ InterfaceLock.unlockInterface(LsiSystem.ILock); throw e;}
        // Bits 8 to 11 of word 6 hold the speed code, to be compared with ONE_GIGABIT, TWO_GIGABIT
        // or AUTO_NEGOTIATED.
        PortSpeed = (LsiSystem.DataBufFromMpi[6] & 0x00000F00)>>8;
        InterfaceLock.unlockInterface(LsiSystem.ILock);

    }
}
