package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiScsiDevicePort;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This class implements the WMI Disk Drive class or more specifically the LSI_WMIDiskDrive
 * class.
 */
public class Lsi_WmiDiskDrive extends CimClass {
	
	/**
	* Constructor
	*/
    public Lsi_WmiDiskDrive() {
	this.ClassName = "LSI_WMIDiskDrive";
    }

	/**
	 * This method implements the Enumerate | EnumerateNames.
	 * @param Cc	Class Reference 
	 * @param Deep	Not used; the target instances are enumerated the same way.   
	 * @return	The vector of class instances. 
	 */
    public Vector enumClass(CIMClass Cc, boolean Deep) {
	return enumTargets(Cc, 12);
    }

	/**
	  * This method retrieves the instance based on the key information in ObjectPath.
	  * @param Cop - CIMObjectPath
	  * @param Cc - CIMClass
	  * @return CIMInstance
	  */
    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
	CIMInstance Ci = Cc.newInstance();
	Vector keys = Cop.getKeys();
	for(Iterator iter = keys.iterator(); iter.hasNext();) {
	    CIMProperty Cp = (CIMProperty)iter.next();
	    Ci.setProperty(Cp.getName(), Cp.getValue());
	}

	// getTarget is handed the instance, so the key properties are copied onto it first. Any lookup
	// failure becomes CIM_ERR_NOT_FOUND.
	LsiTarget Target;
	try {
	    Target = this.getTarget(Ci);
	} catch (LsiException e) {
	    throw new CIMException("CIM_ERR_NOT_FOUND");
	}

