package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * The user object of a Fibre Channel adapter node (type FCADAPTER or REALFCADAPTER) of the hardware
 * tree, holding its LSIFCAdapter.
 */
public class HardwareTreeNodeFCAdapterInfo extends HardwareTreeNodeInfo {
	private LSIFCAdapter aLSIFCAdapter;

	public HardwareTreeNodeFCAdapterInfo(LSIHashData hashData, String name, String uniqueID, int type,
			LSIFCAdapter aLSIFCAdapter) {
		super(hashData, name, uniqueID, type);
		this.aLSIFCAdapter = aLSIFCAdapter;
	}

	public LSIFCAdapter getLSIFCAdapter() {
		return aLSIFCAdapter;
	}
}
