/*
 * Builds CIM_NumericSensor instances: units and the current reading come from the sensor element's
 * temperature, and the Sensor base class setter fills the rest.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiSensorElement;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class NumericSensor extends Sensor
{

	public NumericSensor()
	{
		ClassName = "CIM_NumericSensor";
	}

	protected void setNumericSensorProps(CIMInstance Ci, LsiTarget Target, LsiSensorElement sensor)
	{
		/* BaseUnits 2: degrees C */
		Ci.setProperty("BaseUnits", new CIMValue(new Short((short)2), uInt16Cdt));
		// The temperature is stored as a signed 32-bit value, so readings below zero are kept.
		Ci.setProperty("CurrentReading", new CIMValue(new Integer(sensor.getTemperature()), sInt32Cdt));

		setSensorProps(Ci, Target, sensor);
	}
}
