package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/** 
 * The CIM_ControlledBy association has the same definition as
 * CIM_DeviceConnection; see that class for more information.
 */
public class A_ControlledBy extends A_DeviceConnection
{
	/**
	 * Sets NegotiatedSpeed and NegotiatedDataWidth exactly as CIM_DeviceConnection does; no
	 * ControlledBy-specific property is added.
	 */
	protected void setControlledByProps(CIMInstance Ci, LsiAdapter Adapter, LsiTarget Target){
		setDeviceConnectionProps(Ci, Adapter, Target);  // CIM_ControlledBy inherits from CIM_DeviceConnection
	}
}
