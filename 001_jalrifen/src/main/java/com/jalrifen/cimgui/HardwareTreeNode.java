/*
 * Builds the hardware tree lazily: each node wraps a HardwareTreeNodeInfo, and explore adds its
 * children on demand, from the data model reached through that info's LSIHashData and chosen by
 * the info's type. A host node waits for autodiscovery and then adds FC and SCSI adapter children.
 * Adapter, loop, IR volume and enclosure nodes in turn add loop, device, volume and enclosure
 * children beneath themselves. The explored flag stops a completed node from being filled again.
 * isBranch, used by both explore and getAllowsChildren, decides which node types may hold children
 * at all.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSINetwork;
import com.jalrifen.cimdata.LSIPort;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimdata.LSISCSIAdapter;
import com.jalrifen.cimthreads.LSIHashData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * HardwareTreeNode is a DefaultMutableTreeNode of the hardware tree whose
 * user object is a HardwareTreeNodeInfo.
 */
public class HardwareTreeNode extends DefaultMutableTreeNode {
    /**
     * Labels for node names come from the MessageBundle resource bundle for the default locale.
     * The bundle is loaded once, when the class is initialised, and is shared by every node.
     */
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle(
    		   "MessageBundle",
        	        Locale.getDefault());

    /**
     * Set only when an explore case runs to its end. The early returns in explore leave it false,
     * so a later call runs that case again from the start.
     */
    private boolean explored  = false;
    
    /**
     * Leaves the user object unset. One must be set before isBranch, explore or getAllowsChildren
     * are used, since each reads it through getTreeNode and its type.
     */
    public HardwareTreeNode() {
    }

    /**
     * Stores the info as the user object. Whether children are shown is then decided by the
     * overridden getAllowsChildren, not by a flag passed here.
     */
    public HardwareTreeNode(HardwareTreeNodeInfo TreeNode) {
	setUserObject(TreeNode);
   }

    public HardwareTreeNode(Object userObject) {
        super(userObject);
    }

    /**
     * The flag is kept by the superclass, while getAllowsChildren in this class reports isBranch
     * instead.
     */
    public HardwareTreeNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    /**
     * Wraps the info in a new node and appends it as this node's last child, so children appear in
     * the order they are added. The new node is returned, although explore does not use it.
     */
    public HardwareTreeNode addChild(HardwareTreeNodeInfo HTNI){
    	HardwareTreeNode newNode = new HardwareTreeNode(HTNI);
    	add(newNode);
    	return (newNode);
    }
    
