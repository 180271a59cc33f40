/*
 * Adds port speed properties on top of the logical-device ones, for Fibre Channel adapters and for
 * targets reached through them. The speed pair comes from the adapter's PCI device id and, for
 * multi-speed devices, from the FC port speed mask. The object is then passed to the matching
 * setLogicalDeviceProps overload. setLogicalPortProps1 repeats the same speed mapping for an
 * adapter given directly, without the virtual-adapter or target handling.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class LogicalPort
   extends LogicalDevice
{

    /**
     * Reported as Speed when a multi-speed device returns a port speed mask other than 0 or 1.
     */
    private static final long UNKNOWN_SPEED = (long)999999999;
    private static final long ONE_GIG       = (long)1000000000;
    private static final long TWO_GIG       = (long)2000000000;


    /**
     * Accepts LsiVirtualFCAdapter, LsiTarget or LsiFCAdapter; any other object returns with no
     * property written.
     */
    protected void setLogicalPortProps (CIMInstance ci, Object object)
    {
        long            speed;
        long            maxSpeed;
        LsiFCAdapter    adapter=null;
        LsiTarget       target=null;

        // for Virtual we just act like bus with single device attached
        if( object instanceof LsiVirtualFCAdapter )
        {
            setLogicalDeviceProps (ci, (LsiAdapter)object);
            return;
        }
        else
        {
            if(object instanceof LsiTarget)
            {
                target = (LsiTarget)object;
                // The target's adapter index selects its entry in the system adapter list, and
                // that entry must be an LsiFCAdapter or the cast throws ClassCastException.
                adapter = (LsiFCAdapter)CimInitializer.ThisSystem.getAdapters ().get(target.getAdapterIndex());
            }
            else if(object instanceof LsiFCAdapter)
            {
                adapter = (LsiFCAdapter)object;
            }
            else
            {
                return;
            }
        }

        // Example: device id 0x0623 with port speed mask 1 gives Speed 2000000000 and MaxSpeed
        // 2000000000. Mask 0 gives Speed 1000000000 with MaxSpeed still 2000000000. Id 0x0621
        // gives 1000000000 for both without reading the port.
        switch (adapter.getIoc().getPciDeviceId())
        {
            // 1Gb
            case 0x0621:
                speed = maxSpeed = ONE_GIG;
                break;
            // 1Gb and 2Gb
            case 0x0622:
            case 0x0623:
            case 0x0624:
            case 0x0626:
            case 0x0627:
            case 0x0628:
                int             speedMask = adapter.getFcPort().getPortSpeed();

                switch (speedMask)
                {
                    case 0: // Should be 1 Gig Port
                    {
                        speed = ONE_GIG;
                        break;
                    }
                    case 1: // Should be 2 Gig Port
                    {
                        speed = TWO_GIG;
                        break;
                    }
                    default:
                    {
                        speed = UNKNOWN_SPEED;  // other speeds are not translated
                    }
                }
                maxSpeed = TWO_GIG;
                break;
           default:    // Should not happen that we get here so set speeds as unsupported
                speed = -1L;
                maxSpeed = -1L;
                break;
        }

        ci.setProperty( "Speed",    new CIMValue( new Long(speed), uInt64Cdt ) );
        ci.setProperty( "MaxSpeed", new CIMValue( new Long(maxSpeed), uInt64Cdt ) );

        // Targets take the target overload, so their availability follows the SCSI status;
        // adapters take the adapter overload, so theirs follows the IO unit state.
        if(object instanceof LsiTarget)
            setLogicalDeviceProps (ci, target);
        else if(object instanceof LsiAdapter)
            setLogicalDeviceProps (ci, adapter);
        return;
    }

    /**
     * Gives the same Speed and MaxSpeed that setLogicalPortProps gives a physical LsiFCAdapter,
     * then fills the adapter's device properties.
     */
    protected void setLogicalPortProps1 (CIMInstance ci, LsiFCAdapter adapter)
    {
        long    speed;
        long    maxSpeed;

        switch (adapter.getIoc().getPciDeviceId())
        {
            // 1Gb
            case 0x0621:
                speed = maxSpeed = ONE_GIG;
                break;
            // 1Gb and 2Gb
            case 0x0622:
            case 0x0623:
            case 0x0624:
            case 0x0626:
            case 0x0627:
            case 0x0628:
                int             speedMask = adapter.getFcPort().getPortSpeed();

                switch (speedMask)
                {
                    case 0: // Should be 1 Gig Port
                    {
                        speed = ONE_GIG;
                        break;
                    }
                    case 1: // Should be 2 Gig Port
                    {
                        speed = TWO_GIG;
                        break;
                    }
                    default:
                    {
                        speed = UNKNOWN_SPEED;  // other speeds are not translated
                    }
                }
                maxSpeed = TWO_GIG;
                break;
           default:    // Should not happen that we get here so set speeds as unsupported
                speed = -1L;
                maxSpeed = -1L;
                break;
        }

        ci.setProperty( "Speed",    new CIMValue( new Long(speed), uInt64Cdt ) );
        ci.setProperty( "MaxSpeed", new CIMValue( new Long(maxSpeed), uInt64Cdt ) );

        setLogicalDeviceProps (ci, adapter);

        return;
    }

}
