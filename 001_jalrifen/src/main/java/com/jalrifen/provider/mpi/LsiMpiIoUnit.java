/*
 * Reads MPI IO Unit pages 0, 1 and 2 for one adapter and keeps values taken from them: an identity
 * string used by equals and hashCode, a read-status flag, one flag bit and a BIOS version. Each
 * parse method reads its page between LsiSystem.checkLockAndClearBuffers and
 * InterfaceLock.unlockInterface on LsiSystem.ILock, and on failure it unlocks before rethrowing.
 * The reply is taken from the shared LsiSystem.DataBufFromMpi array. The constructor uses
 * SimInitializer.Sim to choose a simulated or real MpiPages reader, and that choice does not
 * change later.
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
import com.jalrifen.provider.system.LsiSoftware;
import com.jalrifen.provider.system.LsiSystem;

public class LsiMpiIoUnit {

    private int AdapterIndex;
    private boolean mpiStatus;
    private String UniqueValue;
    private LsiSoftware Firmware;
    
    private int Flag;
    
    private int BiosVersion;
    /**
     * Page reader bound to this adapter index; its kind is fixed at construction, so changing
     * SimInitializer.Sim afterwards does not affect this object.
     */
    private MpiPages mp;
    
    public LsiMpiIoUnit(int AdapterIndex) {
        
        this.AdapterIndex = AdapterIndex;
        if (SimInitializer.Sim) {
            mp = new SimMpiPages(AdapterIndex);
        } else {
            mp = new RealMpiPages(AdapterIndex);
        }
        
    }

    public LsiSoftware getFirmware() {
        return Firmware;
    }

    public void setFirmware(LsiSoftware Firmware) {
        this.Firmware = Firmware;
    }
    
    public String getUniqueValue() {
        return UniqueValue;
    }
    
    /* 
     * Compares this IO unit object to the given Object.
     * This class compares by <I> UniqueValue. 
     */
    public boolean equals(Object O) {
            
            LsiMpiIoUnit rhsIoUnit = (LsiMpiIoUnit) O;
            // Casting null succeeds and yields null, so a null argument returns false here.
            if (rhsIoUnit == null) return false;
            
            if (this.UniqueValue.equals(rhsIoUnit.UniqueValue))
                return true;
            else 
                return false;
    }

    /*
     * Hash code consistent with equals, based on <I> UniqueValue.
     */
    public int hashCode() {
        // Uses the same field as equals, so units with equal UniqueValue hash alike; a unit that
        // has not been through parseIoUnit0 hashes to 0.
        return UniqueValue == null ? 0 : UniqueValue.hashCode();
    }

public boolean getMpiStatus() {
    return mpiStatus;
}

public void setMpiStatus(boolean mpiStatus) {
    this.mpiStatus = mpiStatus;
}

    public int getBiosVersion() {
        return BiosVersion;
    }
    public void parseIoUnit0(LsiAdapter Adapter) throws LsiException {
        int pageNumber=0;
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadIoUnitPage(pageNumber, Adapter);
        } catch (LsiException e) {
            // mpiStatus tells whether the last page 0 read succeeded: it is cleared on failure and
            // set true only after a successful read.
            mpiStatus = false;
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        mpiStatus = true;
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoUnit0");
        }
        
        // Word 1 and word 2 are written in unpadded hex, then a dash and the adapter index; for
        // example 0x1a2b and 0x3c on adapter 0 give "1a2b3c-0". The index after the last dash
        // keeps the strings of different adapters apart.
        UniqueValue = new StringBuffer().append(Integer.toHexString(LsiSystem.DataBufFromMpi[1])).append(
                Integer.toHexString(LsiSystem.DataBufFromMpi[2])).append("-").append(
                        AdapterIndex).toString();
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    
    public void parseIoUnit1(LsiAdapter Adapter) throws LsiException {
        int pageNumber=1;
        LsiSystem.checkLockAndClearBuffers();
        try {
      	mp.mpiReadIoUnitPage(pageNumber, Adapter);
        } catch (LsiException e) {
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println("parseIoUnit1");
        }
        // Keeps only bit 7 of word 1, so Flag is either 0 or 0x80.
        Flag = LsiSystem.DataBufFromMpi[1] & 0x80;      
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    public void parseIoUnit2(LsiAdapter Adapter) throws LsiException {
        int pageNumber=2;
        
        // In simulation no page 2 is read and the lock is not taken; BiosVersion is simply 0.
        if (SimInitializer.Sim) {
            BiosVersion = 0;
            return;
        }
        
        LsiSystem.checkLockAndClearBuffers();
        try {
            mp.mpiReadIoUnitPage(pageNumber, Adapter);
        } catch (LsiException e) {
            BiosVersion = 0;
            InterfaceLock.unlockInterface(LsiSystem.ILock);
            throw e;
        }
        BiosVersion = LsiSystem.DataBufFromMpi[2];
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }
    
}