    /**
     * Leaf types return at once. For any other node not yet explored, the switch on the info type
     * adds children. A type with no case here adds nothing and stays unexplored.
     */
    public void explore(){
    	if (!isBranch()){
    		return;
    	}
    	
    	if (!isExplored()){
    		HardwareTreeNodeInfo treeNode = getTreeNode();
    		switch(treeNode.getType()){
    		case HardwareTreeNodeInfo.HOST:
    		    // This empty list is only a starting value; it is replaced by getAdapters once
    		    // discovery has finished.
    		    ArrayList AdapterArray = new ArrayList();
        		LSIHashData hashData = treeNode.getHashData();
        		
        		// if the host data are not accurate, return
        		if (!hashData.getLSISystem().isDataAccurate()){
        			// Returning here leaves the node unexplored, so the accuracy check is repeated
        			// on the next call.
        			return;
        		}
        		
        		// wait until autodiscovery is complete
        		while (hashData.getAutoDiscovery() != LSIHashData.THREAD_COMPLETE){
        			// The calling thread sleeps in 500 ms steps, with no upper bound, until the
        			// discovery state is THREAD_COMPLETE or discovery is reported as failed. A
        			// failure returns with no children added.
        			if (hashData.getIsDiscoveryFailed()) return;

        			try{
        				// An interrupt is caught and ignored, so the loop simply polls again.
        				Thread.sleep(500); // sleep for .5 sec.
        			} catch(InterruptedException ex)    {
        			}
        		}
        		AdapterArray = hashData.getLSISystem().getAdapters();

        		// With no adapters, a MsgBox is shown and the node stays unexplored, so each later
        		// explore shows the box again.
        		if (AdapterArray.isEmpty()){
        			MsgBox frame1 = new MsgBox(CIMLSIBrowser.gCIMLSIBrowser, true, 0, 4);
        			frame1.setVisible(true);
        			return;
        		}
    		
        		HardwareTreeNodeFCAdapterInfo aFCAdapterInfo;
        		HardwareTreeNodeSCSIAdapterInfo aSCSIAdapterInfo;

        		Iterator IterAdapters = AdapterArray.iterator();        		
        		// Items that are neither FC nor SCSI adapters are skipped. Each child info carries
        		// the same hash data, the adapter's name, its device ID as the unique ID, a type
        		// constant and the adapter object, in list order.
        		while (IterAdapters.hasNext()){
        			Object oTemp=IterAdapters.next();

        			if (oTemp instanceof LSIFCAdapter){
        				LSIFCAdapter aFCAdapter = (LSIFCAdapter)oTemp;
        			
        				aFCAdapterInfo = new HardwareTreeNodeFCAdapterInfo(treeNode.getHashData(), aFCAdapter.getName(),
        						aFCAdapter.getDeviceID(), HardwareTreeNodeInfo.FCADAPTER, aFCAdapter); 

        				addChild(aFCAdapterInfo);
        			} else if (oTemp instanceof LSISCSIAdapter){
        				LSISCSIAdapter aSCSIAdapter = (LSISCSIAdapter)oTemp;
        				
        				aSCSIAdapterInfo = new HardwareTreeNodeSCSIAdapterInfo(treeNode.getHashData(), aSCSIAdapter.getName(),
        						aSCSIAdapter.getDeviceID(), HardwareTreeNodeInfo.SCSIADAPTER, aSCSIAdapter);
        				addChild(aSCSIAdapterInfo);
        			} 
        		}

        		explored = true;
        		break;
    		case HardwareTreeNodeInfo.FCADAPTER:
    			// Numbers the loop nodes across all ports of this adapter, not per port, and only
    			// advances when a node is added. For example, ports with networks A, B and C give
    			// labels ending in 0, 1 and 2.
    			int loopCounter = 0;
        		LSIFCAdapter aFCAdapter = ((HardwareTreeNodeFCAdapterInfo)treeNode).getLSIFCAdapter();
    			
        		// see if this is a virtual adapter
        		if (aFCAdapter.isVirtual()){
        			ArrayList RealAdapters = aFCAdapter.getRealFibreChannelAdapters();
        			
            		HardwareTreeNodeFCAdapterInfo realFCAdapterInfo;
            		Iterator IterRealAdapters = RealAdapters.iterator();
            		
            		while (IterRealAdapters.hasNext()){
            			LSIFCAdapter realFCAdapter = (LSIFCAdapter)IterRealAdapters.next();
            			
            			realFCAdapterInfo = new HardwareTreeNodeFCAdapterInfo(treeNode.getHashData(), realFCAdapter.getName(),
        						realFCAdapter.getDeviceID(), HardwareTreeNodeInfo.REALFCADAPTER, realFCAdapter); 
            			addChild(realFCAdapterInfo);
            		}
        					
        		}
        		
        		// depending on this being a virtual or physical, the unique id's will or won't match.
        		// so both can be handled this way.

        		if (aFCAdapter.getDeviceID().equalsIgnoreCase(treeNode.getUniqueID())){
            		// Ports are listed only when the adapter's device ID matches the node's unique
            		// ID, ignoring case. On a mismatch the node ends with just the real-adapter
            		// children added above.
            		ArrayList AdapterPorts = aFCAdapter.getPorts();

            		// Returning here leaves the node unexplored, and any real-adapter children
            		// already added stay in place.
            		if (AdapterPorts == null){
            			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()){
            				System.out.println("No ports on adapter " + treeNode.getName());
            			}
            			return;
            		}
            		
            		HardwareTreeNodeNetworkInfo networkInfo;
            		Iterator IterPorts = AdapterPorts.iterator();
            		
            		while (IterPorts.hasNext()){
            			LSIPort aPort = (LSIPort)IterPorts.next();
            			ArrayList aNetworksArray = aPort.getPortNetworks();
            			
                		if (aNetworksArray == null){
                			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()){
                				System.out.println("No networks on port " + loopCounter);
                			}
                			// A port without a network list is skipped; later ports are still
                			// visited.
                			continue;
                		}
            			
                		Iterator IterNetworks = aNetworksArray.iterator();
                		

                		while(IterNetworks.hasNext()){
                			LSINetwork aNetwork = (LSINetwork)IterNetworks.next();
                			// Networks with a null name are skipped and use no loop number. The
                			// network's name becomes the loop node's unique ID, which the LOOP
                			// case later compares against the network.
                			if(aNetwork.getName() != null)
                			{
                			networkInfo = new HardwareTreeNodeNetworkInfo(treeNode.getHashData(), 
                					resMessageBundle.getString("Tab_Name8") + loopCounter++, aNetwork.getName(), HardwareTreeNodeInfo.LOOP, 
                					aNetwork);
                			
                			addChild(networkInfo);
                			}
                		}
                		
            		}
            		
        		}
        		explored = true;
        		break;
    		case HardwareTreeNodeInfo.SCSIADAPTER:
    			LSISCSIAdapter aSCSIAdapter = ((HardwareTreeNodeSCSIAdapterInfo)treeNode).getLSISCSIAdapter();
        		// Each device becomes a child according to its class: a RAID volume becomes an
        		// IRVOLUME branch, an enclosure collection becomes an ENCLOSUREDEVICE branch, and
        		// anything else becomes a DEVICE leaf.
        		ArrayList adapterDevices = aSCSIAdapter.getDevices();
        		if (adapterDevices == null){
        			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()){
        				System.out.println("No devices attached to  " + treeNode.getName());
        			}
        			return;
        		}
        		
