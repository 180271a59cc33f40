package com.jalrifen.provider.mpi;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.DriverPages;
import com.jalrifen.provider.osinterface.RealDriverPages;
import com.jalrifen.provider.osinterface.SimDriverPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;

import java.util.Arrays;

/**
 * Gets and sets various bits of Driver related Information.<p>The LsiDriverInfo gets information about the installed Driver such as Events that are enabled; how to get the address of a Device; parses one Driver Related page, Adapter &amp; Driver Information page; etc.
 */
public class LsiDriverInfo {

    //MPT driver info used by getSCSIAddress() & enableEvents().
    private int AdapterIndex, addrIndex, EventTypes, EventEntries, NumberOfDevices, MpiPortNumber, MpiVersion;
    private short AdapterType;
    /**
     * Cached copy of the device info page. Element 0 holds the device count and elements 1 to
     * count hold one address each. It stays null until the first getSCSIAddress call.
     */
    private int[] buffer;
    private String DriverVersion, BiosVersion;
    private DriverPages dp;

    /**
     * Gets an instance of LsiDriverInfo class.
     * @param AdapterIndex int value.
     */
    public LsiDriverInfo(int AdapterIndex) {
        this.AdapterIndex = AdapterIndex;
        if(SimInitializer.Sim)
            dp = new SimDriverPages(AdapterIndex);
        else
            dp = new RealDriverPages(AdapterIndex);
    }

    /**
     * Enable Events from the device.
     *
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public void enableEvents() throws LsiException {

        //Get event queue information
        LsiSystem.checkLockAndClearBuffers();
        // Each of the three steps takes the lock, reads DataBufFromMpi and unlocks again. The same
        // happens on failure, where it unlocks before rethrowing. The first query records the
        // events that were on before enabling, for debug output only.
        try { dp.drvEventQueryPage(); }
        catch(LsiException e) { InterfaceLock.unlockInterface(LsiSystem.ILock); throw e; }
        // Only the low byte of word 0 is the entry count.
        EventEntries = LsiSystem.DataBufFromMpi[0] & 0xff;
        int initEventTypes = LsiSystem.DataBufFromMpi[1];
        if( CimInitializer.PrintDebug ) {
            System.out.println("Number of Event Entries : " + EventEntries);
            System.out.println("Events initially enabled : " + Integer.toHexString(initEventTypes));
        }
        InterfaceLock.unlockInterface(LsiSystem.ILock);

        //Enable the events
        LsiSystem.checkLockAndClearBuffers();
        try { dp.drvEventEnablePage();  }
        catch(LsiException e) { InterfaceLock.unlockInterface(LsiSystem.ILock); throw e; }
        InterfaceLock.unlockInterface(LsiSystem.ILock);

        //Get event queue information to see if LSI will enable events
        LsiSystem.checkLockAndClearBuffers();
        // The second query reads back which event types ended up enabled. That mask, not the one
        // requested, is kept in EventTypes.
        try { dp.drvEventQueryPage(); }
        catch(LsiException e) { InterfaceLock.unlockInterface(LsiSystem.ILock); throw e; }
        EventTypes = LsiSystem.DataBufFromMpi[1];
        if( CimInitializer.PrintDebug )
            System.out.println("Events enabled by LSI : " + Integer.toHexString(EventTypes));
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Gets the Adapter type.
     * @return short value.
     */
    public short getAdapterType() { return AdapterType;}

    /**
     * Gets the Driver Version.
     *
     * @return String value.
     */
    public String getDriverVersion(){return DriverVersion; }

    /**
     * Gets the MPI Port Number.
     * @return int value.
     */
    public int getMpiPortNum(){ return MpiPortNumber; }

    /**
     * Gets the MPI Version.
     * @return int value.
     */
    public int getMpiVersion(){ return MpiVersion; }

