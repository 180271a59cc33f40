/*
 * Represents one DVD drive of a monitored system; its status and icon handling match the other
 * drive classes, and it also reports which disc formats the drive supports. getFormatsSupported
 * fills the format list on first need through getDVDDrive. That method asks the host's CIM client
 * for the LSI_DVDDrive instance named by DeviceKeys and turns each reported format code into a
 * localized label. checkStatus reads the matching instance again from the system's instance list,
 * updating Availability and Status and notifying the thread manager when the status changes.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMClient;

public class LSIDVDDrive extends LSIDevice
{
	static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
	/**
	 * Filled only by getDVDDrive; empty means not yet loaded or nothing reported.
	 */
	private Vector FormatsSupported = new Vector();
	public LSIDVDDrive(Vector v, String ip)
	{
		DeviceKeys = v;
		this.ip = ip;
	}

	private void getDVDDrive() throws CIMException
	{
		CIMClient cc = null;
		// Rebuilt on every call; it maps format-code strings to localized labels, and a missing
		// bundle key throws MissingResourceException here.
		HashMap formats = new HashMap();
		formats.put("0",resMessageBundle.getString("Status1"));
		formats.put("1",resMessageBundle.getString("Capability_String1"));
		formats.put("16",resMessageBundle.getString("CD-ROM"));
		formats.put("17",resMessageBundle.getString("CD-ROM/XA"));
		formats.put("18",resMessageBundle.getString("CD-I"));
		formats.put("19",resMessageBundle.getString("CD_Recordable"));
		formats.put("22",resMessageBundle.getString("DVD"));
		formats.put("23",resMessageBundle.getString("DVD-RW+"));
		formats.put("24",resMessageBundle.getString("DVD-RAM"));
		formats.put("25",resMessageBundle.getString("DVD-ROM"));
		formats.put("26",resMessageBundle.getString("DVD-Video"));
		formats.put("27",resMessageBundle.getString("Divx"));
		formats.put("33",resMessageBundle.getString("CD-RW"));
		formats.put("34",resMessageBundle.getString("CD-DA"));
		formats.put("35",resMessageBundle.getString("CD+"));
		formats.put("36",resMessageBundle.getString("DVD_Recordable"));
		formats.put("37",resMessageBundle.getString("DVD-RW"));
		formats.put("38",resMessageBundle.getString("DVD-Audio"));
		formats.put("39",resMessageBundle.getString("DVD-5"));
		formats.put("40",resMessageBundle.getString("DVD-9"));
		formats.put("41",resMessageBundle.getString("DVD-10"));
		formats.put("42",resMessageBundle.getString("DVD-18"));

		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		new CIMNameSpace(aHashData.getIPAddress(),
		                 aHashData.getNamePath());
		try
		{
			cc = aHashData.getCIMClient();
			CIMObjectPath op = new CIMObjectPath("LSI_DVDDrive",DeviceKeys);
			// A live request to the host, so it can throw CIMException.
			CIMInstance inst = cc.getInstance(op, true);
			CIMProperty prop = inst.getProperty("FormatsSupported");
			if ((prop.getValue() != null) && (prop.getValue().getValue() != null))
			{
				Iterator iter = ((Vector)prop.getValue().getValue()).iterator();
				while (iter.hasNext())
				{
					// Each reported element is used as a map key as it is; a code with no entry
					// adds null to the list.
					FormatsSupported.add(formats.get(iter.next()));
				}
    		}
			else
			{
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("Formats Supported not implemented");
			}
    	}
		catch (CIMException ce)
		{
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
				System.out.println("LSIDVDDrive:getDVDDrive() Exception " + ce);
			// Rethrown after optional logging, so the caller decides how to go on.
			throw (ce);
		}
	}
	public Vector getFormatsSupported()
	{
		// An empty list triggers a fetch on every call, so a drive that reports no formats, or a
		// request that failed, is queried again next time.
		if (FormatsSupported.isEmpty())
		{
			try
			{
				getDVDDrive();
			}
			catch (CIMException ce)
			{
				// Already logged in getDVDDrive; return whatever was collected.
			}
		}
		// Returns the field itself, so changes a caller makes show up in later calls.
		return FormatsSupported;
	}
	public ImageIcon getIcon()
	{
		String iconPath = null;
		// Levels 0 to 3 select the normal, warning, unknown and error images; other values show
		// the normal one.
		switch(this.iconStatus)
		{
		case 0:
			iconPath = "/images/dvdromDrive.gif";
		    break;
		case 1:
			iconPath = "/images/dvdromDriveWarn.gif";
			break;
		case 2:
			iconPath = "/images/dvdromDriveUnknown.gif";
			break;
		case 3:
			iconPath = "/images/dvdromDriveError.gif";
			break;
		default:
			iconPath = "/images/dvdromDrive.gif";
		}

		return (new ImageIcon(this.getClass().getResource(iconPath)));
	}

	public int checkStatus()
	{
		ArrayList instDVDDrive = null;
		CIMInstance inst = null;
		CIMProperty prop = null;
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		checkDeviceProperties(aHashData, DeviceKeys);
		instDVDDrive = aHashData.getLSISystem().getInstDVDDrive();
		Iterator iter = instDVDDrive.iterator();
		while (iter.hasNext())
		{
			inst = (CIMInstance)iter.next();
			// The first instance whose key values include all values in DeviceKeys is used; the
			// loop stops after it.
			if (LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll
					(LSIUtil.getKeyValues(DeviceKeys)) == false)
				continue;
			prop = inst.getProperty("Availability");
			if (prop.getValue() != null)
			{
				if (prop.getValue().getValue() != null)
				{
					Availability =
					    availStrings[((UnsignedInt16)prop.getValue().
					                          getValue()).intValue()];
				}
			}
			prop = inst.getProperty("Status");
			if ((prop.getValue() != null) && (prop.getValue().getValue() != null))
			{
				String compString =
				    prop.getValue().getValue().toString();
				// Only a change in status text, ignoring case, updates the icon level and notifies
				// the thread manager; text with no table entry maps to level 2.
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
				// A missing status sets level 1 without notifying.
				this.Status = "Unknown";
				this.setIconStatus(1);
			}
			break;
		}
		return(getIconStatus());
	}
}
