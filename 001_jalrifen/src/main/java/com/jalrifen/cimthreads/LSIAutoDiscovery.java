/*
 * Runs one discovery pass for the host given by ip, filling in CIM details for its adapters and
 * attached devices through the shared LSIHashData fetched from LSIThreadManager. run drives the
 * walk: it posts a status message, marks the thread running, loads adapter details, then sends
 * each adapter down the fibre channel or SCSI path, and for SCSI adapters also walks RAID volumes.
 * Most loops re-check getAutoDiscInt, so a raised flag stops the walk between items. On an
 * exception the host is disconnected and a message box shown; afterwards the status label is
 * updated and the state set to THREAD_COMPLETE.
 */
package com.jalrifen.cimthreads;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSINetwork;
import com.jalrifen.cimdata.LSIPort;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimdata.LSISCSIAdapter;
import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimgui.MsgBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.snia.wbem.cim.CIMException;

public class LSIAutoDiscovery extends LSITimerTask 
{
	/**
	 * Per-host data looked up once in the constructor; every method reads its flags and passes it
	 * to each CIM query.
	 */
	private LSIHashData aHashData = null;
	private String ip;
	/**
	 * Loaded once for the class from the default locale; supplies the status label texts.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());


	protected LSIAutoDiscovery(String ip)
	{
		this.ip=ip;
		aHashData = LSIThreadManager.getSystemData(ip);
	}


	/**
	 * Walks adapter to ports to networks, loading fibre port and logical network data and handing
	 * each network to populateFCLoopInfo; does nothing unless the database is valid and the
	 * interrupt flag is clear.
	 */
	private void populateFCAdapterInfo(LSIFCAdapter thisAdapter)
	{
		if(aHashData.getDatabaseValid() == true && aHashData.getAutoDiscInt() == false){

		int loopCounter = 0;
		LSIFCAdapter aFCAdapter = thisAdapter;
		ArrayList portsOnAdapter = aFCAdapter.getPortsOnAdapter(aHashData);
		// A null port list returns before getDrives; an empty list still reaches getDrives.
		if(portsOnAdapter == null){
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
			System.out.println("AutoDiscovery: NO ports on adapter "+ aHashData.getHostName());
			return;
		}

		Iterator portIter = portsOnAdapter.iterator();
		// The flag is checked before each port, so a raised flag ends the walk early but getDrives
		// below still runs.
		while(portIter.hasNext() && aHashData.getAutoDiscInt() == false){
			LSIPort aPort = (LSIPort)portIter.next();
			aPort.getFibrePort(aHashData);
			ArrayList networkList = aPort.getNetworks(aHashData);
			if(networkList == null){ 	
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("AutoDiscovery: No networks on port PORT"+loopCounter);
				// A port with no network list is skipped; the remaining ports are still walked.
				continue;
			}
			Iterator networkIter = networkList.iterator();
			while(networkIter.hasNext() && aHashData.getAutoDiscInt() == false){
				LSINetwork aNetwork = (LSINetwork)networkIter.next();
				aNetwork.getLogicalNetwork(aHashData);
				populateFCLoopInfo(aNetwork);
			}
		}
		aFCAdapter.getDrives();
		}
	}

	/**
	 * Loads the ports and devices of one network, then for each device its SCSI interface, media
	 * and physical component.
	 */
	private void populateFCLoopInfo(LSINetwork aNetwork)
	{
		if(aHashData.getDatabaseValid() == true && aHashData.getAutoDiscInt() == false){

			ArrayList devicesOnNetwork = null;
			aNetwork.getPorts(aHashData);
			try{
				devicesOnNetwork = aNetwork.getDevices(aHashData);
			}
			catch(CIMException e){
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("AutoDiscovery: Error with getDevices"+ aHashData.getHostName());
				// Returning here or on a null device list skips checkInitialStatus at the end.
				return;
			}

			if(devicesOnNetwork == null){ 	
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("AutoDiscovery: No devices on port "+ aHashData.getHostName());
				return;
			}
			Iterator deviceIter = devicesOnNetwork.iterator();
			while(deviceIter.hasNext()){
				LSIDevice aDevice = (LSIDevice)deviceIter.next();
				try{
					aDevice.getDevice(aHashData);
				}
				catch(CIMException e){
					if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("AutoDiscovery: Error getDevice()");
					// A device whose getDevice fails is skipped; the rest are still loaded.
					continue;
				}
				aDevice.getSCSIInterface(aHashData);
				aDevice.getMediaPresent(aHashData);
				aDevice.getPhysicalComponent(aHashData);
			}
		}
		// Sits outside the guard, so it runs even when the database is invalid or the interrupt
		// flag is set.
		aHashData.getLSISystem().checkInitialStatus();
	}


