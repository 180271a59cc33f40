/*
 * Tracks one power supply, matched by its key values, and keeps its Status in step with the
 * instances cached in the system's LSISystem. getDevice runs only the shared LSIDevice discovery,
 * and prints a CIMException in debug mode instead of passing it on. checkStatus rescans the cached
 * list, updates the status and icon status, and notifies LSIThreadManager when the text changed.
 * getIcon shows the same image whatever the status.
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

public class LSIPowerSupply extends LSIDevice 
{

    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());

	/**
	 * keys identify the power supply's CIM instance; p is the ip that selects this system's data
	 * in LSIThreadManager.
	 */
	public LSIPowerSupply(Vector keys, String p)
	{
		DeviceKeys = keys;
		ip = p;
	}

	/**
	 * An instance matches when its key values include all of DeviceKeys. statusChanged fires only
	 * when the status text changes, compared case-insensitively. The returned icon status changes
	 * with a status text found in LSISystem.StatusStrings.
	 */
	public int checkStatus() {
		ArrayList instPowerSupply = null;
		CIMInstance inst = null;
		Iterator iter = null;
		CIMProperty prop = null;
		
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

        instPowerSupply = aHashData.getLSISystem().getInstPowerSupply();

        for (iter = instPowerSupply.iterator(); iter.hasNext();) {
			inst = (CIMInstance) iter.next();
			if ((LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(LSIUtil.getKeyValues(DeviceKeys))) == false) 
                continue;

            // The device being checked is found in the list.  Now
			// update its status.
            prop = inst.getProperty("Status");
            String compString, status = null;

            // A missing Status value sets "Unknown" without notifying LSIThreadManager or changing
            // the icon status.
            if (prop.getValue() != null && prop.getValue().getValue() != null) {
                compString = prop.getValue().getValue().toString();

                if (!compString.equalsIgnoreCase(getStatus())) {
                    // The lookup uses the upper-cased text; a text missing from the table leaves
                    // the icon status unchanged while Status still takes the new text.
                    if ((status = (String) LSISystem.StatusStrings.get(compString.toUpperCase())) != null) {
                        setIconStatus(Integer.parseInt(status));
                    }

                    Status = compString;
                    LSIThreadManager.statusChanged(true, ip);
                }

            } else { // Failed to get value.
               Status = "Unknown";
            }

            // Only the first matching instance is used.
            break;
        }

		   return this.getIconStatus();
	}

	public ImageIcon getIcon() 
    {
		return new ImageIcon(this.getClass().getResource("/images/power.gif"));
	}

	public void getDevice(LSIHashData aHashData) 
    {
        try
        {
            // A failure here is printed only in debug mode and not passed on to the caller.
            super.getDevice(aHashData);
        }

        catch (CIMException e)
        {
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("Error in super.getDevice() of PowerSupply");
        }

	}
    
}
