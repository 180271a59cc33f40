package com.jalrifen.provider.discovery;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.AdapterDiscoverer;
import com.jalrifen.provider.osinterface.DiscoveryData;
import com.jalrifen.provider.osinterface.DriverPages;
import com.jalrifen.provider.osinterface.RealAdapterDiscoverer;
import com.jalrifen.provider.osinterface.RealDriverPages;
import com.jalrifen.provider.osinterface.RealScsiCmds;
import com.jalrifen.provider.osinterface.ScsiCmds;
import com.jalrifen.provider.osinterface.SimAdapterDiscoverer;
import com.jalrifen.provider.osinterface.SimDriverPages;
import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRaidPhysDrive;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

/**
* SystemDiscoverer handles the discovery of all adapters,
* targets, and luns attached to those adapters. If something
* goes wrong during discovery (eg an exception) or if a
* device cannot be accessed an appropriate exception is thrown.
*/
public class SystemDiscoverer
{
	private RealDriverPages dp;
	//Variables used for rediscovery
	private int[] UpdatedPage;
	private Vector newDeviceWWIDs;
	private File statusFile = new File("badStatus");
	
	private int DataOffset;

	/**
	* check the current CIM status for all adapters, targets, and
	* ready drives.
	*/
	private void checkCIMStatus(){
		boolean targetPresent = false;
		ArrayList allAdapters = new ArrayList();
		int worstStatus = 0;
		allAdapters.addAll(CimInitializer.ThisSystem.getAdapters());
		allAdapters.addAll(CimInitializer.ThisSystem.getIRAdapters());
		Iterator iter = allAdapters.iterator();
		while(iter.hasNext()){
			LsiAdapter adapter = (LsiAdapter) iter.next();
			if(adapter == null){
				continue;
			}
			Iterator targetIter = adapter.getTargets().iterator();
			while(targetIter.hasNext()){
				LsiTarget target = (LsiTarget) targetIter.next();
				targetPresent = true;
				int indlDevStatus;
				if(target.isProcessorDevice()){
					indlDevStatus = ((Integer) DiscoveryThread.cimStatusStrings.get(target.getLsiEnclosure().getOverAllEnclosureStatus().toUpperCase())).intValue();
				}
				else if(target.isImVirtualDrive() || target.isImeVirtualDrive()){
					// An IM or IME drive whose SCSI status is OK but whose redundancy status is
					// not 2 is ranked as "Unknown".
					if(target.getScsiStatus().toUpperCase().equals("OK") && target.getRedundancyStatus() != 2){
						String tempScsiStatus = "Unknown";
						indlDevStatus = ((Integer) DiscoveryThread.cimStatusStrings.get(tempScsiStatus.toUpperCase())).intValue();
					}
					else indlDevStatus = ((Integer) DiscoveryThread.cimStatusStrings.get(target.getScsiStatus().toUpperCase())).intValue();
				}	
				else if(target.getDeviceType() == 0  && !(target.isIrVirtualDrive() || target.isIrPhysicalDrive())){
					// A nonzero ASC on a type 0 device overwrites its status with "Error" before
					// the ranking lookup.
					if(target.getASC() != 0){
						target.setScsiStatus("Error");
					}
					indlDevStatus = ((Integer) DiscoveryThread.cimStatusStrings.get(target.getScsiStatus().toUpperCase())).intValue();
				} 
				else{
					indlDevStatus = ((Integer) DiscoveryThread.cimStatusStrings.get(target.getScsiStatus().toUpperCase())).intValue();
				}
				// The system status is the highest rank found over all targets.
				worstStatus = Math.max(worstStatus,indlDevStatus);
			}
		}

		// With no targets at all, neither the status file nor the CIM status is touched.
		if(targetPresent){
			boolean popUp = false;
			int oldCimStatus = ((Integer) DiscoveryThread.cimStatusStrings.get(CimInitializer.DiscThread.getCIMStatus().toUpperCase())).intValue();
			if(worstStatus != 0){
				createStatusFile();
			}
			else{
				if(statusFile.exists()){
					statusFile.delete();
				}
			}
			// A pop-up is raised only when the status worsens: from 0 to 1 or 2, or from 1 to 2.
			if(oldCimStatus == 0 && (worstStatus == 1 || worstStatus == 2)){
				popUp = true;
			}
			else if(oldCimStatus == 1 && worstStatus == 2){
				popUp = true;
			}
			if(oldCimStatus != worstStatus){
				CimInitializer.DiscThread.setCIMStatus(worstStatus,popUp);
			}
			else if (oldCimStatus == 0){
				CimInitializer.DiscThread.setStatus(false);
			}
		}
	}

