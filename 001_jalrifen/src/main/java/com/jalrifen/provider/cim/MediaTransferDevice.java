/*
 * Adds no media-transfer properties of its own; the instance gets only the logical-device
 * properties of the target.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class MediaTransferDevice extends LogicalDevice
{

	protected void setMediaTransferDeviceProps(CIMInstance Ci, LsiTarget Target)
	{
		setLogicalDeviceProps(Ci, Target);
	}

}
