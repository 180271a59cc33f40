package com.jalrifen.provider.system;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the counts, firmware versions, status codes and element objects of one enclosure. The
 * counts must be set before createEnclosedObjects and createIdBuffer, because those methods size
 * their lists and array from them.
 */
public class LsiEnclosure
{
    // Constants for the type of external devices
    public final static int SCSIDevice = 1;
    public final static int PowerSupply = 2;
    public final static int CoolingFan = 3;
    public final static int TempSensor = 4;
    public final static int Buzzer = 6;
    public final static int Electronics = 7;
    public final static int Unknown = 8;

    // Number of the different types of external devices
    private int numberOfSCSIDevices; // Number of SCSI Devices
    private int numberOfPowerSupplies; // Number of PowerSupply Elements
    private int numberOfCoolingFans; // Number of CoolingFan Elements
    private int numberOfTempSensors; // Number of TempSensors
    private int numberOfBuzzers; // Number of Buzzers
    private int numberOfElectronics; // Number of Electronics

    // Firmware versions of Enclosure
    private String kernelFirmwareVersion; // Kernel Firmware version
    private String applnFirmwareVersion; // Application Firmware version

    // Overall status of high-level entities
    private int overAllEnclosureStatus; // Overall Enclosure status
    /**
     * These start at NOTAVAILABLE (7), so their getters return "Not Available" until set.
     * overAllEnclosureStatus and electronicsStatus start at 0 and read "Unsupported".
     */
    private int overAllSCSIDeviceStatus = NOTAVAILABLE; // Overall SCSI Device status
    private int overAllPowerSupplyStatus = NOTAVAILABLE; // Overall PowerSupply Element status
    private int overAllCoolingFanStatus = NOTAVAILABLE; // Overall CoolingFan Element Status
    private int overAllTempSensorStatus = NOTAVAILABLE; // Overall TempSensor Status
    private int overAllElectronicsStatus = NOTAVAILABLE; // Overall Electronics Status
    private int overAllBuzzerStatus = NOTAVAILABLE; // Overall Buzzer
    private int electronicsStatus;

    // Element type for each index
    private int[] elemTypeOrder = new int[6];

    // SCSI IDs of the disks in the enclosure
    private byte[] scsiID;

    // Lists containing the Power Supply, Cooling Fan, Temp Sensor and SCSI device objects
    private ArrayList powerElementObjects;
    private ArrayList coolingElementObjects;
    private ArrayList tempElementObjects;
    private ArrayList scsiDeviceObjects;
    LsiBuzzerElement buzzer;

    /**
    * This method creates objects of type SensorElement, PowerElement, CoolingElement, and BuzzerElement
    */
    public void createEnclosedObjects(String id)
    {
        // Calling this again replaces every element object, which drops any statuses already set
        // on them. A negative count makes the ArrayList constructor throw
        // IllegalArgumentException. scsiDeviceObjects is only created empty here.
        powerElementObjects = new ArrayList(numberOfPowerSupplies);
        tempElementObjects = new ArrayList(numberOfTempSensors);
        coolingElementObjects = new ArrayList(numberOfCoolingFans);
        scsiDeviceObjects = new ArrayList(numberOfSCSIDevices);

        String wwID;
        LsiPowerElement newObject;
        LsiSensorElement newSObject;
        LsiCoolingElement newCObject;

        // Create Power Supply Element objects
        for (int i=0; i<numberOfPowerSupplies; i++)
        {
        // With id "E1", the third supply gets "E1: PSU - 2". Sensor and fan IDs follow the same
        // pattern.
        wwID = id + ": " + "PSU" + " - " + i;
        newObject = new LsiPowerElement(wwID);
        powerElementObjects.add(i, newObject);
        }


        // Create Sensor Element Objects
        for (int i=0; i<numberOfTempSensors; i++)
        {
            wwID = id + ": " + "Sensor" + " - " + i;
            newSObject = new LsiSensorElement(wwID);
            tempElementObjects.add(i, newSObject);
        }

        // Create Cooling Element Objects
        for (int i=0; i<numberOfCoolingFans; i++)
        {
            wwID = id + ": " + "Fan" + " - " + i;
            newCObject = new LsiCoolingElement(wwID);
            coolingElementObjects.add(i, newCObject);
        }


        // Create a buzzer object
        wwID = id + ": " + "Buzzer" + " - " + 0;
        // Exactly one buzzer is made, at index 0, whatever numberOfBuzzers holds.
        buzzer = new LsiBuzzerElement(wwID);
     }


