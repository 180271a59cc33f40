package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * The user object of a device or enclosure node (type DEVICE or ENCLOSUREDEVICE) of the hardware
 * tree, holding its LSIDevice.
 */
public class HardwareTreeNodeDeviceInfo extends HardwareTreeNodeInfo {
	private LSIDevice aLSIDevice;

	public HardwareTreeNodeDeviceInfo(LSIHashData hashData, String name, String uniqueID, int type,
			LSIDevice aLSIDevice) {
		super(hashData, name, uniqueID, type);
		this.aLSIDevice = aLSIDevice;
	}

	public LSIDevice getLSIDevice() {
		return aLSIDevice;
	}
}
