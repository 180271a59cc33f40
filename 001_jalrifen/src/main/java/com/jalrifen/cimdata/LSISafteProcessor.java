/*
 * Tracks one SAF-TE enclosure processor, picked out of the system data for its host address by
 * matching key values. getDevice fills the status and version fields once the shared device cache
 * has been loaded. checkInitialStatus derives the first icon status from the enclosure status.
 * checkStatus is then called on each poll to compare the live enclosure and electronics statuses
 * with the stored ones. A changed status updates the icon status and tells LSIThreadManager that
 * something changed for this address.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSISafteProcessor extends LSIDevice {
	/**
	 * Each status field holds the raw text of its CIM property and stays null until getDevice or
	 * checkStatus finds a non-null value for it.
	 */
	private String overAllEnclosureStatus;
	private String overAllPowerSupplyStatus;
	private String overAllCoolingFanStatus;
	private String overAllTempSensorStatus;
	private String overAllBuzzerStatus;
	private String overAllSCSIDeviceStatus;
	private String emmStatus;
	private String kernelVersion;
	private String applnVersion;

	public LSISafteProcessor(Vector v, String ip) {
		super();

		DeviceKeys = v;
		this.ip = ip;
	}

	public int checkStatus() {
		ArrayList instSafte = null;
		CIMInstance inst = null;
		CIMProperty prop = null;
		CIMValue val = null;
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);

		instSafte = aHashData.getLSISystem().getInstSafteProcessor();

		Iterator iter = instSafte.iterator();
		while (iter.hasNext()) {
			inst = (CIMInstance) iter.next();
			// Only an instance whose key values include every value of DeviceKeys is used;
			// property names are not compared, only their value text.
			if (!LSIUtil.getKeyValues(inst.getKeyValuePairs()).containsAll(
					LSIUtil.getKeyValues(DeviceKeys)))
				continue;
			// 	OverAllEnclosureStatus
			prop = inst.getProperty("OverAllEnclosureStatus");

			// A missing value marks the status Unknown with a warning icon but leaves
			// overAllEnclosureStatus as it was, so the next non-null value is still compared with
			// the last real one.
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {

				String compString = prop.getValue().getValue().toString();
				// Check if there is a new status
				if (!compString.equalsIgnoreCase(getOverAllEnclosureStatus())) {
					// 2 is the fallback when the text is not in LSISystem.StatusStrings, and "Not
					// Available" maps to 1 without a lookup; for example "ok" is looked up as "OK"
					// and the string found there is parsed to the icon status.
					int statusInt = 2;
					String status;
					if (compString.equalsIgnoreCase("Not Available")) {
						statusInt = 1;
					} else if ((status = (String) (LSISystem.StatusStrings
							.get(compString.toUpperCase()))) != null) {
						statusInt = Integer.parseInt(status);
					}
					setIconStatus(statusInt);
					overAllEnclosureStatus = compString;
					LSIThreadManager.statusChanged(true, ip);

				}
			} else {
				// momentarily not available, set icon to warning
				Status = "Unknown";
				setIconStatus(1);
			}

			// 	EmmStatus
			prop = inst.getProperty("ElectronicsStatus");

			// This runs after the enclosure check, so when both statuses change in one poll the
			// icon status ends up taken from the electronics status; a null value here leaves the
			// icon untouched.
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {

				String compString = prop.getValue().getValue().toString();
				// Check if there is a new status
				if (!compString.equalsIgnoreCase(getEmmStatus())) {
					int statusInt = 2;
					String status;
					if ((status = (String) (LSISystem.StatusStrings
							.get(compString.toUpperCase()))) != null) {
						statusInt = Integer.parseInt(status);
					}
					setIconStatus(statusInt);
					emmStatus = compString;
					LSIThreadManager.statusChanged(true, ip);

				}
			}
			// Only the first matching instance is examined.
			break; // we have found the one corresponding Safte Processor
		}
		return getIconStatus();
	} // end checkStatus

	public void getDevice(LSIHashData aHashData) {

		ArrayList searchList = null;
		// get superType properties
		try {
			// A CIMException from the base class is only reported when debug printing is on, and
			// the fields below are still read.
			super.getDevice(aHashData);
		} catch (CIMException e) {
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out
						.println("Error in super.getDevice() of SafteProcessor");
			}
		}

		CIMValue val = null; // use this to get properties' values
		Iterator iter2;
		CIMProperty prop = null;
		// Waits on the cache's lock until the SAF-TE list has been filled; an interrupt is ignored
		// and the wait resumes, so this blocks until the list is non-null.
		synchronized (aHashData.getDeviceCache().getDeviceLock()) {
			// wait until notify() is called that the cache is full
			while ((searchList = aHashData.getDeviceCache().getInstSafteProcessorDevice()) == null) {
				try {
					aHashData.getDeviceCache().getDeviceLock().wait();
				} catch (InterruptedException e) {
				}

			}
		}
		iter2 = searchList.iterator();
		while (iter2.hasNext()) {
			CIMInstance inst = (CIMInstance) iter2.next();
			// The match goes the other way from checkStatus: the instance's key values must all
			// appear among the values of DeviceKeys.
			if (!LSIUtil.getKeyValues(DeviceKeys).containsAll(
					LSIUtil.getKeyValues(inst.getKeyValuePairs())))
				continue;

			// get the OverAllEnclosure Status
			prop = inst.getProperty("OverAllEnclosureStatus");
			// Each property is copied only when its value is present, so a missing one keeps
			// whatever the field held before.
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				overAllEnclosureStatus = val.getValue().toString();
			}

			// get the OverAllPowerSupplyStatus Status
			prop = inst.getProperty("OverAllPowerSupplyStatus");
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				overAllPowerSupplyStatus = val.getValue().toString();
			}

			// get the OverAllCoolingFanStatus Status
			prop = inst.getProperty("OverAllCoolingFanStatus");
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				overAllCoolingFanStatus = val.getValue().toString();
			}

			// get the OverAllTempSensorStatus Status
			prop = inst.getProperty("OverAllTempSensorStatus");
			if (((val = prop.getValue()) != null) && (val.getValue() != null)) {
				overAllTempSensorStatus = val.getValue().toString();
			}

			prop = inst.getProperty("OverAllBuzzerStatus");
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				overAllBuzzerStatus = val.getValue().toString();
			}

			prop = inst.getProperty("OverAllSCSIDeviceStatus");
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				overAllSCSIDeviceStatus = val.getValue().toString();
			}

			prop = inst.getProperty("ElectronicsStatus");
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				emmStatus = val.getValue().toString();
			}

			prop = inst.getProperty("KernelVersion");
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				kernelVersion = val.getValue().toString();
			}

			prop = inst.getProperty("ApplicationVersion");
			if (((val = prop.getValue()) != null) &&
					(val.getValue() != null)) {
				applnVersion = val.getValue().toString();
			}

			break;
		}
	}

	public String getEmmStatus() {
		return emmStatus;
	}

	public ImageIcon getIcon() {
		ImageIcon icon;
		String iconPath = null;

		// Every iconStatus value yields the same image.
		if (iconStatus == 0)
			iconPath = "/images/proc16.gif";
		else if (iconStatus == 1)
			iconPath = "/images/proc16.gif";
		else if (iconStatus == 2)
			iconPath = "/images/proc16.gif";
		else if (iconStatus == 3)
			iconPath = "/images/proc16.gif";
		else
			iconPath = "/images/proc16.gif";

		icon = new ImageIcon(this.getClass().getResource(iconPath));
		return icon;
	}

	public String getKernelVersion() {
		return kernelVersion;
	}

	public String getOverAllBuzzerStatus() {
		return overAllBuzzerStatus;
	}

	public String getOverAllCoolingFanStatus() {
		return overAllCoolingFanStatus;
	}

	public String getOverAllEnclosureStatus() {
		return overAllEnclosureStatus;
	}

	public String getOverAllPowerSupplyStatus() {
		return overAllPowerSupplyStatus;
	}

	public String getOverAllSCSIDeviceStatus() {
		return overAllSCSIDeviceStatus;
	}

	public String getOverAllTempSensorStatus() {
		return overAllTempSensorStatus;
	}

	public String getApplnVersion() {
		return applnVersion;
	}

	// check the initial overall status of the this device
	public int checkInitialStatus() {
		String compString;
		int statusInt = 2;
		String status;

		compString = this.getOverAllEnclosureStatus();
		// A null enclosure status skips the lookup and gives 2, and "Not Available" gets no
		// special case here, so it is looked up like any other text.
		if (compString != null && (status = (String) (LSISystem.StatusStrings
				.get(compString.toUpperCase()))) != null) {
			statusInt = Integer.parseInt(status);
		}
		setIconStatus(statusInt);

		return getIconStatus();
	}

}