	/**
	 * Loads the fibre channel adapter record for FC adapters, and controller, physical component,
	 * device software, driver, BIOS and firmware data for SCSI adapters.
	 */
	private void populateHostInfo()
	{		
		if(aHashData.getAutoDiscInt() == false){
			ArrayList adapterList = new ArrayList();
			try{
				adapterList = aHashData.getLSISystem().getAdapterList(aHashData);
			}
			catch(Exception e){	}

			if(adapterList.isEmpty()  )
			return;

			Iterator adapterIter = adapterList.iterator();
			while(adapterIter.hasNext() && aHashData.getAutoDiscInt() == false){
				Object nextItem = adapterIter.next();
				if(nextItem instanceof LSIFCAdapter){
					LSIFCAdapter aFCAdapter = (LSIFCAdapter)nextItem;
					aFCAdapter.getFibreChannelAdapter(aHashData);
				}else if(nextItem instanceof LSISCSIAdapter){					
					LSISCSIAdapter aSCSIAdapter = (LSISCSIAdapter)nextItem;									
					aSCSIAdapter.getSCSIController(aHashData);					
					aSCSIAdapter.getPhysicalComponent(aHashData);					
					aSCSIAdapter.getDeviceSoftware(aHashData);					
					aSCSIAdapter.getDriver().getSoftwareElement(aHashData);					
					aSCSIAdapter.getBIOS().getSoftwareElement(aHashData);					
					aSCSIAdapter.getFirmware().getSoftwareElement(aHashData);
				}
			}
		}
	}

	/**
	 * Has no database or interrupt check of its own; run checks the flag before each volume. Loads
	 * each member device the same way as the FC loop.
	 */
	private void populateIRVolumeInfo(LSIRaidVolume aIRVolume)
	{
		ArrayList irDevices = aIRVolume.getIRDevices();
		if(irDevices == null){
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())System.out.println("AutoDiscovery: No devices attached to  "+ aHashData.getHostName());
			return;
		}
		Iterator deviceIter = irDevices.iterator();
		while(deviceIter.hasNext()){

			LSIDevice aDevice = (LSIDevice)deviceIter.next();
			try{
				if(aDevice instanceof LSIDiskDrive)
					((LSIDiskDrive)aDevice).getDevice(aHashData);
				else
					aDevice.getDevice(aHashData);
			}
			catch(CIMException e){
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())System.out.println("AutoDiscovery: Error getDevice()");
				continue;
			}

