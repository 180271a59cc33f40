/*
 * Models one fan on the host at ip, picked out of CIM instance lists by its key values in
 * DeviceKeys. checkStatus reads the system data for ip, takes the first matching fan instance,
 * copies its Status and SpeedCode, and on a status change updates the icon status and tells
 * LSIThreadManager. getDevice blocks until the device cache holds a fan list, then reads SpeedCode
 * from the matching instance.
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
import org.snia.wbem.cim.UnsignedInt32;

/************************************************************ 
 This class is a peripheral device connected to the system.
 *************************************************************/

public class LSIFan extends LSIDevice {

	/************************************************************
	 * Private Members
	 ***********************************************************/
	private int speed;
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle(
		"MessageBundle", Locale.getDefault()); //$NON-NLS-1$

	/***********************************************************
	 * Constructor
	 ***********************************************************/
	/**
	 * Constructor for LSIFan
	 */
	public LSIFan(Vector v, String ip) {
		super();
		// These key/value pairs are what both checkStatus and getDevice compare against each
		// instance's keys.
		DeviceKeys = v;
		this.ip = ip;
	}

	/************************************************************
	 * Public methods
	 ***********************************************************/

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalrifen.cimdata.LSIDevice#checkStatus()
	 */
	public int checkStatus() {

		ArrayList instFan = null;
		CIMInstance inst = null;
		CIMProperty prop = null;

		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

		instFan = aHashData.getLSISystem().getInstFan();

		Iterator iter = instFan.iterator();

		while (iter.hasNext()) {

			inst = (CIMInstance) iter.next();

			// An instance matches only if its keys include every device key; the first match is
			// used and the loop then stops.
			if (!LSIUtil.getKeyValues(inst.getKeyValuePairs())
				.containsAll(LSIUtil.getKeyValues(DeviceKeys)))
				continue;

			CIMValue val;

			prop = inst.getProperty("Status");
			if( (val = prop.getValue()) != null && val.getValue() != null)
			{

				String compString = prop.getValue().getValue().toString();

				// The comparison ignores case, so "OK" against a stored "ok" counts as unchanged
				// and neither sets the icon nor notifies.
				if (!compString.equalsIgnoreCase(getStatus())) {

					String status;
					// The lookup uses the upper-cased text and yields a numeric string that
					// becomes the icon status; unknown text leaves the icon status as it was but
					// still stores Status.
					if ((status = 
						(String) LSISystem.StatusStrings.get(compString.toUpperCase())) != null) {
						setIconStatus(Integer.parseInt(status));
					}

					Status = compString;

					LSIThreadManager.statusChanged(true, ip);
				}
			}
			else
			{
				// A missing status value becomes "Unknown" without a change notification.
				Status = "Unknown";
			}

			prop = inst.getProperty("SpeedCode");
			val = prop.getValue();
			
			// A null SpeedCode value keeps the previous speed.
			if (val != null && val.getValue()!=null) {
				speed =
					((UnsignedInt32) val.getValue()).intValue();
			}
			break;
		}

		// The icon status changes with a status text found in LSISystem.StatusStrings.
		return getIconStatus();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalrifen.cimdata.LSIDevice#getDevice()
	 */
	public void getDevice(LSIHashData aHashData) {
		ArrayList searchList = null;
		CIMInstance inst = null;
		CIMProperty prop = null;

		try
		{
		// A failure here is only printed when debug output is on, and the fan list is still read.
		super.getDevice(aHashData);		// calling super class method
		}
		catch (CIMException e) 
		{
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("Error in super.getDevice() of Fan");
		}
		synchronized (aHashData.getDeviceCache().getDeviceLock()) {

			searchList = aHashData.getDeviceCache().getInstFan();
			// The loop re-checks after every wake-up or interrupt, so it returns only once the
			// cache holds a fan list.
			while (searchList == null) {

				try {

					aHashData.getDeviceCache().getDeviceLock().wait();

				} catch (InterruptedException ie) {

				}
				searchList = aHashData.getDeviceCache().getInstFan();
			}
		}

		Iterator iter2 = searchList.iterator();
		while (iter2.hasNext()) {

			inst = (CIMInstance) iter2.next();

			// Here the test is reversed: the device keys must include every key of the instance.
			if (!LSIUtil.getKeyValues(DeviceKeys).containsAll(
				LSIUtil.getKeyValues(inst.getKeyValuePairs())))
				continue;

			prop = inst.getProperty("SpeedCode");
			if (prop.getValue() != null && prop.getValue().getValue()!=null) {
				speed =
					((UnsignedInt32) prop.getValue().getValue()).intValue();

			}
			break;

		}

	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalrifen.cimdata.LSIDevice#getIcon()
	 */
	public ImageIcon getIcon() {
		// A new icon is loaded from the classpath on every call.
		return new ImageIcon(getClass().getResource("/images/fan16.gif"));
	}

	/**
	 * @return int
	 */
	public int getSpeed() {
		return speed;
	}
}
