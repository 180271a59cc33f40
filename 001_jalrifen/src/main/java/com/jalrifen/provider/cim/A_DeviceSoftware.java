package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSoftware;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This implements the interface that gets an instance or instances of an CIM_Device and matching CIM_SoftwareElement
 */
public class A_DeviceSoftware extends CimClass {

	/** Name for the Antecedent side of the association (CIM_SoftwareElement) */
	private static final String AntecedentName        = "CIM_SoftwareElement";
	/** Name for the Key property of the Antecedent side of the association */
	private static final String UniqueSoftwareKey     = "";

	/** Name for the Dependent side of the association (CIM_FibreChannelAdapter) */
	private static final String DependentFcaName      = "CIM_FibreChannelAdapter";
	/** Name for the Key property of the Dependent side of the association (DeviceID) */
	private static final String UniqueAdapterKey      = "DeviceID";

	/** Name for the Dependent side of the association (CIM_SCSIController) */
	private static final String DependentContName      = "CIM_SCSIController";
	/** Name for the Key property of the Dependent side of the association (DeviceID) */
	private static final String UniqueControllerKey   = "DeviceID";

	String getAntecedentName() {
		return AntecedentName;
	}

	String getDependentFcaName() {
		return DependentFcaName;
	}

	String getDependentContName() {
		return DependentContName;
	}

	/**
	 * Class Constructor
	 */
	public A_DeviceSoftware() {
		ClassName = "CIM_DeviceSoftware";
	}

