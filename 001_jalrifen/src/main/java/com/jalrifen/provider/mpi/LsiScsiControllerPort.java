/*
 * Represents a SCSI controller port. It reads capabilities from SCSI Port Page 0, its SCSI ID from
 * Port Facts and a firmware version from IOC Facts, and it fills the adapter's target lists.
 * initAdapterTargets walks the driver's device indexes and calls initTarget, which adds an
 * LsiTarget with an LsiScsiDevicePort for each address. On IR adapters, initRaidPhysicalDisks then
 * adds the volume's member drives, and initHotSparePhysicalDrives adds its spares. These steps
 * depend on the virtual drive address and IOC page 3 list that LsiMpiIoc stores on the adapter,
 * and every read takes the shared LsiSystem lock.
 */
package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;

public class LsiScsiControllerPort extends LsiMpiPort {

    // State:
    private int MinSyncTransPerCode;
    private int Width;
    private boolean AIPCapable;  
    private boolean PTCapable;  
    private boolean QASCapable;  
    private boolean DTCapable;  
    private boolean IUCapable;
    
    private short SignalingType;
    private short IOCExceptions; // NUllDev_Suppressed  
    private int FWVersion;   

    /**
     * Page reader chosen from SimInitializer.Sim at construction; it serves the port page, port
     * facts, IOC facts and physical disk page reads.
     */
    private MpiPages mp;
    /**
     * Set only by parseScsiPort0, where it holds the plain port number rather than a value from
     * getPageAddress.
     */
    private int PageAddress;   
    
    public LsiScsiControllerPort(int AdapterIndex, short PortType, int MpiPortNumber) {
        super(AdapterIndex, PortType);
        
        this.MpiPortNumber = MpiPortNumber;
        
        if (SimInitializer.Sim) {
            mp = new SimMpiPages(AdapterIndex);
        } else {
            mp = new RealMpiPages(AdapterIndex);
        }
    }
    
    /**
     * Example: SCSI address 0x0105 gives 0x01000105. Bits above 15 of the address are masked off,
     * so they never reach the form bits in the top byte.
     */
    public int getPageAddress(int ScsiAddr) {
        // Page address form bits combined with the low 16 bits of the SCSI address
        int pageAddress = 0x01000000;
        pageAddress = pageAddress | (ScsiAddr & 0xFFFF);
        if (CimInitializer.PrintDebug)
            System.out.println(new StringBuffer().append("getPageAddress: MpiPortNumber=").append(
                    this.MpiPortNumber).append(" address(hex) = ").append(
                            Integer.toHexString(pageAddress)).toString());
        return pageAddress;
    }

    public short getSignalingType() {
        return SignalingType;
    }

    public int getWidth() {
        return Width;
    }

    public boolean isAIPCapable() {
        return AIPCapable;
    }

    public boolean isDTCapable() {
        return DTCapable;
    }

    public boolean isIUCapable() {
        return IUCapable;
    }

    public boolean isPTCapable() {
        return PTCapable;
    }

    public boolean isQASCapable() {
        return QASCapable;
    }

