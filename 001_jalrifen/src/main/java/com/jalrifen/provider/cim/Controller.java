/*
 * Fills controller properties whose protocol and controlled-device limit depend on whether the
 * adapter is Fibre Channel.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class Controller extends LogicalDevice
{
	protected void setControllerProps(CIMInstance Ci, LsiAdapter Adapter)
	{
		short protSupported;
		int maxNumCont;
		
		// An LsiFCAdapter gets SCSI_FIBRE_CHANNEL_PROTOCOL and 128; every other adapter gets
		// SCSI_PARALLEL_INTERFACE and 15.
		if(Adapter instanceof LsiFCAdapter)
		{
			protSupported = SCSI_FIBRE_CHANNEL_PROTOCOL;
			maxNumCont = 128;
		}
		else
		{
			protSupported = SCSI_PARALLEL_INTERFACE;
			maxNumCont = 15;
		}
		Ci.setProperty("ProtocolSupported",
				new CIMValue(new Short(protSupported), uInt16Cdt));
		Ci.setProperty("MaxNumberControlled",
				new CIMValue(new Integer(maxNumCont), uInt32Cdt));
		// The adapter itself is passed as the device for the inherited logical-device properties.
		setLogicalDeviceProps(Ci, Adapter);
	}
	private static final int SCSI_PARALLEL_INTERFACE		=   9;
	private static final int SCSI_FIBRE_CHANNEL_PROTOCOL	=  10;
}
