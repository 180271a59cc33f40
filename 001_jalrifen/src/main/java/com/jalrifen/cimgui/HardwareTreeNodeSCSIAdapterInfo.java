package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISCSIAdapter;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * The user object of a SCSI adapter node of the hardware tree, holding its LSISCSIAdapter.
 */
public class HardwareTreeNodeSCSIAdapterInfo extends HardwareTreeNodeInfo {
	private LSISCSIAdapter aLSISCSIAdapter;

	public HardwareTreeNodeSCSIAdapterInfo(LSIHashData hashData, String name, String uniqueID, int type,
			LSISCSIAdapter aLSISCSIAdapter) {
		super(hashData, name, uniqueID, type);
		this.aLSISCSIAdapter = aLSISCSIAdapter;
	}

	public LSISCSIAdapter getLSISCSIAdapter() {
		return aLSISCSIAdapter;
	}
}
