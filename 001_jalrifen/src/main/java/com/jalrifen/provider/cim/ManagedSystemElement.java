/*
 * Extends the Caption and Description setup with Name, Status and, for redundancy groups,
 * InstallDate. Each of three entry points sets the name first, then the status, and then calls the
 * matching ManagedElement overload, so one call fills all four common properties. Name and Status
 * are derived from four inputs: the CreationClassName key or class name, the adapter PCI device ID
 * and MPI status, the target device type, and the target SCSI status. The adapter and target paths
 * read CreationClassName from the instance, so that key must already be set when they are called.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Calendar;

import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * <P>ManagedSystemElement is an abstract root of the device and management
 * element inheritance tree.  It was implemented for LSI Logic Storage Standard
 * in order to support the ManagedSystemElement class which defines Name,
 * Status and InstallDate attributes for some of the LSI implemented objects.
 */
public class ManagedSystemElement extends ManagedElement {

	/**
	 * CreationClassName must already be on the instance and must hold a String value, or the cast
	 * fails. Fibre port and physical component instances get fixed names without reading the
	 * adapter, while protocol endpoints are matched by class name and get no Name.
	 */
	private void setAdapterBasedName(CIMInstance Ci, LsiAdapter Adapter) {
		String name = null;
		CIMProperty cp = Ci.getProperty("CreationClassName");
		String creationClassName = (String) cp.getValue().getValue();

		if (creationClassName.equals("LSI_FibrePort")) {
			name = "Fibre Port";
		}
		else if (creationClassName.equals("LSI_PhysicalComponent")) {
			name = "Physical Component";
		}
		else if (Ci.getClassName().equals("LSI_ProtocolEndpoint")) {
			/* No Name for this so do nothing */
		}
		else {
			if (Adapter instanceof LsiVirtualFCAdapter) {
				name = "LSI Virtual FC";
			}
			else {
				// The name joins the model text and the adapter index; for example, PCI ID 0x0030
				// with index 2 gives "LSI SCSI1030 - 2".
				switch (Adapter.getIoc().getPciDeviceId()) {
					case 0x0030:
						name = "LSI SCSI1030 - " + Adapter.getAdapterIndex();
						break;
					case 0x0020:
						name = "LSI SCSI1020 - " + Adapter.getAdapterIndex();
						break;
					case 0x0621:
						name = "LSI FC909 - " + Adapter.getAdapterIndex();
						break;
					case 0x0622:
						name = "LSI FC929F0 - " + Adapter.getAdapterIndex();
						break;
					case 0x0623:
						name = "LSI FC929F1 - " + Adapter.getAdapterIndex();
						break;
					case 0x0624:
						name = "LSI FC919 - " + Adapter.getAdapterIndex();
						break;
					case 0x0626:
						name = "LSI FC929X F0 - " + Adapter.getAdapterIndex();
						break;
					case 0x0627:
						name = "LSI FC929X F1 - " + Adapter.getAdapterIndex();
						break;
					case 0x0628:
						name = "LSI FC919X - " + Adapter.getAdapterIndex();
						break;
					default:
						name = "Unidentified FC or SCSI Controller";
						break;
				}
			}
		}	
		// Name stays null only in the protocol endpoint branch, so no Name is written for those
		// instances.
		if (name != null) {
			Ci.setProperty("Name", new CIMValue(name, stringCdt));
		}
	}

	/**
	 * A virtual FC adapter reports its own status string; other adapters report Ok or Unknown from
	 * the IO unit MPI status.
	 */
	private void setAdapterBasedStatus(CIMInstance Ci, LsiAdapter Adapter) {
		String status;

		if (Adapter instanceof LsiVirtualFCAdapter) {
			status = ((LsiVirtualFCAdapter) Adapter).getStatus();
		}
		else {
			boolean tmpStatus = Adapter.getIoUnit().getMpiStatus();
			if (tmpStatus) {
				status = "Ok";
			}
			else {
				status = "Unknown";
			}
		}
				
		Ci.setProperty("Status", new CIMValue(status, stringCdt));
	}

	/**
	 * Only LSI_StorageExtent instances receive a Name here; all other classes are left without
	 * one.
	 */
	private void setInstanceName(CIMInstance Ci) {
		if (Ci.getClassName().equals("LSI_StorageExtent")) {
			Ci.setProperty("Name", new CIMValue("Storage Extent", stringCdt));
		}
		else {
			/* No name for others right now */
		}
	}

