/*
 * Models an alarm device as a CIM logical device whose alarm-specific properties come from a
 * buzzer element.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiBuzzerElement;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class AlarmDevice extends LogicalDevice 
{
	public AlarmDevice()
	{
		ClassName = "CIM_AlarmDevice";
	}
	protected void setAlarmDeviceProps(CIMInstance Ci, LsiTarget Target,
				LsiBuzzerElement buzzer)
	{
		// AudibleAlarm and Urgency are fixed; only AudioIndicatorIsDisabled varies, following the
		// buzzer's muted state.
		Ci.setProperty("AudibleAlarm",
				new CIMValue(new Boolean(true), boolCdt));
		Ci.setProperty("Urgency",
				new CIMValue(new Short((short) 5), uInt16Cdt));
		boolean muted = buzzer.getMuted();
		Ci.setProperty("AudioIndicatorIsDisabled",
				new CIMValue(new Boolean(muted), boolCdt));
		setLogicalDeviceProps(Ci, Target);
	}
}