    public String getApplnFirmwareVersion() {
        return applnFirmwareVersion;
    }

    public LsiBuzzerElement getBuzzer() {
        return buzzer;
    }

    public String getBuzzerID() {
        // Throws NullPointerException until createEnclosedObjects has run.
        return buzzer.getWwid();
    }

    /**
     * devNum must be from 0 to the fan count minus 1, or get throws IndexOutOfBoundsException. The
     * same holds for the other per-element getters and setters below.
     */
    public String getCoolingFanID(int devNum) {
        return ((LsiCoolingElement)coolingElementObjects.get(devNum)).getWwid();
    }

    public LsiCoolingElement getCoolingFanObject(int devNum) {
        return (LsiCoolingElement)coolingElementObjects.get(devNum);
    }

    public String getElectronicsStatus() {
        // Codes outside 0..8 have no entry in dellStatusStrings, so this and the other status
        // getters return null for them.
        return (String) dellStatusStrings.get(new Integer(electronicsStatus));
    }

    /**
     * index must be from 0 to 5, the size of elemTypeOrder. The same bound applies to
     * setElementTypeOrder.
     */
    public int getElementTypeOrder(int index) {
        return elemTypeOrder[index];
    }

    public String getKernelFirmwareVersion() {
        return kernelFirmwareVersion;
    }

    public int getNumberOfBuzzers() {
        return numberOfBuzzers;
    }

    public int getNumberOfCoolingFans() {
        return numberOfCoolingFans;
    }

    public int getNumberOfElectronics() {
        return numberOfElectronics;
    }

    public int getNumberOfPowerSupplies() {
        return numberOfPowerSupplies;
    }

    public int getNumberOfSCSIDevices() {
        return numberOfSCSIDevices;
    }

    public int getNumberOfTempSensors() {
        return numberOfTempSensors;
    }

    public String getOverAllBuzzerStatus() {
        return (String) dellStatusStrings.get(new Integer(overAllBuzzerStatus));
    }

    public String getOverAllCoolingFanStatus() {
        return (String) dellStatusStrings.get(new Integer(overAllCoolingFanStatus));
    }

    public String getOverAllElectronicsStatus() {
        return (String) dellStatusStrings.get(new Integer(overAllElectronicsStatus));
    }

    public String getOverAllEnclosureStatus() {
        return (String) dellStatusStrings.get(new Integer(overAllEnclosureStatus));
    }

    public String getOverAllPowerSupplyStatus() {
        return (String) dellStatusStrings.get(new Integer(overAllPowerSupplyStatus));
    }

    public String getOverAllSCSIDeviceStatus() {
        return (String) dellStatusStrings.get(new Integer(overAllSCSIDeviceStatus));
    }

    public String getOverAllTempSensorStatus() {
        return (String) dellStatusStrings.get(new Integer(overAllTempSensorStatus));
    }

    public String getPowerSupplyID(int devNum) {
        return ((LsiPowerElement)powerElementObjects.get(devNum)).getWwid();
    }

    public LsiPowerElement getPowerSupplyObject(int devNum) {
        return (LsiPowerElement)powerElementObjects.get(devNum);
    }

    public String getTempSensorID(int devNum) {
        return ((LsiSensorElement)tempElementObjects.get(devNum)).getWwid();
    }

    public LsiSensorElement getTempSensorObject(int devNum) {
        return (LsiSensorElement)tempElementObjects.get(devNum);
    }

