/*
 * Represents one magneto-optical drive, identified by its CIM key vector and host IP, and
 * refreshes its availability and status from the cached instance list in that host's LSIHashData.
 * checkStatus finds the matching instance, updates the icon status and notifies LSIThreadManager
 * on a change. getIcon turns that icon status into an image.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * LSIMagnetoOpticalDrive provides the properties and methods for all Magneto Optical drives. Its private
 * variables are inherited from its base class (LSIDevice).
 */
public class LSIMagnetoOpticalDrive extends LSIDevice
{
    //constructor
    /**
     * @param v the keys
     * @param ip the IP address of the LSI box
     */
    public LSIMagnetoOpticalDrive( Vector v, String ip )
    {
        DeviceKeys = v;
        this.ip = ip;
    }

    public int checkStatus()
    {
        CIMInstance inst = null;
        CIMProperty prop = null;
        ArrayList instMODrive = null;

        LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

        checkDeviceProperties(aHashData, DeviceKeys);

        instMODrive = aHashData.getLSISystem().getInstMagnetoOpticalDrive();
        Iterator iter = instMODrive.iterator();

        while( iter.hasNext() )
        {
            inst = (CIMInstance)iter.next();
            // An instance matches when its key values include every value of DeviceKeys; only the
            // first match is used, because the loop breaks after handling it.
            if( !LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys)) )
            {
                continue;
            }

            prop = inst.getProperty("Availability");
            if( (prop.getValue() != null) && (prop.getValue().getValue() != null) )
            {
                // The UnsignedInt16 Availability value is used directly as an index, so it must
                // fall within the bounds of availStrings.
                Availability = availStrings[((UnsignedInt16)(prop.getValue().getValue())).intValue()];
            }
                
            prop = inst.getProperty("Status");
            if( prop.getValue() != null && prop.getValue().getValue() != null )
            {
                String compString = prop.getValue().getValue().toString();
                // The comparison ignores case, so an incoming "OK" against a stored "ok" counts as
                // unchanged and fires no notification.
                if (!compString.equalsIgnoreCase(getStatus()))
                {
                	// The status text is uppercased and looked up in LSISystem.StatusStrings,
                	// whose values are parsed as integers; text not found there keeps the default
                	// 2, which getIcon shows as the unknown image.
                	int statusInt = 2;
                    String status;
                    if ( (status = (String) LSISystem.StatusStrings.get (compString.toUpperCase())) != null)
                    	statusInt = Integer.parseInt(status);
                    setIconStatus(statusInt);
                    this.Status = compString;
                    LSIThreadManager.statusChanged(true, ip);
                }
            }
            else
            {
                Status = "Unknown";
                setIconStatus(1);
            }
            break;
        }
        // If no instance matches, nothing is updated and the previous icon status is returned.
        return getIconStatus();
    }
    
    /**
     * getIcon returns the icon representing the Magneto Optical drive
     * @return a javax.swing.ImageIcon object of one of the magneto optical drive icons
     */
    public javax.swing.ImageIcon getIcon()
    {
        String iconPath = null;
        switch( iconStatus )
        {
        case 0: // "Ok"
            iconPath = "/images/MagnetoOpticalDrive.gif";
            break;
        case 1: // "Warning"
            iconPath = "/images/MagnetoOpticalDriveWarn.gif";
            break;
        case 2: // "Unknown"
            iconPath = "/images/MagnetoOpticalDriveUnknown.gif";
            break;
        case 3: // "Error"
            iconPath = "/images/MagnetoOpticalDriveError.gif";
            break;
        default:
            iconPath = "/images/MagnetoOpticalDrive.gif";
            break;
        }

        return new javax.swing.ImageIcon(this.getClass().getResource(iconPath));
    }
}
