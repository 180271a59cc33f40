/*
 * Tracks one numeric sensor of a system, matched by its key values, and reads its Status and
 * CurrentReading from instances cached for the system's ip. getDevice first runs the shared
 * LSIDevice discovery, then blocks until the device cache holds the numeric sensor list, and
 * copies the reading into currentTemperature. Later, checkStatus rescans the LSISystem's sensor
 * list, updates Status, the icon status and the reading, and tells LSIThreadManager when the
 * status text changed. getIcon turns the icon status into one of three images.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSINumericSensor extends LSIDevice 
{
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());

	/**
	 * keys identify the sensor's CIM instance; p is the ip that checkStatus passes to
	 * LSIThreadManager.getSystemData to find this system's data.
	 */
	public LSINumericSensor(Vector keys, String p)
	{
		DeviceKeys = keys;
		ip = p;
	}

	/**
	 * Updates Status from the cached instance matching DeviceKeys, and raises statusChanged only
	 * when the status text changes, compared case-insensitively. Returns the icon status, which
	 * changes with a status text found in LSISystem.StatusStrings.
	 */
	public int checkStatus() {
		ArrayList instNumericSensor = null;
		CIMInstance inst = null;
		Iterator iter = null;
		CIMProperty prop = null;
		
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

        instNumericSensor = aHashData.getLSISystem().getInstNumericSensor();
		
        for (iter = instNumericSensor.iterator(); iter.hasNext();) {
			inst = (CIMInstance) iter.next();
			// A match needs the instance's key values to include every value in DeviceKeys; extra
			// keys on the instance are allowed.
			if ((LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys))) == false) 
                continue;

            // The device being checked is found in the list; now update
            // its status and current temperature.
            prop = inst.getProperty("Status");
            CIMValue val;
            String compString, status ;

            if ((val = prop.getValue()) != null && val.getValue() != null) {
                compString = prop.getValue().getValue().toString();
                if (!compString.equalsIgnoreCase(getStatus())) {
                    // The text is upper-cased for the lookup, so "ok" and "OK" find the same
                    // entry. The entry is a numeric string that becomes the icon status. A text
                    // missing from the table leaves the icon status as it was, while Status still
                    // takes the new text.
                    if ((status = (String) LSISystem.StatusStrings.get(compString.toUpperCase())) != null) {
                        setIconStatus(Integer.parseInt(status));
                    }

                    Status = compString;
                    LSIThreadManager.statusChanged(true, ip);
                }

            } else { // Failed to get value.
               // This path neither notifies LSIThreadManager nor changes the icon status.
               Status = "Unknown";
            }


            prop = inst.getProperty("CurrentReading");

            val = prop.getValue();

            if (val != null) {

                // The reading is refreshed on every call in which the matching instance has a
                // value, even when the status did not change.
                if (val.getValue() != null)
                    currentTemperature = ((Integer) val.getValue()).intValue();
            }

            // Only the first matching instance is used.
            break;
		}

        return this.getIconStatus();
	}

	public void getDevice(LSIHashData aHashData) 
    {
		ArrayList searchList = null;
		Iterator iter2 = null;
        CIMProperty prop = null;
        CIMValue val = null;

        try
        {
            super.getDevice(aHashData);
        }

        catch (CIMException e)
        {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("Error in super.getDevice() of NumericSensor");
        }

        // wait releases the lock until another thread notifies it. The loop checks the list again
        // after each wakeup, and an interrupt only leads to another check.
        synchronized( aHashData.getDeviceCache().getDeviceLock())
        {
            while ((searchList = aHashData.getDeviceCache().getInstNumericSensor()) == null)
            {
                try
                {
                    aHashData.getDeviceCache().getDeviceLock().wait();
                }
                catch (InterruptedException e)
                {

                }
            }
        }
        
		for (iter2 = searchList.iterator(); iter2.hasNext();) 
        {
			CIMInstance inst = (CIMInstance) iter2.next();
			
            // The direction is reversed from checkStatus: here every key value of the instance
            // must appear in DeviceKeys.
            if (!(LSIUtil.getKeyValues(DeviceKeys).containsAll(LSIUtil.getKeyValues(inst.getKeyValuePairs()))))
                continue;
	
			// The device being discovered is found in the list, getinfo
			prop = inst.getProperty("CurrentReading");
			if ((val = prop.getValue()) != null && val.getValue() != null) 
                {

                    currentTemperature = ((Integer) val.getValue()).intValue();
			}
			break;
		}
	}

	public ImageIcon getIcon() {
		String iconPath = null;

		// Status 0 and 1 share the warning image. Status 2 and any unlisted value show the normal
		// image, and 3 shows the error image.
		switch (iconStatus) {
			case 0:
            	iconPath = "/images/sensorWarn.gif";
				break;
			case 1:
            	iconPath = "/images/sensorWarn.gif";
				break;
		
			case 2:
            	iconPath = "/images/sensorG.gif";
				break;

			case 3:
            	iconPath = "/images/sensorError.gif";
				break;

			default:
            	iconPath = "/images/sensorG.gif";
				break;
		}
		
		return new ImageIcon(this.getClass().getResource(iconPath));
	}

	public int getTemperature() {
		return currentTemperature;
	}

    private int currentTemperature;
}