    public void setApplnFirmwareVersion(String newApplnFirmwareVersion) {
        applnFirmwareVersion = newApplnFirmwareVersion;
    }

    public void setCoolingFanSpeed(int devNum, int speed) {
         ((LsiCoolingElement)coolingElementObjects.get(devNum)).setSpeed(speed);
    }

    public void setCoolingFanStatus(int devNum, int status) {
        ((LsiCoolingElement)coolingElementObjects.get(devNum)).setStatus(status);
    }

    public void setElectronicsStatus(int val) {
        electronicsStatus = val;
    }

    public void setElementTypeOrder(int index, int elemType) {
        elemTypeOrder[index] = elemType;
    }

    public void setKernelFirmwareVersion(String newKernelFirmwareVersion) {
        kernelFirmwareVersion = newKernelFirmwareVersion;
    }

    public void setNumberOfBuzzers(int newNumberOfBuzzers) {
        numberOfBuzzers = newNumberOfBuzzers;
    }

    public void setNumberOfCoolingFans(int newNumberOfCoolingFans) {
        numberOfCoolingFans = newNumberOfCoolingFans;
    }

    public void setNumberOfElectronics(int newNumberOfElectronics) {
        numberOfElectronics = newNumberOfElectronics;
    }

    public void setNumberOfPowerSupplies(int newNumberOfPowerSupplies) {
        numberOfPowerSupplies = newNumberOfPowerSupplies;
    }

    public void setNumberOfSCSIDevices(int newNumberOfSCSIDevices) {
        numberOfSCSIDevices = newNumberOfSCSIDevices;
    }

    public void setNumberOfTempSensors(int newNumberOfTempSensors) {
        numberOfTempSensors = newNumberOfTempSensors;
    }

    public void setOverAllBuzzerStatus(int newOverAllBuzzerStatus) {
        overAllBuzzerStatus = newOverAllBuzzerStatus;
    }

    public void setOverAllCoolingFanStatus(int newOverAllCoolingFanStatus) {
        overAllCoolingFanStatus = newOverAllCoolingFanStatus;
    }

    public void setOverAllElectronicsStatus(int newOverAllElectronicsStatus) {
        overAllElectronicsStatus = newOverAllElectronicsStatus;
    }

    public void setOverAllEnclosureStatus(int status) {
        overAllEnclosureStatus = status;
    }

    public void setOverAllPowerSupplyStatus(int newOverAllPowerSupplyStatus) {
        overAllPowerSupplyStatus = newOverAllPowerSupplyStatus;
    }

    public void setOverAllSCSIDeviceStatus(int newOverAllSCSIDeviceStatus) {
        overAllSCSIDeviceStatus = newOverAllSCSIDeviceStatus;
    }

    public void setOverAllTempSensorStatus(int newOverAllTempSensorStatus) {
        overAllTempSensorStatus = newOverAllTempSensorStatus;
    }

    public void setPowerSupplyStatus(int devNum, int status) {
        ((LsiPowerElement)powerElementObjects.get(devNum)).setStatus(status);
    }

    /**
    * This method does nothing; SCSI device status is not tracked.
    */
    public void setSCSIDeviceStatus(int devNum, int status) {
    }

    public void setSensorTemperature(int devNum, int val) {
        ((LsiSensorElement)tempElementObjects.get(devNum)).setTemperature(val);
    }

    public void setTempSensorStatus(int devNum, int status) {
        ((LsiSensorElement)tempElementObjects.get(devNum)).setStatus(status);
    }

    public void createIdBuffer() {
        // Sized from the current SCSI device count, so set that count first. setScsiID then takes
        // indexes from 0 to the count minus 1.
        scsiID = new byte[getNumberOfSCSIDevices()];
    }

    public void setScsiID(int index, byte val) {
        scsiID[index] = val;
    }

    /**
     * Returns the stored array itself, so writes through it change this enclosure's IDs.
     */
    public byte[] getScsiIDs() {
        return scsiID;
    }

