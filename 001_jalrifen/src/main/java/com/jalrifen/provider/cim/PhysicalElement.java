/*
 * Fills the physical-element identity properties Manufacturer, SerialNumber, PartNumber and
 * Version, then chains to the managed-system-element setter. For adapters, the values come from a
 * fixed table keyed by the controller's PCI device id. For targets, they come from the target's
 * own vendor, serial, product and revision data.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class PhysicalElement extends ManagedSystemElement
{

	/**
	 * Each setter call overwrites these four fields, so one object keeps the values of the last
	 * element it filled.
	 */
	String Manufacturer;
	String PartNumber;
	String SerialNumber;
	String VersionNumber;

	protected void setPhysicalElementProps(CIMInstance Ci, LsiAdapter Adapter)
	{
		int PciDevId = Adapter.getIoc().getPciDeviceId();

		// Every listed id gets the same vendor string and an empty serial and version; only the
		// part number differs, and two pairs of ids share one part number each.
		switch(PciDevId)
		{
			case 1569:
			{
				Manufacturer = "LSI Logic, Inc.";
				SerialNumber = "";
				PartNumber = "LSI FC-909";
				VersionNumber = "";
				break;
			}
			case 1570:
			case 1571:
			{
				Manufacturer = "LSI Logic, Inc.";
				SerialNumber = "";
				PartNumber = "LSI FC-929";
				VersionNumber = "";
				break;
			}
			case 1572:
			{
				Manufacturer = "LSI Logic, Inc.";
				SerialNumber = "";
				PartNumber = "LSI FC-919";
				VersionNumber = "";
				break;
			}
			case 1574:
			case 1575:
			{
				Manufacturer = "LSI Logic, Inc.";
				SerialNumber = "";
				PartNumber = "LSI FC-929X";
				VersionNumber = "";
				break;
			}
			case 1576:
			{
				Manufacturer = "LSI Logic, Inc.";
				SerialNumber = "";
				PartNumber = "LSI FC-919X";
				VersionNumber = "";
				break;
			}
			case 32:
			{
				Manufacturer = "LSI Logic, Inc.";
				SerialNumber = "";
				PartNumber = "LSI 53C1020";
				VersionNumber = "";
				break;
			}
			case 48:
			{
				Manufacturer = "LSI Logic, Inc.";
				SerialNumber = "";
				PartNumber = "LSI 53C1030";
				VersionNumber = "";
				break;
			}
			default:
			{
				// Unlisted ids get empty strings rather than null, so all four properties are
				// still set on the instance.
				Manufacturer = "";
				SerialNumber = "";
				PartNumber = "";
				VersionNumber = "";
				break;
			}
		}

		Ci.setProperty("Manufacturer", new CIMValue(Manufacturer, stringCdt));
		Ci.setProperty("SerialNumber", new CIMValue(SerialNumber, stringCdt));
		Ci.setProperty("PartNumber", new CIMValue(PartNumber, stringCdt));
		Ci.setProperty("Version", new CIMValue(VersionNumber, stringCdt));

		setManagedSysElementProps(Ci, Adapter);
		return;
	}

	protected void setPhysicalElementProps(CIMInstance Ci, LsiTarget Target)
	{
		Manufacturer = Target.getVendorId();
		SerialNumber = Target.getSerialNum();
		PartNumber = Target.getProductId();
		VersionNumber = Target.getRevision();

		// Unlike the adapter overload, these values are wrapped without an explicit type constant.
		Ci.setProperty("Manufacturer", new CIMValue(Manufacturer));
		Ci.setProperty("SerialNumber", new CIMValue(SerialNumber));
		Ci.setProperty("PartNumber", new CIMValue(PartNumber));
		Ci.setProperty("Version", new CIMValue(VersionNumber));

		setManagedSysElementProps(Ci, Target);
		return;
	}
}