	/**
	* check if a new devices has been added.
	*/
	private boolean checkForNewDev(LsiAdapter Adapter, int AdapterIndex){
		Vector initDeviceWWIDs = new Vector(); // List of internal wwids from original discovery
		if(Adapter != null){
			Iterator oldTargets = Adapter.getTargets().iterator();
			//get list from original discovery
			while(oldTargets.hasNext()){
				LsiTarget target = (LsiTarget) oldTargets.next();
				initDeviceWWIDs.add(target.getWwid());
			}
			
			//compare original device wwids to current device wwids
			Iterator iter2 = newDeviceWWIDs.iterator();
			while(iter2.hasNext()){
				String targetWwid = (String) iter2.next();
				if(!initDeviceWWIDs.contains(targetWwid)){
					return true;
				}
			}
			
			//if recent device list is longer than original
			//then a device must be added.
			if(newDeviceWWIDs.size() > initDeviceWWIDs.size()){
				return true;
			}
		}
		else if(newDeviceWWIDs.size() > 0){
			return true;
		}
		return false;
	}

	/**
	* check any raid targets to see if there has been a raid error
	*/
	private boolean checkForRaidChange(LsiAdapter Adapter){
		if(Adapter == null) return false;
		Iterator iter = Adapter.getTargets().iterator();
		while(iter.hasNext()){
			LsiTarget target = (LsiTarget) iter.next();
			//a RAID volume whose physical disk list changed or can't be read needs rediscovery
			if(target.isIrVirtualDrive()){
				ArrayList prevDiskList = target.getRVP0PhysDiskList();
				try{
					target.parseRaidVolume0();
					//check if the PDLists are identical
					//if not, it has changed, so return true
					if(!target.getRVP0PhysDiskList().containsAll(prevDiskList) || !prevDiskList.containsAll(target.getRVP0PhysDiskList())){
						return true;
					}
				}catch(LsiException e){
					return true;
				}
			}
			else if(target.isIrPhysicalDrive()){
				try{
					((LsiRaidPhysDrive)target).parsePhysDiskPage0();
					((LsiRaidPhysDrive)target).checkSmartError();
				} catch(LsiException e){
					if(CimInitializer.PrintDebug)
						System.out.println(e.toString());
					// A physical drive page failure ends the scan with false, skipping the
					// remaining targets.
					return false;
				}
			}
			else if(target.getDeviceType() ==  0){
				// Refreshes sense data so that checkCIMStatus sees the current ASC.
				target.parseRequestSense();
			}
			
		}
		return false;
	}

	/**
	* check if any devices were removed
	*/
	private void checkForRemDev(LsiAdapter Adapter, int AdapterIndex){
		if(Adapter == null) return;
		Iterator iter = Adapter.getTargets().iterator();
		while(iter.hasNext()){
			LsiTarget target = (LsiTarget) iter.next();
			String tmpStatus = target.getScsiStatus();
			try{
				//check if the target is still available
				target.testUnitReady();
			}
			catch(LsiException e){
				//target has been removed, log an event
				if(CimInitializer.PrintDebug)
					System.out.println("Rediscovery: The following device as been removed - 0x" + Integer.toHexString(target.getScsiAddress()));
				// An event is logged only when the ASC is not 0x3A and the failed test changed the
				// target's status string, so repeated failures with an unchanged status log
				// nothing.
				if(e.getAsc() != 0x3A && CimInitializer.LogErrors && !tmpStatus.equals(target.getScsiStatus())){
					String[] eventDataArr = new String[1];
					// The event data is only the low byte of the SCSI address.
					eventDataArr[0] = Integer.toString(target.getScsiAddress() & 0xFF);
					// Acquires the interface lock, which must be released after writeEvent.
					LsiSystem.checkLockAndClearBuffers();	
					LsiSystem.Interface.writeEvent(3,6,1,eventDataArr);
					InterfaceLock.unlockInterface(LsiSystem.ILock);
				}
			}
		}

	}

