/*
 * Names the CIM_CoolingDevice class and fills its instances only with inherited logical-device
 * properties taken from a target.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class CoolingDevice extends LogicalDevice 
{
	public CoolingDevice()
	{
		ClassName = "CIM_CoolingDevice";
	}
	protected void setCoolingDeviceProps(CIMInstance Ci, LsiTarget Target)
	{
		setLogicalDeviceProps(Ci, Target);
	}
}