	setWmiDiskDriveProps(Ci, Target);
	return Ci;
    }

	/**
	 *	This method sets the LSI_WMIDiskDrive class properties. 
	 * @param Ci - CIMInstance
	 * @param Target - LsiTarget
	 */
    public void setWmiDiskDriveProps(CIMInstance Ci, LsiTarget Target) {

	String tmpStatus = "";
	String errorDescription = "";
	short SCSITargetID;
	String manufacturer, model, serialNumber;
	long size;
    long numberOfBlocks;
    long blockSize;
    int negotiatedDataWidth;
    long negotiatedSpeed;
	// The cast requires an LsiScsiDevicePort. Any other port type throws ClassCastException.
	LsiScsiDevicePort scsiPort = (LsiScsiDevicePort) Target.getDevicePort();


   	long ONE_GIG              = 1000000000;
	
 	double period = 0.0;
	int multiplier = 0;

	// Without a completed negotiation the drive is reported as 8 bits wide with speed 0.
	if (scsiPort.hasNegOccurred()) {
           if (scsiPort.getWidth() == 0) {
		negotiatedDataWidth = 8;
		multiplier = 1;
	   } else if (scsiPort.getWidth() == 1) {
		negotiatedDataWidth = 16;
		multiplier = 2;
	   } else {
               negotiatedDataWidth = -1;
               multiplier = -1;
	   }
		       
           // Codes 8 to 12 give fixed rates times the width multiplier, e.g. code 10 on a 16-bit
           // bus gives 40000000 * 2 = 80000000. Code 0 gives 0.
           switch(scsiPort.getNegSyncTransPerCode()) {
                  case 8:
                       negotiatedSpeed = 160000000L;
                       negotiatedSpeed *= multiplier;
                       break;
                  case 9:
                       negotiatedSpeed = 80000000L;
                       negotiatedSpeed *= multiplier;
                       break;
                  case 10:
                       negotiatedSpeed = 40000000L;
                       negotiatedSpeed *= multiplier;
                       break;
                  case 11:
                       negotiatedSpeed = 33000000L;
                       negotiatedSpeed *= multiplier;
                       break;
                  case 12:
                       negotiatedSpeed = 20000000L;
                       negotiatedSpeed *= multiplier;
                       break;
                  case 0:
                       negotiatedSpeed = (long) 0;
                       break;
                  default:
                       /* the period code is in units of 4 ns */
                       if ((scsiPort.getNegSyncTransPerCode() > 12)
                          && (scsiPort.getNegSyncTransPerCode() < 0XFF)) {
                          // Rate = 1e9 / (code * 4 ns), e.g. code 25 is 100 ns, giving 10000000.
                          // Codes 1 to 7, negative codes and codes from 0xFF up give -1.
                          period = (1.0/(double)(scsiPort.getNegSyncTransPerCode()*4))*ONE_GIG;
                          negotiatedSpeed = (long)period; 
                       }
                       else {
                          negotiatedSpeed = -1;
                          period = -1;
                       }
           }
        }
	else
	{
	    negotiatedDataWidth = 8;
            negotiatedSpeed = 0;

	}
		
	manufacturer = Target.getVendorId();
	serialNumber = Target.getSerialNum();
	model = Target.getProductId();
	numberOfBlocks = Target.getNumberOfBlocks();
	blockSize = Target.getBlockLen();
	// Capacity in bytes, multiplied as long, e.g. 2000000 blocks of 512 bytes give 1024000000.
	size = numberOfBlocks * blockSize;

	// Only the low byte of the SCSI address is kept, e.g. 0x0305 gives target ID 5.
	SCSITargetID = (short)(Target.getScsiAddress() & 0xff);
		
	/* Get Status for this drive.
	 * Issue "TestUnitReady" twice; an error from the first attempt is
	 * ignored. If the second attempt fails, interpret the error and set
	 * errorDescription accordingly.
	 */
	try {
	    Target.testUnitReady();
	}
	catch(LsiException le) {
		/* ignored */
	}
	    try { Target.testUnitReady(); }
	    catch(LsiException le) {
		/* drive not ready. Interpret the status. */
		if (le.getAsc() == 58) {
		   /* ASC 0x3A is not treated as an error here */
		   tmpStatus = "";
		   errorDescription = "";
		}
		else {
		    /* for example - MpiScsiStatus - device not present. */
		    if (le.toString().endsWith("MPIScsiStatus - Device not present"))
			errorDescription = "Disk Drive is not present";
		    // Only a Check Condition sets tmpStatus to "Error", with the sense key, ASC and ASCQ
		    // in hex. A "Device not present" error sets just the description and leaves the status
		    // to the target.
		    if (le.toString().endsWith("Check Condition")){
				errorDescription = "Check Disk Drive (Sense Key: 0x" +
			    				   Integer.toHexString(le.getSenseKey()) +
						   ", ASC: 0x" +
						   Integer.toHexString(le.getAsc()) +
						   ", ASCQ: 0x" +
						   Integer.toHexString(le.getAscQ()) +
				                   ")";

	    		tmpStatus = "Error";
		   }
		}
	    }

	/* If the status is not "Error" then get the status from the target. */
	if (!(tmpStatus.equalsIgnoreCase("Error")))
	{
	    // This runs after the error handling and replaces every status except "Error". So a
	    // non-Check-Condition failure can still end up "ok".
	    tmpStatus = Target.getScsiStatus();
	}

	/* Determine the status based on the scsi status information
	 * retrieved.
	 */
	if (tmpStatus.equalsIgnoreCase("ok")) {
	    // An "ok" status overrides any description set above, including "Disk Drive is not
	    // present".
	    errorDescription = "Normal Drive Operation";
	}
	else if (errorDescription.equals("")) {
	    // Any other status with no description is forced to "Error" with a generic description.
	    tmpStatus = "Error";
	    errorDescription = "Check Disk Drive (No additional information)";
	}
		
        // Only init type 0 is reported as "SCSI". Every other value gives "Unknown".
        int type = Target.getInitType();
	String typeStr;
	if (type == 0) {
        typeStr = "SCSI";
	}
	else {
	    typeStr = "Unknown";
	}
	
	// The SMART state is stored as the string "True" or "False", not as a boolean.
	String SMARTEnabled;
	if(Target.isSmartEnabled()) {
		SMARTEnabled = "True";
	}
	else {
		SMARTEnabled = "False";
	}
	String controllerID = Target.getControllerId();
	Ci.setProperty("Status", new CIMValue(tmpStatus, stringCdt));
	Ci.setProperty("SCSITargetID", new CIMValue(new Short(SCSITargetID), uInt16Cdt));
	Ci.setProperty("Manufacturer", new CIMValue(manufacturer, stringCdt));
	Ci.setProperty("Model", new CIMValue(model, stringCdt));
	Ci.setProperty("SerialNumber", new CIMValue(serialNumber, stringCdt));
	Ci.setProperty("NegotiatedSpeed", new CIMValue(new Long(negotiatedSpeed), uInt64Cdt));
	Ci.setProperty("NegotiatedDataWidth", new CIMValue(new Integer(negotiatedDataWidth), uInt32Cdt));
	Ci.setProperty("Size", new CIMValue(new Long(size), uInt64Cdt));
	Ci.setProperty("ErrorDescription", new CIMValue(errorDescription, stringCdt));
	Ci.setProperty("Type", new CIMValue(typeStr, stringCdt));
	Ci.setProperty("SMARTEnabled", new CIMValue(SMARTEnabled, stringCdt));
	Ci.setProperty("ControllerID", new CIMValue(controllerID, stringCdt));
    }
}
