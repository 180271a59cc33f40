/*
 * Represents one alarm device of a monitored system, identified by its key values and host
 * address, and holds its AlarmState text. getDevice fills the state from the per-host device
 * cache, first blocking until that cache has been loaded. checkStatus refreshes the state from the
 * system's current alarm instances. Both stop at the first matching instance, and the icon is
 * fixed whatever the state.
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

/**
 *
 * Implements an LSI System Alarm Device.
 *
 *
 */
public class LSIAlarmDevice extends LSIDevice
{
    static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    /**
     * Stays empty until a matching instance with a non-null AlarmState is found.
     */
    private String alarmState = "";

    public LSIAlarmDevice(Vector v, String ip) 
    {
        DeviceKeys = v;
        this.ip = ip;
    }

    public int checkStatus()
    {	
    	ArrayList instBuzzer = null;
    	CIMInstance inst = null;
    	CIMProperty prop = null;
    	LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
    	instBuzzer = aHashData.getLSISystem().getInstAlarmDevice();
    	Iterator iter = instBuzzer.iterator();
    	while (iter.hasNext())
		{
			inst = (CIMInstance)iter.next();
			// Matches when the instance's key values include every value in DeviceKeys.
			if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll
					(LSIUtil.getKeyValues(DeviceKeys)) == false)
				continue;
			prop = inst.getProperty("AlarmState");
			
			CIMValue val = null;
			if ((val = prop.getValue()) != null)
				if (val.getValue() != null)
					alarmState = val.getValue().toString();
			break;
		}
        // Returns the icon status as it stands; this method only updates alarmState.
        return(getIconStatus());
    }
  
    public String getAlarmState()
    {
    	return alarmState;
    }
 
    public void getDevice(LSIHashData aHashData) 
    {
        ArrayList searchList = null;

        try
        {
            super.getDevice(aHashData);
        }
        catch (CIMException ex)
        {
            // A base-class failure is only logged, and only when debugging is on, so the alarm
            // state is still looked up.
            if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
                System.out.println("Error in super.getDevice() of AlarmDevice");
        }

        Boolean deviceLock;
        synchronized (deviceLock = aHashData.getDeviceCache().getDeviceLock())
        {
            searchList = aHashData.getDeviceCache().getInstAlarmDevice();

            // Wait until the device cache has been filled
            while (searchList == null)
            {
                try
                {
                    // Waiting releases the monitor so the cache can be filled; after any wakeup,
                    // including an ignored interrupt, the list is read again and the loop goes on
                    // while it is still null.
                    aHashData.getDeviceCache().getDeviceLock().wait();
                }
                catch (InterruptedException e)
                {
                    // do nothing
                }
                searchList = aHashData.getDeviceCache().getInstAlarmDevice();
            }
        }

        Iterator iter = searchList.iterator();
        while (iter.hasNext())
        {
            CIMInstance inst = (CIMInstance)iter.next();
            // Here the test runs the other way: the values in DeviceKeys must include every key
            // value of the instance.
            if (LSIUtil.getKeyValues(DeviceKeys).containsAll
                    (LSIUtil.getKeyValues(inst.getKeyValuePairs())) == false)
            {
                continue;
            }
            CIMProperty prop = inst.getProperty("AlarmState");
            CIMValue val;
            if ((val = prop.getValue()) != null)
            	if (val.getValue() != null)
            		alarmState = val.getValue().toString();
            break;
        }
    }

    public ImageIcon getIcon()
    {
    	String iconPath = "/images/buzzer.gif";
        return (new ImageIcon(this.getClass().getResource(iconPath)));
    }

}