    /**
     * Reads SCSI Port Page 0: the port's capabilities (word 1) and its signalling (word 2).
     */
    public void parseScsiPort0(LsiSCSIAdapter Adapter) throws LsiException {
        int pageNumber = 0;
        // Port pages are addressed by the MPI port number alone, not by the form built in
        // getPageAddress.
        PageAddress = MpiPortNumber;
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadScsiPortPage(pageNumber, PageAddress, Adapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseScsiPort0: MpiPortNumber " + MpiPortNumber);
        }
        // Capabilities word, same bit layout as the negotiated word of SCSI Device Page 0.
        int capabilities = LsiSystem.DataBufFromMpi[1];
        AIPCapable = ((capabilities & 0x80000000) != 0);
        // Example: capabilities 0x20000A07 give Width 1 and MinSyncTransPerCode 0x0A; the port is
        // QAS, DT and IU capable, but not PT or AIP capable.
        Width = ((capabilities & 0x20000000) >> 29);
        MinSyncTransPerCode = ((capabilities & 0xFF00) >> 8);
        PTCapable = ((capabilities & 0x8) != 0);
        QASCapable = ((capabilities & 0x4) != 0);
        DTCapable = ((capabilities & 0x2) != 0);
        IUCapable = ((capabilities & 0x1) != 0);
        // Physical interface word: 1 HVD, 2 SE, 3 LVD.
        SignalingType = (short) (LsiSystem.DataBufFromMpi[2] & 0x3);
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    public void parseSCSIPortFacts() throws LsiException {
        // In simulation the port ID is fixed at 7, and no facts reply is read and no lock is
        // taken.
        if (SimInitializer.Sim) {
            this.PortScsiId = 7;
            return;
        }
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadPortFactsPage(MpiPortNumber);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        // The port ID is the low 16 bits of word 6 of the reply buffer, not of the page data
        // buffer that the page parsers use.
        PortScsiId = LsiSystem.ReplyBuf[6] & 0xFFFF;
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }
    
    public int getMinSyncTransPerCode() {
        return MinSyncTransPerCode;
    }
    public void initAdapterTargets(LsiSCSIAdapter Adapter, LsiDriverInfo GenInfo) {
        
        int i = 0;
        int location = 0;
        
        // Walks driver device indexes from 0 upward. The loop ends at the first error. Only when
        // the error text ends with "Device Index out of range" are RAID physical disks set up, after
        // all targets are in the list, because initRaidPhysicalDisks looks up the volume among
        // them.
        while (true) {
            try {
                // i is post-incremented, so each index is requested once, and the returned address
                // goes to initTarget as it is.
                location = GenInfo.getSCSIAddress(i++);
            } catch (LsiException e) {
                if (e.toString().endsWith("Device Index out of range")) {
                    
                    if (Adapter.hasIR())
                        initRaidPhysicalDisks(Adapter);
                }
                break;
            }
            // initTarget handles its own read failures, so a target that cannot be probed is
            // skipped without ending the walk.
            initTarget(Adapter, location, GenInfo.getAdapterType());

        } // while
    }
    public void parseSCSIIocFacts() throws LsiException {
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadIocFactsPage();
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        // The hex form of the low 16 bits has no leading zero, so 0x0102 becomes "102". For any
        // other version FWVersion keeps its previous value, while IOCExceptions is still updated.
        String mpiVersion = Integer.toHexString(LsiSystem.ReplyBuf[0] & 0xffff);
        if (mpiVersion.equals("102")) {     // if MPI 1.02
            FWVersion = LsiSystem.ReplyBuf[14];
        } else if (mpiVersion.equals("101")) {      // if MPI 1.01
            FWVersion = LsiSystem.ReplyBuf[7] & 0xFFFF;
        }
        IOCExceptions = (short) (LsiSystem.ReplyBuf[3] & 0x01);  // mask:0x01
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }
    private void initTarget(LsiSCSIAdapter Adapter, int ScsiAddress, short
            Protocol) {
        
        // The target carries the adapter's WWID and the protocol taken from the driver's adapter
        // type.
        LsiTarget target = new LsiTarget(AdapterIndex, ScsiAddress, Protocol, Adapter.getWwid());
        
        // Determine if the target is the IR Virtual Drive
        if (Adapter.getVirtDriveAddr() == ScsiAddress) {
            target.setIsIrVirtualDrive(true);
            if (Adapter.hasIS()) {
                target.setIsISVirtualDrive(true);
            } else if (Adapter.hasIM()) {
                target.setIsImVirtualDrive(true);
            } else if (Adapter.hasIME()) {
                target.setIsImeVirtualDrive(true);
            } 
        }
        
        // Attempt to get additional target info
        try {
            target.getTargetInfo();
        } catch (LsiException e) {
            // A target whose info probe fails is dropped and never added to the adapter's list.
            return;
        }
        
        int pageAddress = this.getPageAddress(ScsiAddress);
        
        // An IR volume gets its device port without reading SCSI Device Page 0.
        if (target.isIrVirtualDrive()) {
            // The volume's device port is attached without any page having been parsed into it.
            LsiScsiDevicePort scsiDevPort = 
                new LsiScsiDevicePort(AdapterIndex, Protocol, pageAddress);
            target.setDevicePort(scsiDevPort);
            Adapter.getTargets().add(target);
            return;
        }
        
        // Read SCSI Device Page 0
        LsiScsiDevicePort scsiDevPort = 
            new LsiScsiDevicePort(AdapterIndex, Protocol, pageAddress);
        try {
            scsiDevPort.parseScsiDevice0(target);
        } catch (LsiException e) {
            return; // target will not be added to list
        }
        target.setDevicePort(scsiDevPort);
        
        Adapter.getTargets().add(target);
    }

    public int getFWVersion() {
        return FWVersion;
    }

    public short getIOCExceptions() {
        return IOCExceptions;
    }

    /**
     * initRaidPhysicalDisks
     * 
     * Finds the virtual volume at the adapter's virtual drive address
     * from the list of existing targets, and creates a LsiRaidPhysDrive for 
     * each of the volume's physical drives.
     *  
     * see initTarget()
     * 
     * @param Adapter
     */
    private void initRaidPhysicalDisks(LsiSCSIAdapter Adapter) {

        int physDiskNum;
        int physDiskMap;
        LsiTarget virtVolume = null;

        int virtDiskAddr = Adapter.getVirtDriveAddr();
        Iterator iter = Adapter.getTargets().iterator();
        while (iter.hasNext()) {
            LsiTarget target = (LsiTarget) iter.next();
            if (target.getScsiAddress() == virtDiskAddr) {
                virtVolume = target;
                break;
            }
        }
        // A target at the virtual address that initTarget did not flag as an IR drive also ends
        // the method with nothing added.
        if (virtVolume == null || !virtVolume.isIrVirtualDrive())
            return;

        String[] eventData = new String[1];
        String volumeInfo = new StringBuffer().append("Volume SCSI Address ").append(virtDiskAddr).append(
                ": Volume Status 0x").append(
                        Integer.toHexString(virtVolume.getVolumeStatus())).toString();

        // Example: an entry of 0x03020000 yields disk number 3 and map 2. The unsigned shift keeps
        // a disk number of 0x80 or above from turning negative.
        for (int i = 0; i < virtVolume.getNumOfPhysDisks(); i++) {
            int physDiskPortInfo = ((Integer) virtVolume.getRVP0PhysDiskList().get(i)).intValue();

            // PhysDiskNum = bits 31:24 of PhysDiskPortInfo
            physDiskNum = (physDiskPortInfo & 0xFF000000) >>> 24;

            // PhysDiskMap = bits 23:16 of PhysDiskPortInfo
            physDiskMap = (physDiskPortInfo & 0x00FF0000) >> 16;


            // RAID type code passed to the drive: 0 for IS, 1 for IME, 2 for IM, and -1 when the
            // volume carries none of these flags.
            int rtype = -1;
            if (virtVolume.isISVirtualDrive()) {
                rtype = 0;
            } else if (virtVolume.isImeVirtualDrive()) {
                rtype = 1;
            } else if (virtVolume.isImVirtualDrive()) {
                rtype = 2;
            }
            
            LsiRaidPhysDrive physDrive = new LsiRaidPhysDrive(
                    Adapter.getAdapterIndex(), 
                    Adapter.getProtocol(), 
                    Adapter.getVirtDriveAddr(),
                    physDiskNum,
                    physDiskMap,
                    rtype);

            // Unlike initTarget, this method adds a member drive to the RAID list even when its
            // info probe or its page 0 read fails.
            try {
                physDrive.getTargetInfo();
            } catch (LsiException e) {
                // Continue even if probe failed to obtain info for this target.  
            }
            
            int pageAddress = this.getPageAddress(physDrive.getScsiAddress());
            
            LsiScsiDevicePort scsiDevPort = 
                new LsiScsiDevicePort(
                        AdapterIndex, 
                        Adapter.getProtocol(), 
                        pageAddress);

            // Read SCSI Device Page 0 
            try {
                scsiDevPort.parseScsiDevice0(physDrive);
            } catch (LsiException e) {
                // Continue even if the SCSI Device Page 0 read fails.
            }
            physDrive.setDevicePort(scsiDevPort);
            
            // Builds the event text one disk at a time: the volume's address and status, then for
            // each member " * Physical Disk n: SCSI Addr ..." with its serial number and disk
            // status.
            volumeInfo = new StringBuffer().append(volumeInfo).append(
                    " * Physical Disk ").append(
                            (physDiskPortInfo & 0xFF000000) >>> 24).append(
                            ": SCSI Addr ").append(physDrive.getScsiAddress()).append(
                                    ", Serial Number: ").append(physDrive.getSerialNum()).append(
                                            ", Disk Status 0x").append(
                                                    Integer.toHexString(physDrive.getDiskStatus())).toString();
            
            Adapter.getRaidPhysTargets().add(physDrive);
            
        }
        // The collected text is written as an event only when error logging is on and the volume
        // is IM. The write is bracketed by the interface lock, like a page read.
        if (CimInitializer.LogErrors) {
            if (virtVolume.isImVirtualDrive()) {
                eventData[0] = volumeInfo;
                LsiSystem.checkLockAndClearBuffers();
                LsiSystem.Interface.writeEvent(
                        1, 
                        21, 
                        1, 
                        eventData);
                InterfaceLock.unlockInterface(LsiSystem.ILock);
            }
        }
        // Hot spares are searched after all member drives are added, and only for IM or IME
        // volumes with a nonzero hot spare pool.
        if ((virtVolume.getHotSparePool() != 0) &&
                (virtVolume.isImVirtualDrive() || virtVolume.isImeVirtualDrive()))
            initHotSparePhysicalDrives(Adapter, virtVolume);
    }

    private void initHotSparePhysicalDrives(LsiSCSIAdapter Adapter, LsiTarget
            virtVolume) {
        int pageNumber = 0;
        int currentHotSpare;
        LsiRaidPhysDrive physDisk = null;
        int physDiskNum = 0;
        int physDiskInfo = 0;
        short volHotSparePool = virtVolume.getHotSparePool();

        try {
            // Examine each physical disk to determine if the disk is
            // a Hot Spare.
            int[] phyDiskNums = Adapter.getIOC3PhysicalDiskList();
            for (int i=0; i < phyDiskNums.length; i++)
            {
                physDiskInfo = phyDiskNums[i];
                
                // PhysDiskNum = bits 31:24 of PhysDiskPortInfo
                physDiskNum = (physDiskInfo & 0xFF000000) >>> 24;
                
                LsiSystem.checkLockAndClearBuffers();
                try {
                    // A failed read releases the lock and skips only this disk.
                    mp.mpiReadPhysDiskPage(pageNumber, physDiskNum);
                } catch (LsiException e) {
                    InterfaceLock.unlockInterface(LsiSystem.ILock);
                    continue;
                }
                
                // The disk's hot spare bits are bits 23:16 of word 2, copied out before the lock
                // is released so that the value comes from this disk's reply.
                currentHotSpare = (short) ((LsiSystem.DataBufFromMpi[2] & 0x00FF0000) >> 16);
                // The lock is released before the drive is built, so it is not held across
                // getTargetInfo or the device page read.
                InterfaceLock.unlockInterface(LsiSystem.ILock);
                
                // Disk is a Hot Spare if ...
                if ((currentHotSpare != 0) && ((volHotSparePool & currentHotSpare) == currentHotSpare)) {
                    // A disk qualifies when every one of its pool bits is in the volume's pool:
                    // with volume pool 0x03, a disk value of 0x01 matches, 0x04 does not, and 0
                    // never does. Unlike a member drive, a spare takes its RAID type from the
                    // adapter's IR object and has no map value.
                    physDisk = new LsiRaidPhysDrive(
                            Adapter.getAdapterIndex(), 
                            Adapter.getProtocol(), 
                            Adapter.getVirtDriveAddr(),
                            physDiskNum, 
                            Adapter.getIR().getRaidType());
                    
                    try {
                        physDisk.getTargetInfo();
                    } catch (LsiException e) {
                        // Continue even if probe failed to obtain info for this target.  
                    }
                    
                    int pageAddress = this.getPageAddress(physDisk.getScsiAddress());
                    
                    LsiScsiDevicePort scsiDevPort = 
                        new LsiScsiDevicePort(
                                AdapterIndex, 
                                Adapter.getProtocol(), 
                                pageAddress);
                    
                    // Read SCSI Device Page 0 
                    try {
                        scsiDevPort.parseScsiDevice0(physDisk); 
                    } catch (LsiException e) {
                        // Continue even if the SCSI Device Page 0 read fails.
                    }
                    
                    physDisk.setDevicePort(scsiDevPort);
                    // Spares go into the same RAID physical target list as member drives and are
                    // told apart by this flag.
                    physDisk.setHotSpare(true);
                    Adapter.getRaidPhysTargets().add(physDisk);
                }
                
            }
        } catch (LsiException e) {
            // The physical disk list is unavailable.
        }
    }
}