			aDevice.getSCSIInterface(aHashData);						
			aDevice.getMediaPresent(aHashData);					
			aDevice.getPhysicalComponent(aHashData);		
		}
	
		// Skipped when the volume has no device list.
		aHashData.getLSISystem().checkInitialStatus();	

	}



	/**
	 * Discovers the adapter's devices and loads them by kind: disk drives, enclosure collections,
	 * or other devices.
	 */
	private void populateSCSIAdapterInfo(LSISCSIAdapter aSCSIAdapter)
	{
		

		if(aHashData.getDatabaseValid() == true && aHashData.getAutoDiscInt() == false){

			ArrayList scsiDevices = null;
			try{
				scsiDevices = aSCSIAdapter.discoverDevices(aHashData);
			}
			catch(CIMException e){
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("AutoDiscovery: Error with getDevices "+ aHashData.getHostName());
				return;
			}

			if(scsiDevices == null){ 	
				if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())System.out.println("AutoDiscovery: No devices attached to  "+ aHashData.getHostName());
				return;
			}
			Iterator deviceIter = scsiDevices.iterator();
			while(deviceIter.hasNext()){

				LSIDevice aDevice = (LSIDevice)deviceIter.next();
				try{
					if(aDevice instanceof LSIDiskDrive){
						((LSIDiskDrive)aDevice).getDevice(aHashData);
						aDevice.getSCSIInterface(aHashData);
						aDevice.getMediaPresent(aHashData);
						aDevice.getPhysicalComponent(aHashData);

					}else if(aDevice instanceof LSIEnclosureCollection){
							ArrayList enclosureElements = new ArrayList();
							enclosureElements.addAll(((LSIEnclosureCollection)aDevice).getEnclosureFans());
							enclosureElements.addAll(((LSIEnclosureCollection)aDevice).getEnclosurePowerSupplies());
							enclosureElements.addAll(((LSIEnclosureCollection)aDevice).getEnclosureNumericSensors());
							enclosureElements.add(((LSIEnclosureCollection)aDevice).getEnclosureAlarmDevice());
							enclosureElements.add(((LSIEnclosureCollection)aDevice).getEnclosureSafteDevice());
							Iterator enclDeviceIter = enclosureElements.iterator();
							while(enclDeviceIter.hasNext()){
								LSIDevice enclDevice = (LSIDevice)enclDeviceIter.next();
								enclDevice.getDevice(aHashData);
								enclDevice.getSCSIInterface(aHashData);
							}
							aDevice.getDevice(aHashData);
							aDevice.getPhysicalComponent(aHashData);
					}else{
						aDevice.getDevice(aHashData);
						aDevice.getSCSIInterface(aHashData);
						aDevice.getMediaPresent(aHashData);
						aDevice.getPhysicalComponent(aHashData);
					}
				}
				catch(CIMException e){
					if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())System.out.println("AutoDiscovery: Error getDevice()");
				}
			}
			
			// Runs only when the guard passed and device discovery did not fail or return null.
			aSCSIAdapter.getIRParsedList(aHashData);
			aSCSIAdapter.getEnclosureParsedList(aHashData);
			aHashData.getLSISystem().checkInitialStatus();	
		}
	}

	public void run() 
	{
		try
		{
			// Discovery runs only when the interrupt flag is clear and hasPriority(6) holds;
			// otherwise control goes straight to the completion steps below.
			if(aHashData.getAutoDiscInt() == false  && aHashData.hasPriority(6)){
				// Swing components are changed on the event dispatch thread, so label updates are
				// posted with invokeLater.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg5"));
						// Repaints the label at once when this runs on the event thread.
						CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().paintImmediately(0,0,CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getWidth(),CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getHeight());
					}
				});
				// Marked running before any CIM query so other code can see the pass in progress.
				aHashData.setAutoDiscovery(LSIHashData.THREAD_RUNNING);
				populateHostInfo();
				// Uses getAdapters, not the getAdapterList call in populateHostInfo, so the
				// adapters loaded there are the ones walked here.
				Iterator adapIter = aHashData.getLSISystem().getAdapters().iterator();
				while(adapIter.hasNext()){
					Object adapter = adapIter.next();

					if(adapter instanceof LSIFCAdapter && aHashData.getAutoDiscInt() == false )
					populateFCAdapterInfo((LSIFCAdapter)adapter);
					else if(adapter instanceof LSISCSIAdapter && aHashData.getAutoDiscInt() == false){
						populateSCSIAdapterInfo((LSISCSIAdapter)adapter);
						// After the adapter's devices are loaded, its RAID volumes are walked for
						// their member devices.
						Iterator devIter = ((LSISCSIAdapter)adapter).getDevices().iterator();
						while(devIter.hasNext() && aHashData.getAutoDiscInt() == false ){							
							Object thisDev =  devIter.next();
							if(thisDev instanceof LSIRaidVolume && aHashData.getAutoDiscInt() == false ){													
								populateIRVolumeInfo((LSIRaidVolume)thisDev);
							}
						}					
					}
				}
			}
		}
		catch(Exception e)
		{
			if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())System.out.println("Exception caught in AutoDiscovery: "+e);
			
            // Disconnect and the message box are posted as two events, so the host is dropped
            // before the box appears.
            SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {            	
				CIMLSIBrowser.gCIMLSIBrowser.disconnectHost(ip);

                        }
                    });
    		SwingUtilities.invokeLater(
    				new Runnable() {
    			public void run() {
    				new MsgBox(CIMLSIBrowser.gCIMLSIBrowser,true 
    						, 2
    						, 9
    				).setVisible(true);;
    			}
    		});
			
		}
		// Posted after the walk finishes, stops early, or fails, so the label always leaves the
		// running message.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().setText(resMessageBundle.getString("Action_Msg6"));
			}
		});
		// Set after the label update is posted, so the label may change after the state reads
		// complete.
		aHashData.setAutoDiscovery(LSIHashData.THREAD_COMPLETE);
	}
}
