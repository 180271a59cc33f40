/*
 * Represents one optical drive of a monitored system and keeps its Status, Availability and icon
 * status in step with that system's CIM instances. checkInitialStatus derives the icon status from
 * the Status already held. checkStatus reads the matching instance again and notifies the thread
 * manager when the status text changes. getIcon picks an image for the resulting level.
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

public class LSICDROMDrive extends LSIDevice
{
	static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());

	public LSICDROMDrive(Vector v, String ip)
	{
		DeviceKeys = v;
		this.ip = ip;
	}

	public int checkInitialStatus()
	{
		String compString;
		int statusInt;

		compString = this.Status;
		statusInt = 2;
		String status;
		// The status text is looked up in upper case; text with no entry falls back to 2, which
		// getIcon shows as the unknown image.
		if ((status = (String)LSISystem.StatusStrings.get(compString.toUpperCase())) != null)
		{
			statusInt = Integer.parseInt(status);
		}
		this.setIconStatus(statusInt);
		
		return(this.getIconStatus());
	}

	public int checkStatus()
	{
		ArrayList instCDROMDrive = null;
		CIMInstance inst = null;
		CIMProperty prop = null;
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		checkDeviceProperties(aHashData, DeviceKeys);
		instCDROMDrive = aHashData.getLSISystem().getInstCDROMDrive();
		Iterator iter = instCDROMDrive.iterator();
		while (iter.hasNext())
		{
			inst = (CIMInstance)iter.next();
			// The first instance whose key values include all values in DeviceKeys is used, and
			// the loop stops after it.
			if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll
					(LSIUtil.getKeyValues(DeviceKeys)) == false)
				continue;
			prop = inst.getProperty("Availability");
			if (prop.getValue() != null)
			{
				if (prop.getValue().getValue() != null)
				{
					// The numeric Availability code is used directly as an index into
					// availStrings.
					Availability =
					    availStrings[((UnsignedInt16)prop.getValue().
					                          getValue()).intValue()];
				}
			}
			prop = inst.getProperty("Status");
			if (prop.getValue() != null && prop.getValue().getValue() != null)
			{
				String compString =
				    prop.getValue().getValue().toString();
				// The comparison ignores case, so a change in letter case alone neither resets the
				// icon nor notifies.
				if (!compString.equalsIgnoreCase(getStatus()))
				{
					int statusInt = 2;
					String status;
					if  ((status = (String)LSISystem.StatusStrings.get(compString.toUpperCase())) != null)
					{
						statusInt = Integer.parseInt(status);
					}
					setIconStatus(statusInt);
					this.Status = compString;
					LSIThreadManager.statusChanged(true, ip);
				}
			}
			else
			{
				// A missing status sets icon level 1 without notifying the thread manager.
				this.Status = "Unknown";
				this.setIconStatus(1);
			}
			break;
		}
		return(getIconStatus());
	}

	public ImageIcon getIcon()
	{
		String iconPath = null;
		switch(this.iconStatus)
		{
		case 0:
			iconPath = "/images/cdromDrive.gif";
		  break;
		case 1:
			iconPath = "/images/cdromDriveWarn.gif";
			break;
		case 2:
			iconPath = "/images/cdromDriveUnknown.gif";
			break;
		case 3:
			iconPath = "/images/cdromDriveError.gif";
			break;
		// Any level outside 0 to 3 shows the normal image.
		default:
			iconPath = "/images/cdromDrive.gif";
		}

		return (new ImageIcon(this.getClass().getResource(iconPath)));
	}
}