    public boolean isEnclosureDiskDrive(int id) {

        // The loop runs to the current count, not the array length, so the count must not grow
        // after createIdBuffer.
        for (int i=0; i<getNumberOfSCSIDevices(); i++) {
            // The byte is sign-extended before the comparison, so only ids in -128..127 can match.
            // A stored 0x80 equals -128, never 128.
            if (scsiID[i] == id)
                return true;
        }

        return false;
    }

    /**
     * Resets per-element statuses to NOTAVAILABLE and zeroes temperatures and fan speeds. The
     * per-type overall statuses are left as they were. createEnclosedObjects must run first, since
     * the buzzer and lists are dereferenced here.
     */
    public void setAllControlElementsStatus() {
        if (CimInitializer.PrintDebug)
            System.out.println("Setting control elements' status to NotAvailable");

        setOverAllEnclosureStatus(NOTAVAILABLE);
        setElectronicsStatus(NOTAVAILABLE);

        // Temperature sensors
        for (int i=0; i<getNumberOfTempSensors(); i++) {
            setTempSensorStatus(i, NOTAVAILABLE);
            setSensorTemperature(i, 0);
        }

        // Cooling fans
        for (int i=0; i<getNumberOfCoolingFans(); i++) {
            setCoolingFanStatus(i, NOTAVAILABLE);
            setCoolingFanSpeed(i, 0);
        }

        // Power supplies
        for (int i=0; i<getNumberOfPowerSupplies(); i++) {
            setPowerSupplyStatus(i, NOTAVAILABLE);
        }

        // Buzzer
        buzzer.setCritical(0);
    }

    // Constants for the different alarm operations
    public final static int ENABLEALARM = 0; // Enables the Alarm
    public final static int DISABLEALARM = 1; // Disables the Alarm
    public final static int CHANGETHRESHOLDLIMITS = 2; // Changes the threshold limits
    public final static int SETCRITSYSTEMBYTE = 3; // Set the CritcalSystemByte Status Bit
    public final static int SETNONCRITSYSTEMBYTE = 4; // Set the NonCriticalSystemByte Status Bit
    public final static int SETUNRECOVSYSTEMBYTE = 5; // Set the UnrecovSystemByte Status Bit
    public final static int SETMUTEALARMBIT = 6; // Set the Mute Alarm Bit ON
    public final static int RESETMUTEALARMBIT = 7; // Reset the Mute Alarm Bit
    public final static int SETCRITALARMBIT = 8; // Set the CRITICAL Alarm Bit ON
    public final static int RESETCRITALARMBIT = 9; // Reset the CRITICAL Alarm Bit

    // Constants for defining the status state
    public final static int UNSUPPORTED = 0; // The value has not been checked
    public final static int OK = 1; // Item is working with no errors
    public final static int CRITICAL = 2; // Item is in critical condition
    public final static int NONCRITICAL = 3; // Item is working but has a non-critical error
    public final static int UNRECOVERABLE = 4; // Item is not working
    public final static int NOTINSTALLED = 5; // Item is not installed
    public final static int UNKNOWN = 6; // Item status is unknown
    public final static int NOTAVAILABLE = 7; // Item status is not available
    public final static int POWERDOWN = 8; // Item is involved in a power-down sequence

    /**
     * Hash map for converting overall status bits to strings
    */
    public static HashMap dellStatusStrings=new HashMap();
    /**
     * Keys must stay equal to the status constants above, since every status getter looks up its
     * int code here.
     */
    static
    {
        dellStatusStrings.put(new Integer(0),"Unsupported");
        dellStatusStrings.put(new Integer(1),"Ok");
        dellStatusStrings.put(new Integer(2),"Critical");
        dellStatusStrings.put(new Integer(3),"Non-Critical");
        dellStatusStrings.put(new Integer(4),"Unrecoverable");
        dellStatusStrings.put(new Integer(5),"Not Installed");
        dellStatusStrings.put(new Integer(6),"Unknown");
        dellStatusStrings.put(new Integer(7),"Not Available");
        dellStatusStrings.put(new Integer(8),"Powerdown in progress ");
    }

};
