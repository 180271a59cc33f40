/*
 * Reads MPI IOC pages 0, 2 and 3 for one adapter. Page 0 gives the PCI vendor, device and revision
 * IDs kept in this object, while pages 2 and 3 write Integrated RAID volume data and a physical
 * disk list onto the SCSI adapter. Each read takes the interface lock and clears the buffers,
 * reads into the shared LsiSystem.DataBufFromMpi, and unlocks on both success and failure.
 * LsiScsiControllerPort later uses the virtual drive address and disk list stored on the adapter
 * when it builds targets, RAID member drives and hot spares.
 */
package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.MpiPages;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.osinterface.SimMpiPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiIntegratedRaid;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;

public class LsiMpiIoc {

    public static final int SCSI_1020 = 0x20;
    public static final int SCSI_1030 = 0x30;

    public static final int FC909   = 0x621; // 1569
    public static final int FC929_0 = 0x622; // 1570
    public static final int FC929_1 = 0x623; // 1571
    public static final int FC919   = 0x624; // 1572
    public static final int FC919X  = 0x628; // 1576
    public static final int FC929X_0 = 0x626; // 1574
    public static final int FC929X_1 = 0x627; // 1575
    
    private int AdapterIndex;
    private int PciDeviceId;
    private int PciRevisionId;
    private int PciVendorId;
    private MpiPages mp;

    public LsiMpiIoc(int AdapterIndex) {
        this.AdapterIndex = AdapterIndex;
        if (SimInitializer.Sim) {
            mp = new SimMpiPages(AdapterIndex);
        } else {
            mp = new RealMpiPages(AdapterIndex);
        }
    }

    public int getAdapterIndex() {
        return AdapterIndex;
    }
    public int getPciDeviceId() {
        return PciDeviceId;
    }
    public int getPciRevisionId() {
        return PciRevisionId;
    }
    public int getPciVendorId() {
        return PciVendorId;
    }
    
    public void parseIoc0(LsiAdapter thisAdapter) throws LsiException {
        int pageNumber=0;

        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadIocPage(pageNumber, thisAdapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoc0");
        }

        // Word 3 holds the vendor ID in its low half and the device ID in its high half; for
        // example 0x00301000 gives vendor 0x1000 and device 0x0030. The revision is the low byte
        // of word 4.
        PciVendorId = LsiSystem.DataBufFromMpi[3] & 0xFFFF;
        PciDeviceId = (LsiSystem.DataBufFromMpi[3] & 0xFFFF0000) >> 16;
        PciRevisionId = LsiSystem.DataBufFromMpi[4] & 0xFF;
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    public void parseIoc2(LsiSCSIAdapter thisAdapter) throws LsiException {
        int pageNumber=2;
        
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadIocPage(pageNumber, thisAdapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoc2");
        }
        
        // Only the first volume entry, starting at word 3, is examined. With zero active volumes
        // the adapter's IR object and virtual drive address are left as they were.
        int numActiveVolumes = LsiSystem.DataBufFromMpi[2] & 0xFF;
        if (numActiveVolumes > 0) {
            int VolumeBus = LsiSystem.DataBufFromMpi[1] & 7;
            int VolumeId = LsiSystem.DataBufFromMpi[3] & 0xFF;
            int VolumeBusInt = (LsiSystem.DataBufFromMpi[3] & 0xFF00) >> 8;
            int MaxSectorsInt = (LsiSystem.DataBufFromMpi[3] & 0xFF0000) >> 16;
            int MaxDisksInt = (LsiSystem.DataBufFromMpi[3] & 0xFF000000) >> 24;
            int rValue = LsiSystem.DataBufFromMpi[4] & 0xFF;
            
            // The RAID value comes from the low byte of word 4, the volume ID from byte 0 of word
            // 3 and the bus from byte 1 of word 3.
            LsiIntegratedRaid im = new LsiIntegratedRaid(rValue, VolumeId, 
                    VolumeBusInt);
            thisAdapter.setIR(im);
            // The virtual drive address is the bus byte above the ID byte; for example word 3 =
            // 0x02010105 gives ID 5, bus 1 and address 0x0105. initTarget compares each target's
            // SCSI address against this value.
            thisAdapter.setVirtDriveAddr(LsiSystem.DataBufFromMpi[3] & 0xFFFF);
        }
        InterfaceLock.unlockInterface(LsiSystem.ILock);
        
    }
    public void parseIoc3(LsiSCSIAdapter thisAdapter) throws LsiException {
        int pageNumber=3;
                
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadIocPage(pageNumber, thisAdapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }

        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoc3");
        }

        // The disk count is the low byte of word 1, so there are at most 255 entries; entry i is
        // copied from word i + 2 into the array sized by initIOC3PhysicalDiskList.
        int numOfPhysicalDisks = LsiSystem.DataBufFromMpi[1] & 0xFF;
        thisAdapter.initIOC3PhysicalDiskList(numOfPhysicalDisks);
        for (int i =0; i < numOfPhysicalDisks; i++)
        {
            try {
                // Each slot gets a raw page word; initHotSparePhysicalDrives later takes the
                // physical disk number from its bits 31:24.
                thisAdapter.getIOC3PhysicalDiskList()[i] = LsiSystem.DataBufFromMpi[i+2];
            } catch (LsiException e) {
                // Continue to inspect the next physical disk
            }
        }
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

}