        		HardwareTreeNodeDeviceInfo deviceInfo;
        		Iterator IterDevices = adapterDevices.iterator();
        		
        		while (IterDevices.hasNext()){
        			LSIDevice aDevice = (LSIDevice)IterDevices.next();
        			if (aDevice instanceof LSIRaidVolume){
        				// devices for hba are the integrated raid volumes
        				String deviceName;
        				// Striped volumes are labelled ISVolume and other volumes TreeNode_Name1,
        				// each followed by the bus, target ID and LUN, for example " - (0,2,0)".
        				if (((LSIRaidVolume)aDevice).isStriped()){
            				deviceName = resMessageBundle.getString("ISVolume") + " - (" + aDevice.getSCSITargetBus() + "," +
            					aDevice.getSCSITargetId() + "," + aDevice.getSCSITargetLun() + ")";
        				} else {
            				deviceName = resMessageBundle.getString("TreeNode_Name1") + " - (" + aDevice.getSCSITargetBus() + "," +
        					aDevice.getSCSITargetId() + "," + aDevice.getSCSITargetLun() + ")";
        				}
            				
        				HardwareTreeNodeIRInfo IRVolumeInfo = new HardwareTreeNodeIRInfo(treeNode.getHashData(), 
            					deviceName, aDevice.getDeviceID(), HardwareTreeNodeInfo.IRVOLUME, (LSIRaidVolume)aDevice);
        				addChild(IRVolumeInfo);
        				
        			} else if (aDevice instanceof LSIEnclosureCollection){
        				// this is an enclosure device
        				String deviceName = aDevice.getManufacturer() + " - " + resMessageBundle.getString("Tab_Name12");
        				
        				deviceInfo = new HardwareTreeNodeDeviceInfo(treeNode.getHashData(), 
        						deviceName, aDevice.getDeviceID(), HardwareTreeNodeInfo.ENCLOSUREDEVICE, aDevice);
        				addChild(deviceInfo);
        				
        			} else {   			
        				// A plain device is named by its manufacturer and its bus, target ID and
        				// LUN, giving for example manufacturer + "- (0,3,0)".
        				String deviceName =aDevice.getManufacturer() + "- (" + aDevice.getSCSITargetBus() + "," +
        				aDevice.getSCSITargetId() +
        				"," + aDevice.getSCSITargetLun() + ")";
        			
        				deviceInfo = new HardwareTreeNodeDeviceInfo(treeNode.getHashData(), 
        						deviceName, aDevice.getDeviceID(), HardwareTreeNodeInfo.DEVICE, aDevice);
        				addChild(deviceInfo);
        			} 
        		}
        		// The system status check runs only after every device child has been added, and
        		// before the node is marked explored.
        		treeNode.getHashData().getLSISystem().checkInitialStatus();
        		explored = true;
        		
