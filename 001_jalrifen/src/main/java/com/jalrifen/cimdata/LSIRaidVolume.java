/*
 * Models a RAID volume, mirrored or striped, as a tree node. It builds the volume's member list
 * from cached CIM association instances, then refreshes its state from the CIM server.
 * discoverIRInfo must run first: it waits for the device and RAID caches, links the volume's
 * extent to member drives and hot spares through MediaPresent, BasedOn, ExtentRedundancyComponent
 * and ActsAsSpare instances, and records the redundancy group keys. checkStatus,
 * checkInitialStatus and updateResynchData then read the redundancy group and member drives to set
 * a numeric icon status, whose values 0 to 4 make getIcon pick the plain, warning, unknown, error
 * or resynch image. Object references are matched throughout by testing that the key values of one
 * set contain all key values of another.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

/**
    This class represents the hash tree node object for
    a volume resource
    derived from a SCSI controller resource.
    <br><br>
    @see         com.jalrifen.cimdata.LSIDevice
    @see         com.jalrifen.cimdata.LSIDiskDrive
*/

public class LSIRaidVolume extends LSIDiskDrive {

    /**
     * Localized texts come from the MessageBundle for the default locale and are read once when
     * the class loads, so a missing key makes class initialization fail.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Nine display texts indexed directly by the StorageRedundancy value read from the redundancy
     * group, so that value must lie between 0 and 8. Value 4 is the one treated as an ongoing
     * resynchronization.
     */
    public static final String[] srStrings = {resMessageBundle.getString("Mirroring_String1"),
                                          resMessageBundle.getString("Mirroring_String2"),
                                          resMessageBundle.getString("Mirroring_String3"),
                                          resMessageBundle.getString("Mirroring_String4"),
                                          resMessageBundle.getString("Mirroring_String5"),
                                          resMessageBundle.getString("Mirroring_String6"),
                                          resMessageBundle.getString("Mirroring_String7"),
                                          resMessageBundle.getString("Mirroring_String8"),
                                          resMessageBundle.getString("Mirroring_String9")
                                          };

    /**
     * Five display texts indexed by the RedundancyStatus value, so accepted values are 0 to 4.
     * checkStatus treats 2 as fully redundant and any other value as a warning.
     */
    static final String[] rgStrings = {resMessageBundle.getString("Status1"),
                                   resMessageBundle.getString("Capability_String1"),
                                   resMessageBundle.getString("Status14"),
                                   resMessageBundle.getString("Mirroring_String10"),
                                   resMessageBundle.getString("Mirroring_String11")
                                   };

    /**
     * Last StorageRedundancy value seen. It is kept beside its text so a change is detected by an
     * integer compare and the status checks can test for 4.
     */
    int StorageRedundancyValue;
    /**
     * Last RedundancyStatus value seen; checkInitialStatus turns a value of 3 into a warning.
     */
    int RedundancyStatusValue;
    /**
     * Only stored by setResynchThread and returned by getResynchThread.
     */
    boolean resynchThread = false;
    /**
     * Set at the end of discoverIRInfo. Later calls still wait on the caches but skip the
     * association walk.
     */
    boolean irVolDiscovered = false;
    /**
     * Members of the volume in discovery order, followed by any hot spares. Entries are cast to
     * LSIDiskDrive wherever they are used, so only drives may be added.
     */
    ArrayList volumeDevices = new ArrayList();

    /**
     * Receives the device keys passed to either constructor. The lookups below declare local
     * variables of the same name and do not use this field.
     */
    Vector MADKeys;

    // the LSI_StorageExtent keys
    Vector StorExKeys;

    /**
     * Key pairs of the matching LSI_StorageRedundancyGroup, filled by discoverIRInfo. checkStatus
     * and updateResynchData build their object paths from it, so the group must have been found
     * first.
     */
    Vector StorRedunGrpKeys;

    //status strings
    
    String RedundancyStatus;
    /**
     * Display texts for the two redundancy values, taken from srStrings and rgStrings.
     */
    String StorageRedundancy;

    /**
     * Chooses striped (IS) or mirrored (IM) handling: which flag member drives receive and which
     * icon set is used.
     */
    boolean isStriped;
    /**
     * Read from the redundancy group's StripeSize during discovery; it stays 0 when that property
     * has no value.
     */
    long StripeSize;
    // true if the volume has a hot spare associated with it
    boolean HotStandby;

