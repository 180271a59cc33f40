/*
 * Registers CIM_PowerSupply and fills its instances with only the logical-device properties of the
 * target.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class PowerSupply extends LogicalDevice
{

	public PowerSupply()
	{
		ClassName = "CIM_PowerSupply";
	}

	protected void setPowerSupplyProps(CIMInstance Ci, LsiTarget Target)
	{
		setLogicalDeviceProps(Ci, Target);
	}
}
