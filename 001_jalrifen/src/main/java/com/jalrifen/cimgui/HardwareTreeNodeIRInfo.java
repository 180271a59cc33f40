package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimthreads.LSIHashData;

/**
 * The user object of a integrated RAID volume node of the hardware tree, holding its LSIRaidVolume.
 */
public class HardwareTreeNodeIRInfo extends HardwareTreeNodeInfo {
	private LSIRaidVolume aLSIRaidVolume;

	public HardwareTreeNodeIRInfo(LSIHashData hashData, String name, String uniqueID, int type,
			LSIRaidVolume aLSIRaidVolume) {
		super(hashData, name, uniqueID, type);
		this.aLSIRaidVolume = aLSIRaidVolume;
	}

	public LSIRaidVolume getLSIRaidVolume() {
		return aLSIRaidVolume;
	}
}
