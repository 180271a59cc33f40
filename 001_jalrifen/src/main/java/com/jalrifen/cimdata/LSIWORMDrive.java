/*
 * Tracks one WORM drive on the system at a given address, found in that system's WORM drive list
 * by key values. checkInitialStatus turns the stored Status into a first icon status. checkStatus
 * refreshes availability and status on each poll. getIcon picks the image for the current icon
 * status.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * This is sub class for wormDrive .
 */
public class LSIWORMDrive extends LSIDevice {
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",
			Locale.getDefault());

	public LSIWORMDrive(Vector v, String ip) {
		super();

		DeviceKeys = v;
		this.ip = ip;

	}

	// check the initial overall status of the this device
	public int checkInitialStatus() {
		String compString;
		int statusInt = 2;
		String status;

		// Status must already be set, as toUpperCase is called on it; text missing from
		// LSISystem.StatusStrings gives icon status 2.
		compString = this.Status;
		if ((status = (String) (LSISystem.StatusStrings.get(compString.toUpperCase()))) != null) {
			statusInt = Integer.parseInt(status);
		}
		setIconStatus(statusInt);

		return getIconStatus();
	}

	public int checkStatus() {
		ArrayList instWormDrive = null;
		CIMInstance inst = null;
		CIMProperty prop = null;
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

		this.checkDeviceProperties(aHashData, DeviceKeys);
		instWormDrive = aHashData.getLSISystem().getInstWormDrive();

		Iterator iter = instWormDrive.iterator();
		while (iter.hasNext()) {
			inst = (CIMInstance) iter.next();
			// Instances whose key values do not include every value of DeviceKeys are skipped, and
			// only the first one that does is read.
			if (!LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(
					LSIUtil.getKeyValues(DeviceKeys)))
				continue;
			// Get Availability
			prop = inst.getProperty("Availability");
			if ((prop.getValue() != null) && (prop.getValue().getValue() != null)) {
				// The Availability number indexes availStrings directly.
				Availability = availStrings[((UnsignedInt16) prop.getValue().getValue()).intValue()];
			}

			// Get Status
			prop = inst.getProperty("Status");
			// A new status text updates the icon and notifies LSIThreadManager, while a null value
			// sets the localized Status1 text and a warning icon without notifying it.
			if ((prop.getValue() != null) && (prop.getValue().getValue() != null)) {
				String compString = prop.getValue().getValue().toString();
				// Check if there is a new status
				if (!compString.equalsIgnoreCase(getStatus())) {
					int statusInt = 2;
					String status;
					if ((status = (String) (LSISystem.StatusStrings.get(compString.toUpperCase()))) != null) {
						statusInt = Integer.parseInt(status);
					}
					setIconStatus(statusInt);
					Status = compString;
					LSIThreadManager.statusChanged(true, ip);
				}
			} else {
				// set icon to warning since status is not available
				Status = resMessageBundle.getString("Status1");
				setIconStatus(1);
			}
			break;
		}

		return getIconStatus();
	} // end checkStatus

	public ImageIcon getIcon() {
		ImageIcon icon;
		String iconPath = null;

		// Icon statuses 0 to 3 each have their own image; any other value falls back to the image
		// used for 0.
		if (iconStatus == 0)
			iconPath = "/images/wormDrive.gif";
		else if (iconStatus == 1)
			iconPath = "/images/wormDriveWarn.gif";
		else if (iconStatus == 2)
			iconPath = "/images/wormDriveUnknown.gif";
		else if (iconStatus == 3)
			iconPath = "/images/wormDriveError.gif";
		else
			iconPath = "/images/wormDrive.gif";

		icon = new ImageIcon(this.getClass().getResource(iconPath));
		return icon;
	}

}
