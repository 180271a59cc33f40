package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSINetwork;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * The user object of a Fibre Channel loop node of the hardware tree, holding its LSINetwork.
 */
public class HardwareTreeNodeNetworkInfo extends HardwareTreeNodeInfo {
	private LSINetwork aLSINetwork;

	public HardwareTreeNodeNetworkInfo(LSIHashData hashData, String name, String uniqueID, int type,
			LSINetwork aLSINetwork) {
		super(hashData, name, uniqueID, type);
		this.aLSINetwork = aLSINetwork;
	}

	public LSINetwork getLSINetwork() {
		return aLSINetwork;
	}
}