	/**
	 * Gets an instance of a CIMObjectPath. The first key is the Software, the second the Device
	 * @param Cop The CIMObjectPath of the instance
	 * @param Cc The CIMClass we will get instance properties from
	 * @return The CIMInstance with properties set
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {

		// Rebuilds each reference key of the request, then derives Purpose, LoadedOnDevice and
		// UpgradeableOnDevice from the software Name key.
		CIMProperty cp;
		CIMObjectPath cop;
		boolean loadedOnDevice, upgradeableOnDevice;
		short purpose;

		// Break the Device & Software out
		Vector devSwKeys = Cop.getKeys();
		CIMInstance ci = Cc.newInstance();

		// Each key of the request path is a reference. It is rebuilt with the request's namespace
		// and host, so the returned references resolve on the same server.
		for(Iterator iter=devSwKeys.iterator(); iter.hasNext(); ) {

			cp = (CIMProperty) iter.next();

			Vector keys = getKeyProperties(cp.getValue().toString());

			// Extract the Reference Class name from the Keys
			String refClassName = cp.getValue().getValue().toString();
			// The reference must contain a dot. The class name is the text before the first dot,
			// e.g. "CIM_SoftwareElement.Name=..." gives "CIM_SoftwareElement". Without a dot,
			// indexOf returns -1 and substring throws.
			int index = refClassName.indexOf(".");

			refClassName = refClassName.substring(0,index);

			cop = new CIMObjectPath(refClassName, keys);

			// Set NameSpace and Host
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());

			ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));

		}

		// Relies on the key order: the Software reference comes first and the Device reference
		// second.
		cp = (CIMProperty) devSwKeys.get(0);

		// Get the Software key value
		Vector keys = getKeyProperties(cp.getValue().toString());

		String Name = getKeyValue(keys, "Name");

		// Figure out which properties this has
		if (Name.equals("LSI Firmware") || Name.equals("LSI Logic BIOS")) {
			loadedOnDevice = true;
		} else {
			loadedOnDevice = false;
		}
		upgradeableOnDevice = true;
		// Each known software name maps to a fixed Purpose code, and any other name gets -1.
		if (Name.equals("LSI Logic BIOS")) {
			purpose = 7;
		} else if (Name.equals("LSI Logic Common Architecture Driver")) {
			purpose = 2;
		} else if (Name.equals("LSI Firmware")) {
			purpose = 6;
		} else {
			purpose = -1;
		}

		// Only firmware gets a PurposeDescription. That needs the adapter found through the
		// DeviceID of the Device reference.
		if (purpose == 6) {
			cp = (CIMProperty) devSwKeys.get(1);

			// Get the Device key value
			keys = getKeyProperties(cp.getValue().toString());

			String adaptWwid = getKeyValue(keys, "DeviceID");
			LsiAdapter adapter = null;
			try {
				// A failed adapter lookup is reported to the client as not found.
				adapter = getAdapter(adaptWwid);
			} catch (LsiException e) {
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}

			String purposeDescription = null;
			// The wording depends on the adapter type, and for type 1 also on the PCI device ID.
			// Other types leave the description null.
			switch(adapter.getDriverInfo().getAdapterType()) {
				case 0:
					purposeDescription = "Firmware for LSI53C1020/LSI53C1030";
					break;
				case 1:
					// Just to differentiate between adapters
					if (adapter.getIoc().getPciDeviceId() == 0x0621) {
						purposeDescription = "Firmware for LSI909";
					} else {
						purposeDescription = "Firmware for LSI919(X)/LSI929(X)";
					}
					break;
				default:
			}
			ci.setProperty("PurposeDescription", new CIMValue(purposeDescription, stringCdt));
		}

		// Set the properties
		ci.setProperty("Purpose", new CIMValue(new Short(purpose), uInt16Cdt));
		ci.setProperty("LoadedOnDevice", new CIMValue(new Boolean(loadedOnDevice), boolCdt));
		ci.setProperty("UpgradeableOnDevice", new CIMValue(new Boolean(upgradeableOnDevice), boolCdt));

		return ci;
	}

	/**
	 * Get all the instances within a namespace
	 * @param Cc The class to add the property values to
	 * @param Deep Not used
	 * @return Vector of CIMInstances, empty if no instances were found.
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep) {

		Vector instances = new Vector();

		LsiAdapter adapter;
		String keyValue;
		CIMObjectPath cop;
		LsiSoftware softwareElement;
		Iterator adapters = CimInitializer.ThisSystem.getAdapters().iterator();

		// Each adapter yields one association per software element, so an adapter with no software
		// adds nothing.
		while(adapters.hasNext()) {

			CIMInstance ci;
			adapter = (LsiAdapter) adapters.next();

			if (adapter == null) {
				continue;
			}
			
			keyValue = adapter.getWwid();

			// Use objectPath to represent the Device
			if (adapter.getProtocol() != 0) {
				cop = getObjectPath(getDependentFcaName(), UniqueAdapterKey, keyValue);
			} else {
				cop = getObjectPath(getDependentContName(), UniqueControllerKey, keyValue);
			}

			// Now add all the LsiSoftwareElements
			for (Iterator softwareElems = adapter.getAdapterSoftware().iterator(); softwareElems.hasNext(); ) {

				// The Dependent path is built once per adapter and shared by all of its instances.
				ci = Cc.newInstance();

				softwareElement = (LsiSoftware) softwareElems.next();

				CIMObjectPath swCop = getSoftwareObjectPath(softwareElement);
				ci.setProperty("Antecedent", new CIMValue(swCop, referenceCdt));
				ci.setProperty("Dependent", new CIMValue(cop, referenceCdt));
				instances.add(ci);
			}
		}
		return instances;
	}

	/**
	 * Builds the path from the five CIM_SoftwareElement keys. The state is fixed at 3 and the
	 * target OS comes from the system. Only the namespace is set, not the host.
	 */
	private CIMObjectPath getSoftwareObjectPath(LsiSoftware Software) {

		short os = CimInitializer.ThisSystem.getCimOs();

		CIMInstance ci = new CIMInstance();
		ci.setProperty("Name", new CIMValue(Software.getName()));
		ci.setProperty("Version", new CIMValue(Software.getVersion()));
		ci.setProperty("SoftwareElementState",  new CIMValue(new Short("3"), uInt16Cdt));
		ci.setProperty("TargetOperatingSystem",  new CIMValue(new Short(os), uInt16Cdt));
		ci.setProperty("SoftwareElementID",  new CIMValue(Software.getId()));

		CIMObjectPath cop = new CIMObjectPath(AntecedentName, ci.getProperties());

		// Now set the namespace
		cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());

		return cop;
	}

}