        		break;
    		case HardwareTreeNodeInfo.LOOP:
        		LSINetwork aNetwork = ((HardwareTreeNodeNetworkInfo)treeNode).getLSINetwork();
        		
        		// see if this is correct network
        		if (aNetwork.getName().equals(treeNode.getUniqueID())){
        			ArrayList networkDevices = aNetwork.getNetworkDevices();
            		if (networkDevices == null){
            			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()){
            				System.out.println("No devices on port " + treeNode.getName());
            			}
            			// Returning here leaves the node unexplored, so the device list is read
            			// again on the next expansion.
            			return;
            		}
        		
            		Iterator IterDevices1 = networkDevices.iterator();
            		
            		while (IterDevices1.hasNext()){
            			LSIDevice aDevice = (LSIDevice)IterDevices1.next();
            			String deviceName =aDevice.getManufacturer() + "- (" + aDevice.getSCSITargetBus() + "," +
                			aDevice.getSCSITargetId() +
                			"," + aDevice.getSCSITargetLun() + ")";
                    			
            			deviceInfo = new HardwareTreeNodeDeviceInfo(treeNode.getHashData(), 
            					deviceName, aDevice.getDeviceID(), HardwareTreeNodeInfo.DEVICE, aDevice);
            			addChild(deviceInfo);
            		}
        		}
        		treeNode.getHashData().getLSISystem().checkInitialStatus();
        		explored = true;
        		break;
    		case HardwareTreeNodeInfo.IRVOLUME:
        		LSIRaidVolume aIRVolume = ((HardwareTreeNodeIRInfo)treeNode).getLSIRaidVolume();
        		
        		// Member drives of the volume become DEVICE leaves, named by manufacturer and SCSI
        		// target ID only.
        		ArrayList IRDevices = aIRVolume.getIRDevices();
        		if (IRDevices == null){
        			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()){
        				System.out.println("No devices attached to  " + treeNode.getName());
        			}
        			return;
        		}

        		Iterator IterIRDevices = IRDevices.iterator();
        		
        		while (IterIRDevices.hasNext()){
        			LSIDevice aDevice = (LSIDevice)IterIRDevices.next();
       			
        			String mfrName = aDevice.getManufacturer();
        			
        			// For a non-striped volume, a disk drive with no manufacturer that is a hot
        			// spare is labelled with the bracketed TreeNode_Name2 text instead. Any other
        			// drive with no manufacturer keeps the null value.
        			if ((!aIRVolume.isStriped()) && (mfrName == null)){
        				if (aDevice instanceof LSIDiskDrive)
        					if (((LSIDiskDrive)aDevice).getIsHotSpare()){
        						mfrName = "(" + resMessageBundle.getString("TreeNode_Name2") + ")";
        					}
        			}
        			
        			// Bus and LUN are left out of the name, so a drive with target 4 is shown as
        			// mfrName + "- (4)".
        			String deviceName = mfrName + "- (" + 
        				aDevice.getSCSITargetId() + ")";
                			
        			deviceInfo = new HardwareTreeNodeDeviceInfo(treeNode.getHashData(), 
        					deviceName, aDevice.getDeviceID(), HardwareTreeNodeInfo.DEVICE, aDevice);
        			addChild(deviceInfo);
        		}
        		
        		treeNode.getHashData().getLSISystem().checkInitialStatus();
        		explored = true;
        		break;
    		case HardwareTreeNodeInfo.ENCLOSUREDEVICE:
    			LSIDevice aEncDevice = ((HardwareTreeNodeDeviceInfo)treeNode).getLSIDevice();

    			
    			// The first child is the enclosure's SAFTE device, labelled Tab_Name20 with its
    			// bus, target ID and LUN.
    			String deviceName = resMessageBundle.getString("Tab_Name20")+" (" + 
    			((LSIEnclosureCollection)aEncDevice).getEnclosureSafteDevice().getSCSITargetBus() + "," +
    			((LSIEnclosureCollection)aEncDevice).getEnclosureSafteDevice().getSCSITargetId() + "," + 
    			((LSIEnclosureCollection)aEncDevice).getEnclosureSafteDevice().getSCSITargetLun() + ")";
    			LSIDevice safteDevice = ((LSIEnclosureCollection)aEncDevice).getEnclosureSafteDevice();
    			// This child takes the collection's device ID as its unique ID, while its info
    			// holds the SAFTE device itself.
    			deviceInfo = new HardwareTreeNodeDeviceInfo(treeNode.getHashData(), 
    					deviceName, aEncDevice.getDeviceID(), HardwareTreeNodeInfo.DEVICE, safteDevice);
    			addChild(deviceInfo);
    			
    			// The enclosure's SCSI devices follow the SAFTE child, in list order. RAID volumes
    			// become IRVOLUME branches named as in the SCSI adapter case, and all other
    			// devices become DEVICE leaves.
    			ArrayList aEnclosureDevices = ((LSIEnclosureCollection)aEncDevice).getEnclosureScsiDevices();
        		Iterator IterEDevices = aEnclosureDevices.iterator();
        		
        		while (IterEDevices.hasNext()){
        			LSIDevice aDrive = (LSIDevice)IterEDevices.next();
        			
        			if (aDrive instanceof LSIRaidVolume){
        				// devices for hba are the integrated raid volumes
        				if (((LSIRaidVolume)aDrive).isStriped()){
            				deviceName = resMessageBundle.getString("ISVolume") + " - (" + aDrive.getSCSITargetBus() + "," +
            					aDrive.getSCSITargetId() + "," + aDrive.getSCSITargetLun() + ")";
        				} else {
            				deviceName = resMessageBundle.getString("TreeNode_Name1") + " - (" + aDrive.getSCSITargetBus() + "," +
        					aDrive.getSCSITargetId() + "," + aDrive.getSCSITargetLun() + ")";
        				}
            				
        				HardwareTreeNodeIRInfo IRVolumeInfo = new HardwareTreeNodeIRInfo(treeNode.getHashData(), 
        					deviceName, aDrive.getDeviceID(), HardwareTreeNodeInfo.IRVOLUME, (LSIRaidVolume)aDrive);
        				addChild(IRVolumeInfo);
        			} else {   			
        				deviceName =aDrive.getManufacturer() + "- (" + aDrive.getSCSITargetBus() + "," +
        				aDrive.getSCSITargetId() + "," + aDrive.getSCSITargetLun() + ")";

        				deviceInfo = new HardwareTreeNodeDeviceInfo(treeNode.getHashData(), 
        						deviceName, aDrive.getDeviceID(), HardwareTreeNodeInfo.DEVICE, aDrive);
        				addChild(deviceInfo);
        			}
        		}
        		    			
        		// This case marks the node explored without calling checkInitialStatus, unlike the
        		// SCSI adapter, loop and IR volume cases.
        		explored = true;
        		break;
    		}
    	}

    }
    
    /**
     * Returns whether this node can have children, which is the case
     * exactly when it is a branch node.
     */
    @Override
	public boolean getAllowsChildren() {
        return isBranch();
    }

    /**
     * Returns this node's user object, its HardwareTreeNodeInfo.
     */
    public HardwareTreeNodeInfo getTreeNode() {
        return (HardwareTreeNodeInfo) getUserObject();
    }

    /**
     * True only after one of explore's cases has finished adding children to this node.
     */
    public boolean isExplored() {
        return explored;
    }

    /**
     * Devices and the real adapters under a virtual FC adapter get no children; every other
     * node is a branch, and the tree model (asking allowsChildren) shows it expandable before
     * explore has added its children.
     */
    public boolean isBranch() {
        // Reads the type through the user object each time, so the answer follows the info
        // currently set on the node.
        int type = getTreeNode().getType();
        return type != HardwareTreeNodeInfo.DEVICE && type != HardwareTreeNodeInfo.REALFCADAPTER;
    }
}
