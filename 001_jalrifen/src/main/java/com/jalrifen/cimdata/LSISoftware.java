/*
 * Holds the description of one software element, matched against its key properties. The purpose
 * and the loaded and upgradeable flags come from the caller through a constructor or the setters.
 * The other fields are copied by getSoftwareElement from the software cache in LSIHashData, which
 * blocks until that cache has been filled. The element state number is turned into localized text
 * from MessageBundle.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;

public class LSISoftware {
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",
			Locale.getDefault());

	/**
	 * Key properties of this element; empty by default, in which case only an instance without any
	 * keys matches in getSoftwareElement.
	 */
	Vector Keys = new Vector();
	private String Purpose;
	private String PurposeDescription;
	private boolean LoadedOnDevice;
	private boolean UpgradeableOnDevice;
	private String Name;
	private String Version;
	private String SoftwareElementState;
	private String SoftwareElementID;
	private String OtherTargetOS;
	private String Manufacturer;
	private String LanguageEdition;
	private String Caption;
	private String Description;
	private String Status;

	/**
	 * Localized state texts indexed by the SoftwareElementState number; with four entries they
	 * cover the values 0 to 3.
	 */
	static String[] softElem = { resMessageBundle.getString("SoftwareElement_String1"),
			resMessageBundle.getString("SoftwareElement_String2"),
			resMessageBundle.getString("SoftwareElement_String3"),
			resMessageBundle.getString("SoftwareElement_String4") };

	public LSISoftware() {}

	public LSISoftware(Vector v) {
		Keys = v;
	}

	public LSISoftware(Vector v, String purpose, String purposeDescription,
			boolean loadedOnDevice, boolean upgradeableOnDevice) {
		Keys = v;
		Purpose = purpose;
		PurposeDescription = purposeDescription;
		LoadedOnDevice = loadedOnDevice;
		UpgradeableOnDevice = upgradeableOnDevice;
	}

	public String getCaption() {
		return Caption;
	}

	public String getDescription() {
		return Description;
	}

	public Vector getKeys() {
		return Keys;
	}

	public String getLanguageEdition() {
		return LanguageEdition;
	}

	public boolean getLoadedOnDevice() {
		return LoadedOnDevice;
	}

	public String getManufacturer() {
		return Manufacturer;
	}

	public String getName() {
		return Name;
	}

	public String getOtherTargetOS() {
		return OtherTargetOS;
	}

	public String getPurpose() {
		return Purpose;
	}

	public String getPurposeDescription() {
		return PurposeDescription;
	}

	/**
	 * Waits for the software element cache and populates the cim elements'
	 * values from the matching instances
	 */
	public synchronized void getSoftwareElement(LSIHashData aHashData) {
		Boolean softwareElementLock;

		// The wait below fetches the lock from the cache again, so getSoftwareElementLock must
		// return this same object each time, or wait would be called on a monitor not held;
		// interrupts are swallowed and the loop waits until the instance list is non-null.
		synchronized (softwareElementLock = aHashData.getSoftwareCache().getSoftwareElementLock()) {
			while (aHashData.getSoftwareCache().getInstSoftwareElement() == null) {
				try {
					aHashData.getSoftwareCache().getSoftwareElementLock().wait();
				} catch (InterruptedException e) {}
			}

		}
		// The list is walked after the lock is released, and matching does not stop at the first
		// hit: every instance whose key values all appear among the values of Keys is copied, so a
		// later match overwrites fields set by an earlier one.
		Iterator iter1 = aHashData.getSoftwareCache().getInstSoftwareElement().iterator();
		while (iter1.hasNext()) {
			CIMInstance inst = (CIMInstance) iter1.next();

			// This is value in the format of other type of keys
			Vector tempKeys = LSIUtil.getKeyValues(Keys);
			// This is the value in the format of softwareElementType key
			Vector tempCIMKeys = LSIUtil.getKeyValues(inst.getKeyValuePairs());

			// To get the specific system of the instance
			if (tempKeys.containsAll(tempCIMKeys)) {
				// Name
				CIMProperty cp = inst.getProperty("Name");
				// Each field changes only when the property has a value, so a missing value keeps
				// what an earlier match or call left.
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					Name = cp.getValue().getValue().toString();
				}
				// Version
				cp = inst.getProperty("Version");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					Version = cp.getValue().getValue().toString();
				}
				// SoftwareElementState
				cp = inst.getProperty("SoftwareElementState");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					// The raw state number picks the text; for example a value of 2 yields the
					// third entry of softElem.
					SoftwareElementState = softElem[((UnsignedInt16) cp.getValue().getValue())
							.intValue()];
				}
				// SoftwareElementID
				cp = inst.getProperty("SoftwareElementID");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					SoftwareElementID = cp.getValue().getValue().toString();
				}
				// Manufacturer
				cp = inst.getProperty("Manufacturer");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					Manufacturer = cp.getValue().getValue().toString();
				}
				// LanguageEdition
				cp = inst.getProperty("LanguageEdition");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					LanguageEdition = cp.getValue().getValue().toString();
				}
				// Caption
				cp = inst.getProperty("Caption");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					Caption = cp.getValue().getValue().toString();
				}
				// Description
				cp = inst.getProperty("Description");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					Description = cp.getValue().getValue().toString();
				}
				// Status
				cp = inst.getProperty("Status");
				if (cp.getValue() != null && cp.getValue().getValue() != null) {
					Status = cp.getValue().getValue().toString();
				}

			}

		}
	}

	public String getSoftwareElementID() {
		return SoftwareElementID;
	}

	public String getSoftwareElementState() {
		return SoftwareElementState;
	}

	public String getStatus() {
		return Status;
	}

	public boolean getUpgradeableOnDevice() {
		return UpgradeableOnDevice;
	}

	public String getVersion() {
		return Version;
	}

	public void setKeys(Vector v) {
		Keys = v;
	}

	public void setLoadedOnDevice(boolean lod) {
		LoadedOnDevice = lod;
	}

	public void setPurpose(String purpose) {
		Purpose = purpose;
	}

	public void setPurposeDescription(String purDesc) {
		PurposeDescription = purDesc;
	}

	public void setUpgradeableOnDevice(boolean uod) {
		UpgradeableOnDevice = uod;
	}

}
