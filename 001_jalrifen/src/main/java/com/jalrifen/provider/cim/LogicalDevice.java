/*
 * Fills the device-level CIM properties for an adapter or a target. Each overload first works out
 * an Availability value from the object's state. It then writes PowerManagementSupported as false,
 * Availability, and a fixed StatusInfo of 3. Finally it hands the instance to the logical-element
 * layer for the inherited properties. Adapter availability comes from the virtual-adapter check or
 * the IO unit's MPI status, and target availability comes from its SCSI status string after an ASC
 * check.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class LogicalDevice
    extends LogicalElement
{
    protected void setLogicalDeviceProps (CIMInstance ci, LsiAdapter adapter)
    {
        int     availability;
        short   statusInfo = 3;     // enabled

        // Tested before the IO unit is read, so getIoUnit is never called for a virtual adapter.
        if ( adapter instanceof LsiVirtualFCAdapter )    // Virtual adapters always available
        {
            availability = 3;       // running
        }
        else if (adapter.getIoUnit().getMpiStatus() == true)
        {
            availability = 3;       // running
        }
        else
        {
            availability = 2;       // offline
        }

        ci.setProperty( "PowerManagementSupported",
                        new CIMValue( new Boolean(false), boolCdt) );

        ci.setProperty( "Availability",
                        new CIMValue( new Integer(availability), uInt16Cdt) );

        ci.setProperty( "StatusInfo",
                        new CIMValue( new Short(statusInfo), uInt16Cdt) );

        setLogicalElementProps (ci, adapter);
    }

    protected void setLogicalDeviceProps ( CIMInstance ci, LsiTarget target )
    {
        int     availability;
        String  status;
        short   statusInfo = 3;     // enabled

        status = target.getScsiStatus();
        if (status != null)
        {
            // a non-zero ASC marks the target as failed
            if ( target.getASC () != 0 )
            {
                // The status is written to the target object rather than held locally, so the
                // change outlives this call and is what the Ok comparison below reads.
                target.setScsiStatus ( "Error" );
            }

            // Compared case-sensitively against Ok: Ok gives 3 (running), and Not Ready, Error or
            // any other text gives 2.
            if ( ( target.getScsiStatus().equals("Ok") ) == true )
            {
                availability = 3;   // running
            }
            else
            {
                // Not Ready, Error, or Other status assumed to be offline
                availability = 2;
            }
        }
        else
        {
            availability = 2;       // offline
        }

        ci.setProperty( "PowerManagementSupported",
                        new CIMValue( new Boolean(false), boolCdt) );

        ci.setProperty( "Availability",
                        new CIMValue( new Integer(availability), uInt16Cdt) );

        ci.setProperty( "StatusInfo",
                        new CIMValue( new Short(statusInfo), uInt16Cdt) );

        setLogicalElementProps (ci, target);
    }

}//class LogicalDevice