	/**
	* create a badStatus file to signify that some device in the system is not in an optimal status
	*/
	private void createStatusFile(){
		try{
			FileOutputStream fos = new FileOutputStream(statusFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Only the file's existence signals a bad status; any write error is printed and
			// ignored.
			oos.writeObject("bad");
			oos.flush();
			oos.close();
			fos.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	* Do the actual discovery of the system.
	* Throws an LsiException if the interface version
	* or an adapter type is not supported.
	*/
	public void discover() throws LsiException
	{
		//Declare an adapter Discovery object and give it a value
		//based on the initialized data
		if(CimInitializer.PrintDebug) System.out.println("Discovering System");
		AdapterDiscoverer adaptDisc;
		if(SimInitializer.Sim){
			adaptDisc = new SimAdapterDiscoverer();
		}
		else{
			adaptDisc = new RealAdapterDiscoverer();
			//Initialize the static discovery data
			new DiscoveryData().initDiscoveryData();
			String versionStr = LsiSystem.Interface.getDllVersionStr();
			// Only interface version "2.1" is accepted; any other string aborts discovery.
			if(!versionStr.equals("2.1")){
				throw new LsiException(".dll Version is not correct, please update");
			}
		}

		//Attempt to initialize the OS handles for the interface.
		//If this fails no adapters or devices can be accessed,
		//so discovery stops here.
		try{
			CimInitializer.ThisSystem.initSystemSoftware();
			//Read the current discovery data (all 2 dim arrays) from the driver
			adaptDisc.discoveryAdapters();
		}catch(LsiException e){
			if(CimInitializer.PrintDebug) System.out.println(e.toString());
			// The adapter lists stay empty here and the status check is skipped.
			return;
		}

		//For each lsi adapter recognized in the setup
		//make a mapping between its WWID and adapter number.
		int adapterIndex = 0;
		while(true){
			int adaptType;
			//Get the adapter type for the next adapter
			try{
				adaptType = adaptDisc.getAdapterInfo(adapterIndex);
			}catch(Exception e){
				//No adapter or no handle at this index means there are no more adapters
				if(e.toString().endsWith("MPIStatus - No Adapters") || e.toString().endsWith("MPIStatus - Unavailable Handle")){ 
					if(CimInitializer.PrintDebug) System.out.println("End of Adapter Discovery");
					break;
				}
				else if(e.toString().endsWith("MPIStatus - No devices on adapter")){
					// Every index appends exactly one entry (an adapter or null) to the adapter
					// list, so list position always equals adapterIndex; line 343 and rediscover()
					// both rely on this alignment.
					CimInitializer.ThisSystem.getAdapters().add(null);
					CimInitializer.ThisSystem.getIRAdapters().add(null);
					adapterIndex++;
					continue;
				}
				else{
					if(CimInitializer.PrintDebug) System.out.println(e.toString());
					CimInitializer.ThisSystem.getAdapters().add(null);
					CimInitializer.ThisSystem.getIRAdapters().add(null);
					adapterIndex++;
					continue;
				}
			}

			LsiAdapter newAdapter;
			//Create a new "real" adapter object based on the type
			if(adaptType == 0){
				newAdapter = new LsiSCSIAdapter(adapterIndex);
			}
			else if(adaptType == 1){
				newAdapter = new LsiRealFCAdapter(adapterIndex);
			}
			else{
				// An unknown adapter type aborts the whole discovery.
				throw new LsiException(".dll Version is not correct, please update");
			}

			//Try to initialize the adapter, if this fails put a null
			//into the list of adapters for this system
			try {
				newAdapter.initAdapter();
			}catch(LsiException e){
				CimInitializer.ThisSystem.getAdapters().add(null);
				CimInitializer.ThisSystem.getIRAdapters().add(null);
				adapterIndex++;
				continue;
			}


			//If there aren't any devices on the adapter don't put the new adapter
			//into the list in the system)
				
			if(newAdapter.getTargets().size() == 0){
				CimInitializer.ThisSystem.getAdapters().add(null);
				CimInitializer.ThisSystem.getIRAdapters().add(null);
				adapterIndex++;
				continue;
			}
			
			//If the adpater initialized properly add it to the appropriate list of adapters
			CimInitializer.ThisSystem.getAdapters().add(newAdapter);
			// An adapter with IR adds nothing to the IR list here, so only adapters without IR get
			// their null placeholder at this point.
			if(!newAdapter.hasIR()){
				CimInitializer.ThisSystem.getIRAdapters().add(null);
			}

			if(CimInitializer.PrintDebug){

				ArrayList targets = ((LsiAdapter)CimInitializer.ThisSystem.getAdapters().get(adapterIndex)).getTargets();
				System.out.println("Discovered adapter: " + adapterIndex);
				System.out.println("Found " + targets.size() + " Targets");
			}

			adapterIndex++;
		}

		if(CimInitializer.ThisSystem.getCimOs() != 0x24){
			checkCIMStatus();
		}
	}

	//Returns the driver page address of a device: the page number (1) in the
	//upper bits OR'd with the device's bus/id in the lower 16 bits.
	public int getPageAddress(int DevInfoAddr)
	{
		// Example: 0x00120305 becomes 0x01000305, since the upper 16 bits of the input are
		// dropped.
		int address = 0x01000000;
		address = address | (DevInfoAddr & 0x0000FFFF);
		return address;
	}


	//Builds the list of WWIDs (serial number, scsi address and adapter index)
	//for the devices currently listed in the updated device info page.
	private void getWWIDs(LsiAdapter Adapter, int AdapterIndex)
	{
		boolean queTagged;
		newDeviceWWIDs = new Vector();
		                                        // Loop through all of the devices
		for(int i = 0; i < UpdatedPage[0]; i++) // and attempt to get target info
		{
			// Execute the inquiry command to determine the device type (i.e. disk, tape, cpq, etc)
			int scsiAddress = UpdatedPage[i + 1];
			ScsiCmds sc = new RealScsiCmds(AdapterIndex, scsiAddress);
			LsiSystem.checkLockAndClearBuffers();

			try
			{
				sc.scsiGetInquiryData(true);

				int deviceType = LsiSystem.DataBufFromMpi[0] & 0x1F;
				// Bit 25 of the second inquiry word selects tagged queuing for the commands that
				// follow.
				int tmp = (LsiSystem.DataBufFromMpi[1] & 0x02000000) >> 25;
				if(tmp == 1)
				{
					queTagged = true;
				}
				else
					queTagged = false;

				if(CimInitializer.PrintDebug) System.out.println("deviceType in getWWIDs = " + deviceType);

				// Device types 3 and 13 are skipped and never get a WWID, so they cannot count as
				// new devices.
				if(deviceType == 3 || deviceType == 13)
				{
					// Every path out of a command unlocks the interface first; a missed unlock
					// would leave the lock held for the next checkLockAndClearBuffers.
					InterfaceLock.unlockInterface(LsiSystem.ILock);
					continue;
				}

			} catch(LsiException e)
			{
				InterfaceLock.unlockInterface(LsiSystem.ILock);
				continue;
			}

			InterfaceLock.unlockInterface(LsiSystem.ILock);
			//Do the Test Unit Ready to clear any UAs
			LsiSystem.checkLockAndClearBuffers();
			try{
				// Any failure here is ignored; the command only clears pending unit attentions
				// before the serial number read.
				sc.scsiTestUnitReady(queTagged);
			}catch(LsiException e){
			}
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			String serialNum;
			// Any adapter that is not FC is cast to LsiSCSIAdapter; its virtual drive address gets
			// no serial number read and falls back to "No serial number".
			if(Adapter instanceof LsiFCAdapter  || (((LsiSCSIAdapter)Adapter).getVirtDriveAddr() != scsiAddress)){	
				//call the inquiry command to get the data (here we're using the serial number)
				LsiSystem.checkLockAndClearBuffers();
				try	{
					sc.scsiGetSerialNumData(queTagged);
				} catch(LsiException e)	{
					InterfaceLock.unlockInterface(LsiSystem.ILock);
					continue;
				}
				//Create a byte buffer based on the length for the inquiry request
				//it must be a multiple of 4 bytes in length.
				int pageLength = (LsiSystem.DataBufFromMpi[0] & 0xFF000000) >> 24;
				byte[] bArr;
				boolean clearBits = false;
				int add = 0;
				if(pageLength % 4 != 0){
					add = 4 - pageLength % 4;
					pageLength += add;
					clearBits = true;
				}
				bArr = new byte[pageLength];
				//for each 4 byte integer in the raw scsi data buffer 
				int k = 0;
				for(int j = 1; j < (pageLength >> 2) + 1; j++){	
					//split the integer into its four bytes
					Integer tmp = new Integer(LsiSystem.DataBufFromMpi[j]);
					bArr[k++] = (byte) (tmp.intValue() & 0xFF);
					bArr[k++] = (byte) ((tmp.intValue() >>> 8) & 0xFF);
					bArr[k++] = (byte) ((tmp.intValue() >>> 16) & 0xFF);
					bArr[k++] = (byte) ((tmp.intValue() >>> 24) & 0XFF);	
				}
				//Filter out non-printable characters
				for(int l = 0; l < k; l++){
					// Bytes are signed, so values 0x80 and above are negative and also become
					// spaces.
					if(bArr[l]< 0x20 || bArr[l] > 0x7E){
						bArr[l] = 0x20;
					}
				}
				//if the pagelength isn't in the proper format clear out the bits at the end
				if(clearBits == true){
					// With length 12 and add = 2 this fills indices 10 and 11 with spaces; trim()
					// then removes the trailing spaces.
					Arrays.fill(bArr, bArr.length - add, bArr.length, (byte) 0x20);
				}
				//Convert the ASCII character array to a string
				serialNum = new String(bArr).trim();
				InterfaceLock.unlockInterface(LsiSystem.ILock);       

			}
			else {
				 serialNum = "";
				}
			// Create a WorldWideID if the serial number is not available for the device

			//test for null serial number
			if(serialNum.equals("")) {
				if(CimInitializer.PrintDebug) System.out.println("WorldWideID not supplied, use DeviceID");
				serialNum = new String("No serial number");
			}

			/* Create and display the WorldWideID */
			
			String wwid = new String("" + serialNum + "-" + Integer.toHexString(scsiAddress) + " : " + AdapterIndex);

			if(CimInitializer.PrintDebug){ 
				System.out.println(); 
				System.out.println("Rediscovery, WorldWideID: " + wwid); 
			}	

			//add the id to the new device list
			newDeviceWWIDs.add(wwid);
		}
	}

	/**
	 * get the number of new devices available
	 */
	private int numberOfNewDevices(int adapterIndex){
		if(CimInitializer.PrintDebug) System.out.println("in numberOfNewDevices()");
		DriverPages dp;
		if(SimInitializer.Sim)
			dp = new SimDriverPages(adapterIndex);
		else
			dp = new RealDriverPages(adapterIndex);
		// Need to call read device info page
		// Flush message buffers before calling DL routine
		LsiSystem.checkLockAndClearBuffers();
		// Issue a device info driver page call to see what devices are available
		try {
			dp.drvReadDevInfoPage();
		} catch(LsiException e){
			if(CimInitializer.PrintDebug) System.out.println("Exception in redisc, numberOfNewDevices() " + e.toString());
			InterfaceLock.unlockInterface(LsiSystem.ILock);
			return -1;
		}
		//get the number of devices to see if that number has changed	
		int numOfDevices = LsiSystem.DataBufFromMpi[0];
		if(CimInitializer.PrintDebug) System.out.println("Number of new devices: " + numOfDevices);

		InterfaceLock.unlockInterface(LsiSystem.ILock);

		return numOfDevices;
	}

	/**
	* Check to see if the system has to be rediscovered.
 	* Redicovery can be required if certain events occur (adding, removing, changing, etc, devices).
	*/
	public boolean rediscover(){
		Iterator iter = CimInitializer.ThisSystem.getAdapters().iterator();
		int adapterIndex = 0;
		if(CimInitializer.PrintDebug) System.out.println("In rediscover()");
		while(iter.hasNext()){
			LsiAdapter adapter = (LsiAdapter) iter.next();
			if(adapter == null){
				// numberOfNewDevices returns -1 on a read failure, which this test treats the same
				// as no new devices.
				if(numberOfNewDevices(adapterIndex) > 0) {
					if(CimInitializer.PrintDebug) System.out.println("Rediscovering due to devices added to a null addapter index = " + adapterIndex);
					return true; //rediscover
				}
				if(CimInitializer.PrintDebug) System.out.println("Continuing on null adapter");
				adapterIndex++;
				continue;
			}
			
			if(adapter instanceof LsiVirtualFCAdapter){
				((LsiVirtualFCAdapter) adapter).updateRedundancyStatus();
			}
			else if((adapter instanceof LsiRealFCAdapter) && (((LsiRealFCAdapter) adapter).inDualPathConfig())){
				// A real FC adapter in dual path config ends the whole scan with false, skipping
				// the remaining adapters and the status check.
				return false;
			}
			
			dp = new RealDriverPages(adapterIndex);
			// Need to call read device info page
			// Flush message buffers before calling DL routine
			LsiSystem.checkLockAndClearBuffers();
			// Issue a device info driver page call to see what devices are available
			try {
				dp.drvReadDevInfoPage();
			} catch(LsiException e){
				InterfaceLock.unlockInterface(LsiSystem.ILock);
				if(CimInitializer.PrintDebug) System.out.println("Exception getting DevInfoPage in redisc");
				// The status is still refreshed before the read failure returns false.
				if(CimInitializer.ThisSystem.getCimOs() != 0x24){
					checkCIMStatus();
				}
				return false;
			}
			//get the number of devices to see if that number has changed	
			int updatedPageSize = LsiSystem.DataBufFromMpi[0] + 1;
			UpdatedPage = new int[updatedPageSize];
			if(CimInitializer.PrintDebug) System.out.println("Number of Devices found during rediscovery: " + LsiSystem.DataBufFromMpi[0]);
			// The page must be copied out before the lock is released, because DataBufFromMpi is a
			// shared buffer that the next command overwrites.
			System.arraycopy(LsiSystem.DataBufFromMpi,0,UpdatedPage,0,updatedPageSize);

			InterfaceLock.unlockInterface(LsiSystem.ILock);

			if(CimInitializer.PrintDebug){
				for(int i = 0; i < UpdatedPage.length; i++){
					System.out.println("DriverPage: " + UpdatedPage[i]);
				}
			}

			//Compare lists of targets to see if rediscovery is necessary
			//First Check wwids for this adapter
			getWWIDs(adapter, adapterIndex);
			if(checkForNewDev(adapter, adapterIndex))
				return true;

			//Then check if any devices were removed
			//Don't rediscover, just log an event
			checkForRemDev(adapter, adapterIndex);
	
			if(adapter.hasIR() && checkForRaidChange(adapter)){
				return true;
			}
			adapterIndex++;
		}
		if(CimInitializer.ThisSystem.getCimOs() != 0x24){
			checkCIMStatus();
		}
		return false;
	}
}