	/**
	 * Both branches write Unknown, so every instance on this path gets Status Unknown whatever its
	 * class.
	 */
	private void setInstanceStatus(CIMInstance Ci) {
		if (Ci.getClassName().equals("LSI_StorageExtent")) {
			Ci.setProperty("Status", new CIMValue("Unknown", stringCdt));
		}
		else {
			/* No status for others right now */
			Ci.setProperty("Status", new CIMValue("Unknown", stringCdt));
		}
	}

	/**
	 * This path is for instances that have no adapter or target, so all of its values come from
	 * the class name alone.
	 */
	protected void setManagedSysElementProps(CIMInstance Ci) {
		setInstanceName(Ci);
		setInstanceStatus(Ci);
		setManagedElementProps(Ci);
	}

	protected void setManagedSysElementProps(CIMInstance Ci, LsiAdapter Adapter) {
		setAdapterBasedName(Ci, Adapter);
		setAdapterBasedStatus(Ci, Adapter);
		setManagedElementProps(Ci,Adapter);
	}
	
	/**
	 * Name and status come from the target. Redundancy and spare groups then take their Caption
	 * and Description from the class name table rather than from the device type.
	 */
	protected void setManagedSysElementProps(CIMInstance Ci, LsiTarget Target) {
		setTargetBasedName(Ci, Target);
		setTargetBasedStatus(Ci, Target);

		if (Ci.getClassName().equals("LSI_StorageRedundancyGroup") || Ci.getClassName().equals("LSI_SpareGroup")) {
			// InstallDate is written only when the redundancy status equals 1; any other value
			// leaves InstallDate unset.
			if (Target.getRedundancyStatus() == 1) {
				// The InstallDate recorded is the moment of this call in the default time zone,
				// not a time read from the device.
				java.util.Calendar cal = java.util.Calendar.getInstance();
				CIMDateTime dateTime = new CIMDateTime(cal);
				Ci.setProperty("InstallDate", new CIMValue(dateTime, dateTimeCdt));
			}
			setManagedElementProps(Ci);
		}
		else {
			setManagedElementProps(Ci,Target);
		}
	}

	/**
	 * Unlike the adapter version, redundancy and spare groups also get a null name here, so no
	 * Name is written for them.
	 */
	private void setTargetBasedName(CIMInstance Ci, LsiTarget Target) {
		String name;
		CIMProperty cp = Ci.getProperty("CreationClassName");
		String creationClassName = (String) cp.getValue().getValue();

		if (creationClassName.equals("LSI_FibrePort")) {
			name = "Fibre Port";
		}
		else if (creationClassName.equals("LSI_PhysicalComponent")) {
			name = "Physical Component";
		}
		else if (Ci.getClassName().equals("LSI_ProtocolEndpoint")) {
			/* No Name for this so do nothing */
			name = null;
		}
		else if (Ci.getClassName().equals("LSI_StorageRedundancyGroup") || Ci.getClassName().equals("LSI_SpareGroup")) {
			name = null;
		}
		else {
			switch (Target.getDeviceType()) {
				case 0 :
					name = "Disk Drive";
					break;
				case 1 :
					name = "Tape Drive ";
					break;
				case 3 :
					name = "Processor Device";
					break;
				case 4 :
					name = "WORM Drive";
					break;
				case 5 :
				case 15 :
					name = "CDROM Drive";
					break;
				case 9 :
				case 10 :
				case 16 :
				case 17 :
				case 18 :
				case 32 :
					name = "DVDROM Drive";
					break;
				case 7 :
					name = "Magneto Optical Drive";
					break;
				case 8 :
					name = "Changer Device";
					break;
				default :
					// An unlisted device type keeps its number in the name; for example, type 2
					// gives "Unknown Device Type 2".
					name = "Unknown Device Type " + Target.getDeviceType();
					break;
			}
		}
		if (name != null) {
			Ci.setProperty("Name", new CIMValue(name, stringCdt));
		}
	}

	private void setTargetBasedStatus(CIMInstance Ci, LsiTarget Target) {
		String status = "";

		// Processor devices get no Status from this method, so Status stays as it was on the
		// instance; all other targets take the SCSI status string.
		if (!Target.isProcessorDevice()) {
			status = Target.getScsiStatus();
			Ci.setProperty("Status", new CIMValue(status, stringCdt));
		}
	}
}