    /**
     * Gets the Page Address from the Device.
     *
     * @param Device Device index.
     * @return int value.
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public int getPageAddress(int Device) throws LsiException {
        // The low 16 bits of the SCSI address are ORed into 0x01000000. For example, address
        // 0x00020005 gives 0x01000005.
        int address = 0x01000000;
        int tmpAddress;
        try {tmpAddress = getSCSIAddress(Device);}
        catch (LsiException e) {throw e;}
        address |= (tmpAddress & 0xffff);
        return address;
    }

    /**
     * Gets the SCSI Address from the Device.
     *
     * @param Index int value.
     * @return int value.
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public int getSCSIAddress(int Index) throws LsiException {

        //If this is the first call on this object, read the DevInfoPage
        if (buffer == null) {
            // The page is read only once per object. Later calls use the cached buffer, so a
            // device change is not seen until a new LsiDriverInfo is built.
            LsiSystem.checkLockAndClearBuffers();
            try { dp.drvReadDevInfoPage();}
            catch (LsiException e) {InterfaceLock.unlockInterface(LsiSystem.ILock); throw e;}

            //See how many devices are attached
            NumberOfDevices = LsiSystem.DataBufFromMpi[0];
            // The copy takes count + 1 words because word 0 is the count itself. With a count of
            // 3, words 0 to 3 are copied.
            buffer = new int[NumberOfDevices + 1];

            //Copy LsiSystem.DataBufFromMpi to local buffer
            System.arraycopy(LsiSystem.DataBufFromMpi, 0, buffer, 0, NumberOfDevices + 1);

            if (CimInitializer.PrintDebug) {
                for(int i=0; i < buffer.length; i++) {
                    System.out.println("getAddress: DevInfoPage["+ i +"] = " + Integer.toHexString(buffer[i]));
                }
            }
            // Valid indexes run from 0 to NumberOfDevices - 1, and index i maps to buffer[i + 1].
            // With a count of 0, every index throws the "Device Index out of range" message.
            // initAdapterTargets sets up RAID physical disks only on that exact text.
            InterfaceLock.unlockInterface(LsiSystem.ILock);
        }

        // handle a case where the Index is bigger than available in the buffer
        if (Index >= NumberOfDevices)
            throw new LsiException("Device Index out of range");

        // Return the SCSI Address for the device
        return buffer[Index + 1 ];
    }

    /**
     * Parses the Adapter &amp; Driver Information page.
     *
     * @throws com.jalrifen.provider.misc.LsiException LsiException
     */
    public void parseDriver1() throws LsiException {
        LsiSystem.checkLockAndClearBuffers();
        // All parsing below reads DataBufFromMpi while the lock is still held. It must stay before
        // the unlock at the end.
        try { dp.drvReadAdaptAndDrvInfoPage(); }
        catch (LsiException e) { InterfaceLock.unlockInterface(LsiSystem.ILock); throw e; }
        if (CimInitializer.PrintDebug) {
            System.out.println();
            System.out.println ("parseDriver1: MpiPortNumber " + MpiPortNumber);
        }
        //Get Adapter Type
        AdapterType = (new Integer(LsiSystem.DataBufFromMpi[0])).shortValue();

        //Get MPI Port Number
        MpiPortNumber = LsiSystem.DataBufFromMpi[1];

        //Get MPI Version
        MpiVersion = LsiSystem.DataBufFromMpi[7];

        //Get Driver Version
        byte[] buffer = new byte[32];
        // Words 9 to 16 are eight ints unpacked low byte first into 32 bytes. For example,
        // 0x00312E32 yields the bytes '2', '.', '1', 0.
        int j=0;
        Arrays.fill(buffer, (byte)0);
        for(int i = 9; i < 17; i++) {
            int tmp = (new Integer(LsiSystem.DataBufFromMpi[i]));
            buffer[j++] = (byte)(tmp & 0xff);
            buffer[j++] = (byte)((tmp>>>8) & 0xff);
            buffer[j++] = (byte)((tmp>>>16) & 0xff);
            buffer[j++] = (byte)((tmp>>>24) & 0xff);
        }

        //Make sure only printable Chars
        for(int i = 0; i < j; i++) {
            // Bytes are signed, so values 0x80 and above are negative and also fail the first
            // test. NULs and other control bytes become spaces, which trim then removes. The
            // string is therefore plain ASCII whatever the platform charset.
            if ((buffer[i] < 0x20) || (buffer[i] > 0x7e))
                buffer[i] = 0x20;
        }
        DriverVersion = (new String(buffer)).trim();
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

    /**
     * Gets the Event Entry.
     * @return int value.
     */
    public int getEventEntries() {return EventEntries;}
}
