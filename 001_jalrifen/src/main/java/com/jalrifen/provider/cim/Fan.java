/*
 * Provider for CIM_Fan: the constructor fixes the class name, and property filling is handed
 * unchanged to setCoolingDeviceProps.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 * Expose the CIM_Fan class.
 *
 */
public class Fan extends CoolingDevice{

    public Fan(){
        ClassName = "CIM_Fan";
    }

    protected void setFanProps(CIMInstance Ci, LsiTarget Target){
        setCoolingDeviceProps(Ci, Target);
    }//setFanProps

}
