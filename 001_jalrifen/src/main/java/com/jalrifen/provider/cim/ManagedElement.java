/*
 * Supplies Caption and Description values for the LSI CIM classes from fixed text tables. Its
 * enumeration and lookup methods only throw CIM_ERR_METHOD_NOT_AVAILABLE, so every usable class
 * must override them. Three overloads of setManagedElementProps choose the text by different
 * inputs. The first uses the instance class name, the second the adapter kind and PCI device ID,
 * and the third the target device type. Each of them writes both Caption and Description, and
 * ManagedSystemElement calls them after setting its own Name and Status.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/**
 * <P>ManagedElement is an abstract root of the device and management element
 * inheritance tree.  It was implemented for LSI Logic Storage Standard in order
 * to support the ManagedElement class which defines Caption and Description
 * attributes for some of the LSI implemented objects.
 */
public class ManagedElement extends CimClass {

	/**
	 * Always throws, so a subclass that does not override this cannot be enumerated.
	 */
	public Vector enumClass (CIMClass Cc, boolean Deep) 
		throws CIMException {
		/* 
		 * This method is implemented only in the sub-classes of 
		 * ManagedElement
		 */
		throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE " +
			"This method is implemented in a sub-class of ManagedElement");
	}
	/**
	 * Always throws in the same way; subclasses that serve single instances override it.
	 */
	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc) 
		throws CIMException {
		/*
		 * This method is implemented only in the sub-classes of 
		 * ManagedElement
		 */		
		throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE " +
			"This method is implemented in a sub-class of ManagedElement");
	}

	/**
	 * Matches the instance class name exactly and case-sensitively. An unmatched name still gets
	 * Caption and Description, both set to empty strings, so the two properties are written on
	 * every call.
	 */
	protected void setManagedElementProps(CIMInstance Ci) {
		String caption,description;

    if (Ci.getClassName().equals("LSI_OperatingSystem")) {
       caption = "Operating System";
       description = "Operating System running on this computer system";
    }
    else if (Ci.getClassName().equals("LSI_UnitaryComputerSystem")) {
       caption = "A single node computer system";
       description = "Represents a Desktop, Mobile, NetPC, Server, or other type of single node computer";
    }
    else if (Ci.getClassName().equals("LSI_FibrePort")) {
       caption = "Fibre Channel Port";
       description = "Fibre Channel Port";
    }
    else if (Ci.getClassName().equals("LSI_StorageExtent")) {
       caption = "Storage Extent";
       description = "Storage Extent";
    }
    else if (Ci.getClassName().equals("LSI_PhysicalComponent")) {
       caption = "Physical Component";
       description = "Physical Component";
    }
    else if (Ci.getClassName().equals("LSI_LogicalNetwork")) {
       caption = "FibreChannel Logical Network";
       description = "Represents a collection of Protocol Endpoints that are associated with a Fibre Port";
    }
    else if (Ci.getClassName().equals("LSI_Product")) {
       caption = "Product";
       description = "Product";
    }
    else if (Ci.getClassName().equals("LSI_SoftwareFeature")) {
       caption = "Software Feature";
       description = "Software Feature";
    }
    else if (Ci.getClassName().equals("LSI_SoftwareElement")) {
       caption = "Software Element";
       description = "Software Element";
    }
    else if (Ci.getClassName().equals("LSI_ProtocolEndpoint")) {
       caption = "Protocol Endpoint";
       description = "Protocol Endpoint";
    }
	else if (Ci.getClassName().equals("LSI_StorageRedundancyGroup")) {
       caption = "StorageRedundancyGroup";
       description = "LSI Logic, Inc. Integrated Mirror";
    }

	else if (Ci.getClassName().equals("LSI_SpareGroup")) {
       caption = "SpareGroup";
       description = "LSI Logic, Inc. Integrated Mirror (HotSpare)";
    }

	else if (Ci.getClassName().equals("LSI_MPTConfigVerificationSetting")) {
		// For the two setting classes the caption is the text of the SettingID value, so SettingID
		// must already be on the instance with a value before this method runs.
		caption = Ci.getProperty("SettingID").getValue().toString();
		description = "There are no dynamic test settings for the LSI_MPTConfigVerificationTest";
	}

	else if (Ci.getClassName().equals("LSI_DiagnosticResetSetting")) {
		caption = Ci.getProperty("SettingID").getValue().toString();
		description = "There are no dynamic test settings for the LSI_DiagnosticResetTest";
	}    	

	else {
	   caption = "";
       description = "";
    }

    Ci.setProperty("Caption", new CIMValue(caption, stringCdt));
	Ci.setProperty("Description", new CIMValue(description, stringCdt));
}

	/**
	 * Caption and Description receive the same string for adapters. The virtual FC check comes
	 * first, so a virtual adapter is never asked for its IOC PCI device ID.
	 */
	protected void setManagedElementProps(CIMInstance Ci, LsiAdapter Adapter) {

		String description;
		if (Adapter instanceof LsiVirtualFCAdapter) {
			description = "LSI FC Virtual Controller";
		}
		else {
			// Each known PCI device ID maps to one model text. For example, 0x0622 gives "LSI
			// FC929F0 Fibre Channel Adapter", and an unlisted ID gives "Unknown description".
			switch (Adapter.getIoc().getPciDeviceId()) {
				case 0x0030:
					description = "LSI 1030 SCSI Controller";
					break;
				case 0x0020:
					description = "LSI 1020 SCSI Controller";
					break;
				case 0x0621:
					description = "LSI FC909 Fibre Channel Adapter";
					break;
				case 0x0622:
					description = "LSI FC929F0 Fibre Channel Adapter";
					break;
				case 0x0623:
					description = "LSI FC929F1 Fibre Channel Adapter";
					break;
				case 0x0624:
					description = "LSI FC919 Fibre Channel Adapter";
					break;
				case 0x0626:
					description = "LSI FC929X F0 Fibre Channel Adapter";
					break;
				case 0x0627:
					description = "LSI FC929X F1 Fibre Channel Adapter";
					break;
				case 0x0628:
					description = "LSI FC919X Fibre Channel Adapter";
					break;
				default:
					description = "Unknown description";
					break;
			}
		}
		/*
		 * Setting inherited ManagedElement properties
		 */
		Ci.setProperty("Caption", new CIMValue(description, stringCdt));
		Ci.setProperty("Description", new CIMValue(description, stringCdt));
	}
	/**
	 * Chooses by target device type. Several codes share a label: 5 and 15 both read as CD-ROM,
	 * and 9, 10, 16, 17, 18 and 32 all read as DVD. Each description is the vendor ID text
	 * followed by the device word.
	 */
	protected void setManagedElementProps(CIMInstance Ci, LsiTarget Target) {
		String caption,description;
		
		switch (Target.getDeviceType()) {
		
		case 0 :
				caption = "Disk Drive";
				description = String.valueOf(Target.getVendorId()) + " Disk Drive";
				break;
		case 1 :
				caption = "Tape Drive";
				description = String.valueOf(Target.getVendorId()) + " Tape Drive";
				break;
		case 3 :
				caption = "Processor Device";
				description = String.valueOf(Target.getVendorId()) + " Processor Device";
				break;
		case 4 :
				caption = "WORM Drive";
				description = String.valueOf(Target.getVendorId()) + " WORM Drive";		
				break;
		case 5 :
		case 15 :
				caption = "CDROM Drive";
				description = String.valueOf(Target.getVendorId()) + " CD-ROM Drive";		
				break;
		case 9 :
		case 10 :
		case 16 :
		case 17 :
		case 18 :
		case 32 :
				caption = "DVDROM Drive";
				description = String.valueOf(Target.getVendorId()) + " DVD Drive";
				break;
		case 7 :
				caption = "Magneto Optical Drive";
				description = String.valueOf(Target.getVendorId()) + " Mag Opt Drive";		
				break;
		case 8 :
				caption = "Changer Device";
				description = String.valueOf(Target.getVendorId()) + " Changer Device";		
				break;
		// Codes not listed, such as 2 or 6, get the caption "Unknown Device" and an empty
		// description without reading the vendor ID.
		default :
				caption = "Unknown Device";
				description = "";		
				break;
										
		}
		/*
		 * Setting inherited ManagedElement properties
		 */
		Ci.setProperty("Caption", new CIMValue(caption, stringCdt));
		Ci.setProperty("Description", new CIMValue(description, stringCdt));
	}
}
