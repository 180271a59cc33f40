/*
 * Fills CIM_Sensor properties for a target: it sets SensorType to the analog value, then adds the
 * inherited logical device properties for the same target.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiSensorElement;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class Sensor extends LogicalDevice
{
    public Sensor()
    {
        super();
        ClassName = "CIM_Sensor";
    }

    protected void setSensorProps( CIMInstance   Ci,
                                   LsiTarget     Target,
                                   LsiSensorElement sensor )
    {
        final short analog = 2;
        Ci.setProperty( "SensorType", new CIMValue( new Short( analog ),
                                                    uInt16Cdt )  );

        setLogicalDeviceProps( Ci, Target );
    }
}