    /**
     * Builds a volume whose extent keys are already known. discoverIRInfo may still replace
     * StorExKeys when it finds a MediaPresent match. isStriped stays false, so mirrored handling
     * applies.
     */
    public LSIRaidVolume(String keyString, Vector devKeys, Vector iKeys) {

        super(devKeys, keyString);
        MADKeys = devKeys;
        StorExKeys = iKeys;

        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
            System.out.println("Unnecessary constructor");
        }
    }

    /**
     * Builds a volume from its device keys only. StorExKeys stays null until discoverIRInfo finds
     * the extent through MediaPresent; striped selects IS or IM treatment.
     */
    public LSIRaidVolume(Vector iKeys, String keyString, boolean striped) {

        super(iKeys, keyString);

        MADKeys = iKeys;
        isStriped = striped;

    }

    /**
     * Re-reads every LSI_BasedOn instance from the server and refreshes the order index of drives
     * already in volumeDevices; it adds or removes no members. The walk runs from BasedOn
     * (Dependent is this volume's extent, Antecedent a member extent), to cached MediaPresent
     * (Dependent that member extent, Antecedent the drive keys), to the member drive. A
     * CIMException is only printed in debug mode.
     */
    public void checkDiskMappingStatus() {
        try {
            LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
            CIMNameSpace ns = aHashData.getNameSpace();
            CIMClient cc = aHashData.getCIMClient();
            Enumeration enumeration;
            ArrayList basedOnInstances = null;
            CIMInstance inst;
            CIMProperty prop;
            CIMProperty antProp;
            CIMObjectPath op;

            boolean interrupt;

            //Get the BasedOn objects
            op = new CIMObjectPath("LSI_BasedOn");
            basedOnInstances = new ArrayList();
            op.setNameSpace(ns.getNameSpace());
            op.setHost(ns.getHost());

            // A rescan interrupt seen before or during enumeration returns before any order index
            // is set, so every index keeps its previous value.
            interrupt = aHashData.getRescanInterrupt();

            if(!interrupt) {
                // The enumeration yields object paths, and each one is fetched with its own
                // getInstance call. That is why the interrupt flag is polled before every fetch.
                enumeration = cc.enumInstances(op, false);

                while (enumeration.hasMoreElements()) {
                    CIMObjectPath cop =
                    (CIMObjectPath) enumeration.nextElement();

                    interrupt = aHashData.getRescanInterrupt();
                    if(interrupt) {
                        return;
                    }

                    basedOnInstances.add(cc.getInstance(cop, false));
                } // end of while statement
            }
            else {
                return;
            }

            // Get the correct LSI_StorageExtent instance
            //   objects
            Iterator iter = basedOnInstances.iterator();
            // Matching starts only after all instances are collected, so an interrupted scan never
            // applies part of its results.
            while (iter.hasNext()) {
                inst = (CIMInstance) iter.next();
                prop = inst.getProperty("Dependent");
                // A BasedOn belongs to this volume when the key values of StorExKeys include every
                // key value of its Dependent reference.
                if (LSIUtil.getKeyValues(StorExKeys).containsAll(
                    LSIUtil.getKeyValues(
                    LSIUtil.getKeyPairs(prop.getValue().getValue().toString())
                    ))) {

                    //It is a match
                    antProp = inst.getProperty("Antecedent");
                    // OrderIndex gives the member's position within the volume and is copied onto
                    // the matching drive.
                    prop = inst.getProperty("OrderIndex");

                    // -1 when the instance carries no order index
                    short orderIndex = -1;
                    // A null property value or null inner value leaves the index at -1.
                    if(prop.getValue() != null && prop.getValue().getValue() != null) {
                        orderIndex = ((UnsignedInt16)
                                prop.getValue().getValue()).shortValue();
                    }

                    // MediaPresent comes from the device cache, not from the server, and is taken
                    // to be non-null here; discoverIRInfo is the method that waits for it.
                    Iterator iter2 = aHashData.getDeviceCache().getInstMediaPresent().iterator();
                    while (iter2.hasNext()) { 
                        CIMInstance inst2 = (CIMInstance) iter2.next();
                        prop = inst2.getProperty("Dependent");

                        if(LSIUtil.getKeyValues(
                            LSIUtil.getKeyPairs(antProp.getValue().
                            getValue().toString())).containsAll(
                            LSIUtil.getKeyValues(
                            LSIUtil.getKeyPairs(prop.getValue().getValue().
                            toString())))) {

                              // The StorageExtent matches the
                              //   MediaAccessDevice.  Save the IM drives
                              prop = inst2.getProperty("Antecedent");
                              // Holds the drive keys parsed from the MediaPresent Antecedent.
                              Vector MADKeys =
                                  LSIUtil.getKeyPairs(prop.getValue().
                                    toString());
                              Iterator devIter = volumeDevices.iterator();

                              while (devIter.hasNext()){
                                  LSIDevice aDevice = (LSIDevice) devIter.next();
                                  // The first member whose keys are all covered receives the
                                  // index, and the search for that member ends.
                                  if (LSIUtil.getKeyValues(MADKeys).containsAll(
                                      LSIUtil.getKeyValues(aDevice.getDeviceKeys()))){

                                      ((LSIDiskDrive) aDevice).setOrderIndex(orderIndex);
                                      break;  //out of devIter while loop
                                  }
                              }
                        }
                    } // end of while statement
                } // end of if statement
            } // end of while statement
        } catch (CIMException ce) {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
                System.out.println("LSIIRVolume:checkDiskMappingStatus() Error: " +
                    ce);
            }
        }
    }

    /**
     *   This method checks the status and proprties of the RAID Volume
     *   and any members of the RAID Volume.  This information is used
     *   to initialize the volume status
     *   @return  int    the status production
     */

    public int checkInitialStatus() {

        // Works from stored state only, without contacting the server. The volume's Status text
        // gives the starting value, then later rules override it in order, so the last rule that
        // applies wins.
        Iterator devIter = null;
        int retStatus = 0;

        LSIThreadManager.getSystemData(ip);

        // Status must be non-null here. "OK" in any letter case gives 0. Other texts are looked up
        // upper-cased in LSISystem.StatusStrings, whose entries must parse as integers, and 2 is
        // used when no entry exists.
        String compString = Status;

        if (!compString.equalsIgnoreCase("OK")) {
            String status = (String)
                  LSISystem.StatusStrings.get(compString.toUpperCase());
            if (status == null) {
                retStatus = 2; //unknown error
            }
            else {
                retStatus = Integer.parseInt(status);
            }
        }
        devIter = volumeDevices.iterator();

        // Any non-zero result from a member sets the volume to 1, even when its own status gave 2
        // or 3.
        while (devIter.hasNext()) {
            LSIDevice thisDev = (LSIDevice) devIter.next();
            int devStatus = thisDev.checkInitialStatus();
            if(devStatus != 0) {
                retStatus = 1;
            }
        }

        // Runs after the member loop, so a degraded group still reads as 1 when every member
        // reported 0.
        if (RedundancyStatusValue == 3) { // not 100% redundant
            retStatus = 1;
        }

        // A resync overrides everything above. Example: Status "OK" gives 0, a member returning 2
        // makes it 1, RedundancyStatusValue 3 keeps 1, and StorageRedundancyValue 4 finally gives
        // 4.
        if (StorageRedundancyValue == 4) {  // IR Resynch ongoing
            retStatus = 4;
        }

        if (retStatus != getIconStatus()) {
            setIconStatus(retStatus);
        }

        return retStatus;
    }

    /**
     *   This method checks the status and proprties of the RAID Volume
     *   and any members of the RAID Volume so the UI will be accurate
     *   @return  int    the status production
     */
    public int checkStatus() {
        // Refreshes the volume from two sources: the system's cached disk-drive instances, for
        // availability, block counts and the status text, and a live fetch of the redundancy
        // group. The result builds up in devStatus, with later steps overriding earlier ones, and
        // is then stored as the icon status and returned.
        LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
        CIMNameSpace ns = aHashData.getNameSpace();
        CIMClient cc = null;
        CIMInstance inst;
        CIMProperty prop;
        ArrayList instDiskDrive=null;
        CIMObjectPath op = null;
        boolean interrupt;
        int devStatus = 0;

        // Every cached instance whose key values include all of DeviceKeys is applied in turn, so
        // with several matches the last one decides the status code.
        instDiskDrive = aHashData.getLSISystem().getInstDiskDrive();

        Iterator iter  = instDiskDrive.iterator();

        while (iter.hasNext()) {

            inst = (CIMInstance) iter.next();
            if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(
                LSIUtil.getKeyValues(DeviceKeys))) {

                prop = inst.getProperty("Availability");
                if(prop.getValue() != null && prop.getValue().getValue() != null) {
                    // Availability is used as an index into LSIDevice.availStrings, so the server
                    // value must lie within that array.
                    Availability =
                        (LSIDevice.availStrings[((UnsignedInt16) prop.getValue().
                                getValue()).intValue()]);
                }

                prop = inst.getProperty("TotalBlocks");
                if(prop.getValue() != null && prop.getValue().getValue() != null) {
                    // Both 64-bit block counts are stored through intValue.
                    TotalBlocks = ((UnsignedInt64)
                        prop.getValue().getValue()).intValue();
                }
    
                prop = inst.getProperty("BlocksRemaining");
                if(prop.getValue() != null && prop.getValue().getValue() != null) {
                    BlocksRemaining = ((UnsignedInt64)
                        prop.getValue().getValue()).intValue();
                }
    
                // Without a Status value, neither the status code nor the member drives are
                // examined for this instance.
                prop = inst.getProperty("Status");
                if(prop.getValue() != null && prop.getValue().getValue() != null) {
                    String compString = prop.getValue().getValue().toString();

                    // The status code is taken on every pass. The stored text and change
                    // notification are updated only when the status text differs.
                    String status;
                    int statusInt = 0;
                    if (!compString.equalsIgnoreCase("OK")) {
                        // Same mapping as checkInitialStatus. For example, "OK" gives 0, a text
                        // missing from StatusStrings gives 2, and a listed text gives its parsed
                        // number.
                        statusInt = 2;  // default unknown
                        if( (status = (String)
                             LSISystem.StatusStrings.get(compString.
                                 toUpperCase())) != null) {
                            statusInt = Integer.parseInt(status);
                        }
                    }
                    devStatus = statusInt;
                    // Compared without regard to case, so a change only in letter case is neither
                    // stored nor announced.
                    if(!compString.equalsIgnoreCase(this.getStatus())) {
                        Status = compString;
                        LSIThreadManager.statusChanged(true, ip);
                    }

                    // Member drives are re-checked live, and any non-zero result turns the running
                    // status into 1. This loop sits inside the Status branch, so it runs once per
                    // matching instance that has a status value.
                    Iterator devIter = volumeDevices.iterator();
                    while(devIter.hasNext()) {
                        LSIDiskDrive aDrive = (LSIDiskDrive)devIter.next();
                        int extDevStatus = aDrive.checkStatus();
                        if (extDevStatus != 0) {
                            devStatus = 1;
                        }
                    }
                }

            } // end of if statement


        } // end of while loop


            
        try {
            cc = aHashData.getCIMClient();

            // The group is fetched from the server using StorRedunGrpKeys from discoverIRInfo,
            // with namespace and host taken from the system's namespace.
            op = new CIMObjectPath(
                    "LSI_StorageRedundancyGroup", StorRedunGrpKeys);
            op.setNameSpace(ns.getNameSpace());
            op.setHost(ns.getHost());


            // While a rescan is in progress the group is not read, and devStatus keeps the value
            // computed above.
            interrupt = aHashData.getRescanInterrupt();
            if(!interrupt) {
                inst = cc.getInstance(op, false);
                prop = inst.getProperty("RedundancyStatus");

                if(prop.getValue() != null && 
                   prop.getValue().getValue() != null) {

                    int tempValue = ((UnsignedInt16)
                             prop.getValue().getValue()).intValue();
                    // The value indexes rgStrings directly, so it must lie between 0 and 4.
                    String tempString = rgStrings[tempValue];

                    // 2 is redundant, anything else is a warning
		    if (tempValue != 2) {
		        devStatus = 1;      
	             }


                    // Only a changed value replaces the stored text and announces a change, while
                    // the warning above is applied on every pass.
                    if (tempValue != RedundancyStatusValue) {
                        RedundancyStatus = tempString;
                        RedundancyStatusValue = tempValue;
                        LSIThreadManager.statusChanged(true, ip);
                    }
                }

                // Read from the same fetched instance; its value must lie between 0 and 8 to index
                // srStrings.
                prop = inst.getProperty("StorageRedundancy");

                if (prop.getValue() != null && 
                    prop.getValue().getValue() != null) {

                    int tempValue = ((UnsignedInt16)
                             prop.getValue().getValue()).intValue();
                    String tempString = srStrings[tempValue];

                    //this is the case where the vol is out of sync and 
                    //the IR Resynch thread is ongoing.  Mark a status 
                    //of 4.
                    if (tempValue == 4) {
                        // Coming after the redundancy check, this replaces a 1 with 4, so a
                        // resynchronizing volume reports 4 rather than a warning.
                        devStatus = 4;
                    }

                    if (tempValue != StorageRedundancyValue) {
                        StorageRedundancy = tempString;
                        StorageRedundancyValue = tempValue;
                        LSIThreadManager.statusChanged(true, ip);
                    }
                }
            }
        } catch (CIMException ce) {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
                System.out.println("LSIRaidVolume:checkStatus() Error: " +
                    ce);
            }
            // Any CIMException while fetching or reading the group forces 3, overriding every
            // value gathered before, including the disk-instance results.
            devStatus = 3;
        }

        // Unlike checkInitialStatus, this writes the icon status even when it has not changed.
        setIconStatus(devStatus);
        return getIconStatus();
    }

    /**
     * Builds the volume's membership once from the cached CIM instances in aHashData, choosing
     * members and spares from the devices passed in scsiDevices. It first blocks until the
     * MediaPresent, BasedOn, StorageRedundancyGroup and ExtentRedundancyComponent lists are
     * non-null. Then it walks from the volume's extent to member extents to drives, then from
     * redundancy components to hot spares, and finally to the redundancy group for its keys,
     * redundancy values and stripe size.
     */
    public void discoverIRInfo(LSIHashData aHashData,
                               ArrayList scsiDevices) {

        Boolean mediaPresentLock;
        Boolean basedOnLock;
        Boolean extentRedundancyComponentLock;
        Boolean storageRedundancyGroupLock;

        CIMInstance inst;
        CIMProperty prop;
        CIMProperty partProp = null;
        CIMInstance ercInst;


        //block until releavant instances values ready
        synchronized (mediaPresentLock = aHashData.getDeviceCache().getMediaPresentLock()) {
            while (aHashData.getDeviceCache().getInstMediaPresent() == null) {
                try {
                    aHashData.getDeviceCache().getMediaPresentLock().wait();
                }
                catch (InterruptedException ie) {
                }
            }
        }

        synchronized (basedOnLock = aHashData.getRaidCache().getBasedOnLock()) {
            while (aHashData.getRaidCache().getInstBasedOn() == null) {
                try {
                    aHashData.getRaidCache().getBasedOnLock().wait();
                }
                catch (InterruptedException ie) {
                }
            }
        }
        synchronized (storageRedundancyGroupLock =
                      aHashData.getRaidCache().getStorageRedundancyGroupLock()) {
            while (aHashData.getRaidCache().getInstStorageRedundancyGroup() == null) {
                try {
                    aHashData.getRaidCache().getStorageRedundancyGroupLock().wait();
                }
                catch (InterruptedException ie) {
                }
            }
        }
        synchronized (extentRedundancyComponentLock =
                      aHashData.getRaidCache().getExtentRedundancyComponentLock()) {
            while (aHashData.getRaidCache().getInstExtentRedundancyComponent() == null) {
                try {
                    aHashData.getRaidCache().getExtentRedundancyComponentLock().wait();
                }
                catch (InterruptedException ie) {
                }
            }
        }

        // The waits above run on every call; only the association walk is limited to the first
        // call.
        if (!irVolDiscovered) {

            //Get the LSIStorageExtent instances required for this
            //volume.
            CIMProperty srgProp = null;

            // The volume's own extent is found from the MediaPresent whose Antecedent is this
            // volume's device. Its Dependent becomes StorExKeys, and the first match ends the
            // search.
            Iterator iter5 = aHashData.getDeviceCache().getInstMediaPresent().iterator();
            while (iter5.hasNext()) {
               CIMInstance inst5 = (CIMInstance) iter5.next();
               CIMProperty mpProp = inst5.getProperty("Antecedent");
               if (LSIUtil.getKeyValues(this.DeviceKeys).containsAll(
                   LSIUtil.getKeyValues(LSIUtil.getKeyPairs(mpProp.getValue().
                               getValue().
                                 toString())
                              ))) {
                   CIMProperty dependentProp = inst5.getProperty("Dependent");
                   
                   // The Dependent reference is parsed into key pairs, which every BasedOn below
                   // is compared against.
                   StorExKeys = LSIUtil.getKeyPairs(dependentProp.
                       getValue().toString());
                   break; //found instance
               }
            } // end of while statement


            // Get the correct LSI_BasedOn instance prop
            //   objects
            // We need to Find the one with a Dependent Prop value
            //   matching the MediaPresent prop value for this system
            LSIDiskDrive tempSecDrive = null;

            // Each BasedOn whose Dependent is this volume's extent names a member extent in its
            // Antecedent, together with that member's OrderIndex.
            Iterator iter = aHashData.getRaidCache().getInstBasedOn().iterator();


            while (iter.hasNext()) {
                inst = (CIMInstance) iter.next();
                prop = inst.getProperty("Dependent");

                // StorExKeys must be set at this point; if no MediaPresent matched above, it holds
                // whatever the constructor gave it.
                if (LSIUtil.getKeyValues(StorExKeys).containsAll(
                    LSIUtil.getKeyValues(LSIUtil.getKeyPairs(prop.getValue()
                    .getValue().toString())))) {

                    //It is a match
                    CIMProperty antProp = inst.getProperty("Antecedent");
                    prop = inst.getProperty("OrderIndex");

		    // -1 when the instance carries no order index
                    short orderIndex = -1;
                    if(prop.getValue() != null && prop.getValue().getValue() != null) {
                        orderIndex = ((UnsignedInt16)
                        prop.getValue().getValue()).shortValue();
                    }

                    // The member extent is traced through MediaPresent to the drive keys in its
                    // Antecedent.
                    Iterator iter2 = aHashData.getDeviceCache().getInstMediaPresent().iterator();
                    while (iter2.hasNext()) {
                        CIMInstance inst2 = (CIMInstance) iter2.next();
	                prop = inst2.getProperty("Dependent");

                        if(LSIUtil.getKeyValues(
                            LSIUtil.getKeyPairs(antProp.getValue().
                            getValue().toString())).containsAll(
                            LSIUtil.getKeyValues(
                            LSIUtil.getKeyPairs(prop.getValue().getValue().
                            toString())))) {

                            // The StorageExtent matches the
                            //   MediaAccessDevice.  Save the IM drives
                            srgProp = prop;
                            // srgProp keeps the Dependent of the last matched member extent, and
                            // the redundancy-component search below uses it to find the volume's
                            // group.
                            prop = inst2.getProperty("Antecedent");
                            Vector MADKeys =
                                LSIUtil.getKeyPairs(prop.getValue().
                                toString());
                            // Only devices from scsiDevices can join. The first one whose keys are
                            // all covered receives the order index and the membership flag.
                            Iterator devIter = scsiDevices.iterator();

                            while (devIter.hasNext()){
                                LSIDevice aDevice = (LSIDevice) devIter.next();
                                if (LSIUtil.getKeyValues(MADKeys).containsAll(
                                      LSIUtil.getKeyValues(aDevice.getDeviceKeys()))){

                                      ((LSIDiskDrive) aDevice).setOrderIndex(orderIndex);
                                      // isStriped decides whether the member is flagged as part of
                                      // a striped or a mirrored volume.
                                      if(isStriped) {
                                          ((LSIDiskDrive) aDevice).setIsISDevice(true);
                                      }
                                      else {
                                          ((LSIDiskDrive) aDevice).setIsIMDevice(true);
                                      }

                                      // A drive with order index 2 found
                                      // before any other is added last
                                      if(orderIndex == 2 && volumeDevices.isEmpty()) {  
                                          // Example: if BasedOn instances arrive with index 2 then
                                          // 1, the index 2 drive is held here and appended after
                                          // the loop, giving the order [1, 2]. An index 2 drive
                                          // met after others is added in place.
                                          tempSecDrive = (LSIDiskDrive) aDevice;
                                      }
                                      else {
                                          volumeDevices.add(aDevice);   
                                      }
                                      break;  //out of devIter while loop
                                }
                            } // end of while statement
                        } // end of if statement
                    } // end of while statement
                } // end of if statement

            } // end of while statement

            // stExProp receives the GroupComponent reference of the redundancy group, which the
            // final search needs.
            CIMProperty stExProp = null;
            if(tempSecDrive != null) {
                volumeDevices.add(tempSecDrive);  //add the deferred drive last
            }

            // At a min 2 LSI_ERCs (the one with LSI_SRG
            //   as the group component is required for the volume.
            //   If hotspare is assigned, the LSI_ERC with LSI_SpareGroup
            //   as the group component reveals the hotspare.
            Iterator ercIter = aHashData.getRaidCache().getInstExtentRedundancyComponent().iterator();

            // A component whose PartComponent key values all appear among srgProp's names a group
            // that holds the member extent. Its GroupComponent decides the kind: a redundancy
            // group reference or a spare group reference.
            while (ercIter.hasNext()) {
               ercInst = (CIMInstance) ercIter.next();
               partProp = ercInst.getProperty("PartComponent");
               if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(srgProp.getValue().
                   getValue().toString())).containsAll(
                   LSIUtil.getKeyValues(LSIUtil.getKeyPairs(partProp.getValue().getValue().
                   toString())))) {
                      CIMProperty grpProp = ercInst.getProperty("GroupComponent");
                      // The suffix test includes a trailing double quote character, so the
                      // reference text must end with the class name followed by that quote.
                      if(grpProp.getValue().getValue().toString().endsWith("LSI_StorageRedundancyGroup\"")) {
                          stExProp = grpProp;
                      }
                      else if(grpProp.getValue().getValue().toString().endsWith("LSI_SpareGroup\"")) {
                          Iterator aSpareIter = aHashData.getRaidCache().getInstActsAsSpare().iterator();

                          // Find the first ActsAsSpare object matching this 
                          // spare group.
                          CIMInstance aSpareInst =  null;
                          // Only the first ActsAsSpare whose Group matches is considered, because
                          // the break below runs whether or not it is a hot standby.
                          while (aSpareIter.hasNext()) {
                              aSpareInst = (CIMInstance) aSpareIter.next();
                              CIMProperty spareGroupProp = aSpareInst.getProperty("Group");
                              if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(grpProp.getValue().
                                  getValue().toString())).containsAll(
                                  LSIUtil.getKeyValues(LSIUtil.getKeyPairs(spareGroupProp.getValue().
                                  getValue().toString())))) {

                                      // Only add as a spare if it is declared as a hotspare
                                      spareGroupProp = aSpareInst.getProperty("HotStandby");
                                      if (spareGroupProp.getValue() != null &&
                                         (spareGroupProp.getValue().getValue() != null)) { 

                                         // Boolean.equals compares values, so any Boolean holding
                                         // true passes.
                                         if (spareGroupProp.getValue().getValue().equals(new Boolean(true))) {

                                            // Find the first extent matching the 
                                            // ActsAsSpare reference
                                            spareGroupProp = aSpareInst.getProperty("Spare");
                                            // The spare extent named by Spare is traced through
                                            // the first matching MediaPresent to a drive in
                                            // scsiDevices; later MediaPresent entries are not
                                            // examined.
                                            Iterator iter2 = aHashData.getDeviceCache().getInstMediaPresent().iterator();
                                            while (iter2.hasNext()) {

                                               CIMInstance inst2 = (CIMInstance) iter2.next();
                                               CIMProperty storExProp = inst2.getProperty("Dependent");
                                               if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(spareGroupProp.getValue().
                                                   getValue().toString())).containsAll(
                                                   LSIUtil.getKeyValues(LSIUtil.getKeyPairs(storExProp.getValue().getValue().
                                                   toString())))) {
                                                      storExProp = inst2.getProperty("Antecedent");
                                                      Iterator devIter = scsiDevices.iterator();
                                                      while (devIter.hasNext()) {
                                                           LSIDevice uniqueHotSpare = (LSIDevice) devIter.next();
                                                              if (LSIUtil.getKeyValues(LSIUtil.getKeyPairs(storExProp.getValue().
                                                                  getValue().toString())).containsAll(
                                                                  LSIUtil.getKeyValues(uniqueHotSpare.getDeviceKeys()))) {
                                                                      // A drive already in volumeDevices, such as one that
                                                                      // is also a member, is neither flagged nor added a
                                                                      // second time.
                                                                      Iterator volDevIter = volumeDevices.iterator();
 
                                                                      boolean hotSpareFound = false;

                                                                      while(volDevIter.hasNext()) {
                                                                          LSIDevice volDevice = (LSIDevice) volDevIter.next();
                                                                          if(LSIUtil.getKeyValues(volDevice.getDeviceKeys()).containsAll(
                                                                             LSIUtil.getKeyValues(uniqueHotSpare.getDeviceKeys()))) 
                                                                          {
                                                                              hotSpareFound = true;
                                                                              break;
                                                                          }
                                                                      }
                                                                     
                                                                      // Spares are appended after all members, including
                                                                      // any deferred index 2 drive.
                                                                      if(!hotSpareFound) {
                                                                          ((LSIDiskDrive) uniqueHotSpare).setIsHotSpare(true);
                                                                          volumeDevices.add(uniqueHotSpare);
                                                                      }
                                                              } // end of if statement
                                                       }  //end of while devIter loop
                                                       break;  //out of iter2 while loop
                                               } // end of if statement
                                            } // end of while iter2 loop
                                         } // end of if instance equals statement
                                      } // end of HotStandby if statement 
                                      break;  //out of ActsAs iteration loop
                              } // end of instance keys equal if statement
                          } // end of ActsAs iteration loop
                      } // end of SpareGroup if statement
                } // end of srgProp/partProp equals if statement 
            } // end of while statement loop

            // Get the StorageRedundancyGroup instances.  This
            //   instance is associated to the LSI_StorageExtent
            //   that represents the LSI IR Volume
            Iterator srgIter = aHashData.getRaidCache().getInstStorageRedundancyGroup().iterator();
            // stExProp, set from the redundancy component above, must hold the group reference
            // here. The group whose key values all appear in that reference supplies
            // StorRedunGrpKeys, both redundancy values with their texts, and StripeSize.
            while (srgIter.hasNext()){
               CIMInstance srgInst = (CIMInstance) srgIter.next();
                  if(LSIUtil.getKeyValues(LSIUtil.getKeyPairs(stExProp.getValue().
                     getValue().toString())).containsAll(
                     LSIUtil.getKeyValues(srgInst.getKeyValuePairs()))) {
                         // These keys are what later calls to checkStatus and updateResynchData
                         // use to fetch the group from the server.
                         StorRedunGrpKeys = srgInst.getKeyValuePairs();
                         prop = srgInst.getProperty("StorageRedundancy");
                         if(prop.getValue() != null && prop.getValue().getValue() != null) {
                             StorageRedundancyValue = ((UnsignedInt16)
                                  prop.getValue().getValue()).intValue();
                             StorageRedundancy =
                                srStrings[StorageRedundancyValue];
                         }
                         prop = srgInst.getProperty("RedundancyStatus");

                         if(prop.getValue() != null && prop.getValue().getValue() != null) {
                             RedundancyStatusValue = ((UnsignedInt16)
                                 prop.getValue().getValue()).intValue();
                             RedundancyStatus =
                                 rgStrings[RedundancyStatusValue];
                         }
                         prop = srgInst.getProperty("StripeSize");
                         if(prop.getValue() != null && prop.getValue().getValue() != null) {
                             StripeSize = ((UnsignedInt64)
                                  prop.getValue().getValue()).longValue();
                         }

                     }
                } // end of while loop
           } // end of if irVolDiscovered

           // Marked as discovered even when nothing matched, so later calls do not repeat the
           // walk.
           irVolDiscovered = true;
    }

    /**
     * Returns 0 for every volume, whatever its members hold.
     */
    public int getCapacity() {
        return 0;
    }

    /**
     * Returns the localized Yes when HotStandby is true, otherwise the localized No.
     */
    public String getHotStandby() {
        String retString = resMessageBundle.getString("No");
        if(HotStandby) {
            retString = resMessageBundle.getString("Yes");
        }
        return retString;
    }

    /**
     * Striped volumes use the IS image set and mirrored ones the IM set. Only the IM set has an
     * image for status 4, so a striped volume at 4, or any volume at an unlisted status, gets the
     * plain volume image.
     */
    public ImageIcon getIcon() {
        String iconPath = null;
        if (isStriped) {
            switch (iconStatus) {
                case 0:
                    iconPath = "/images/ISVolume.gif";
                    break;
                case 1:
                    iconPath = "/images/ISVolumeWarn.gif";
                    break;
                case 2:
                    iconPath = "/images/ISVolumeUnknown.gif";
                    break;
                case 3:
                    iconPath = "/images/ISVolumeError.gif";
                    break;
                default:
                    iconPath = "/images/ISVolume.gif";
                    break;
            }
        }
        else {
            switch (iconStatus) {
                case 0:
                    iconPath = "/images/IMVolume.gif";
                    break;
                case 1:
                    iconPath = "/images/IMVolumeWarn.gif";
                    break;
                case 2:
                    iconPath = "/images/IMVolumeUnknown.gif";
                    break;
                case 3:
                    iconPath = "/images/IMVolumeError.gif";
                    break;
                case 4:
                    iconPath = "/images/IMDriveSynch.gif";
                    break;
                default:
                    iconPath = "/images/IMVolume.gif";
                    break;
            }
        }
        // The paths begin with a slash, so getResource resolves them from the classpath root.
        return new ImageIcon(this.getClass().getResource(iconPath));
    }

    public String getIP() {
        return ip;
    }

    /**
     * Returns the list itself, not a copy, so callers see later additions and any change they make
     * alters the membership.
     */
    public ArrayList getIRDevices() {
        return volumeDevices;
    }

    public String getRedundancyStatus() {
        return RedundancyStatus;
    }

    public int getRedundancyStatusValue() {
        return RedundancyStatusValue;
    }


    /**
     * Reports only what setResynchThread last stored; the flag starts false.
     */
    public boolean getResynchThread() {
        return resynchThread;
    }

    public String getStorageRedundancy() {
        return StorageRedundancy;
    }

    public int getStorageRedundancyValue() {
        return StorageRedundancyValue;
    }

    public boolean isStriped() {
        return isStriped;
    }

    public void setResynchThread(boolean exist) {
        resynchThread = exist;
    }

    /**
     * Refreshes block counts, time remaining and both redundancy values while a resync runs; a
     * rescan interrupt skips all of it. Unlike checkStatus, it announces no status change and sets
     * no icon status. Any CIMException is rethrown after the debug print, so the caller handles
     * the failure.
     */
    public void updateResynchData() throws CIMException {

        try {
            LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
            CIMNameSpace ns = aHashData.getNameSpace();
            CIMClient cc = null;
            CIMInstance inst;
            CIMProperty prop;
            CIMObjectPath op = null;

            boolean interrupt;
 
            cc = aHashData.getCIMClient();
            // The volume's own LSI_DiskDrive instance is fetched live by DeviceKeys.
            op = new CIMObjectPath("LSI_DiskDrive", DeviceKeys);
            op.setNameSpace(ns.getNameSpace());
            op.setHost(ns.getHost());

            interrupt = aHashData.getRescanInterrupt();

            if(!interrupt) {    
                // TotalBlocks, BlocksRemaining and TimeRemaining are each kept unchanged when
                // their property has no value.
                inst = cc.getInstance(op, false);
                prop = inst.getProperty("TotalBlocks");
                if(prop.getValue() != null && prop.getValue().getValue() != null) {
                    TotalBlocks =
                        ((UnsignedInt64) prop.getValue().getValue()).intValue();
                }
    
                prop = inst.getProperty("BlocksRemaining");
                if(prop.getValue() != null && prop.getValue().getValue() != null) {
                    BlocksRemaining = ((UnsignedInt64)
                        prop.getValue().getValue()).intValue();
                }
    
                prop = inst.getProperty("TimeRemaining");
                if (prop.getValue() != null && 
                    prop.getValue().getValue() != null) {
                    TimeRemaining = ((UnsignedInt64)
                        prop.getValue().getValue()).intValue();
                }

                // The group is read by StorRedunGrpKeys, so discoverIRInfo must already have found
                // it.
                op = new CIMObjectPath(
                        "LSI_StorageRedundancyGroup", StorRedunGrpKeys);
                inst = cc.getInstance(op, false);
                prop = inst.getProperty("RedundancyStatus");
                if(prop.getValue() != null && prop.getValue().getValue() != null) {
                    int tempValue = ((UnsignedInt16)
                            prop.getValue().getValue()).intValue();
    
                    // Text and value are replaced together, and only when the value differs from
                    // the stored one.
                    if (tempValue != RedundancyStatusValue){
                        String tempString = rgStrings[tempValue];
                        RedundancyStatus = tempString;
                        RedundancyStatusValue = tempValue;
                    }
                }
 
                prop = inst.getProperty("StorageRedundancy");
                if (prop.getValue() != null && 
                    prop.getValue().getValue() != null) {
                    int tempValue = 
                        ((UnsignedInt16) prop.getValue().getValue()).intValue();
                    if (tempValue != StorageRedundancyValue){
                        String tempString = srStrings[tempValue];
                        StorageRedundancy = tempString;
                        StorageRedundancyValue = tempValue;
                    }
                }

                if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
                    System.out.println("Host " + aHashData.getHostName() + 
                        " IM Volume resynchronization.  Time: " + new Date().toString());
                }
            }
        } catch (CIMException ce) {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
                System.out.println("LSIIRVolume:updateResynchData() Error: " +
                    ce);
            }
            // Rethrown after logging, so a caller that retries or stops resynch tracking sees the
            // failure.
            throw ce;
        }
    }

    public long getStripeSize() {
        return StripeSize;
    }
}
