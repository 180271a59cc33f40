/*
 * Names the LSI_ProcessorDevice class and fills its instances only with the common logical device
 * properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class LsiProcessorDevice extends LogicalDevice
{
    public LsiProcessorDevice()
    {
        ClassName = "LSI_ProcessorDevice";
    }

    protected void setProcessorDeviceProps(
       CIMInstance Ci,
       LsiTarget t)
    {
        setLogicalDeviceProps(Ci, t);
    }
}
