/*
 * Builds LSI_IntelSCSIController CIM instances from SCSI adapters. enumClass hands the work to the
 * inherited enumAdapters. getClassInstance copies the object path keys into a new instance, finds
 * the adapter from that instance, then fills width, transfer rate, chip model and status from the
 * adapter's SCSI port, IOC and IO unit. The keys must be copied first, because getAdapter is given
 * the instance that holds them.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiScsiControllerPort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * This class implements the LSI_IntelSCSIController CIM class.
 */
public class Lsi_IntelScsiController extends CimClass {
	
	/**
	* Constructor
	*/
    public Lsi_IntelScsiController() {
	this.ClassName = "LSI_IntelSCSIController";
    }
        
	/**
	 * This method implements the Enumerate | EnumerateNames.
	 * @param Cc	Class Reference
	 * @param Deep	Not used; the adapter instances are enumerated the same way.   
	 * @return	The vector of class instances. 
	 */
    public Vector enumClass(CIMClass Cc, boolean Deep) {
	return enumAdapters(Cc, 13);
    }

	/**
	  * This method retrieves the instance based on the key information in ObjectPath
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

	LsiAdapter Adapter;
	// A failed adapter lookup reaches the CIM client as CIM_ERR_NOT_FOUND instead of the
	// LsiException.
	try {
	    Adapter = this.getAdapter(Ci);
	} catch (LsiException e) {
	    throw new CIMException("CIM_ERR_NOT_FOUND");
	}

	setIntelSCSIContollerProps(Ci, Adapter);
	return Ci;
    }

	/**
	 * This method sets the LSI_IntelScsiController class properties.
	 * @param Ci - CIMInstance
	 * @param Adapter - LsiAdapter
	 */
    public void setIntelSCSIContollerProps(CIMInstance Ci, LsiAdapter Adapter) {
	String Model, Manufacturer;
	int MaxDataWidth, multiplier;
	long MaxTransferRate;
	boolean tmpStatus;
	String Status;
	String ErrorDescription;


	// The cast requires the adapter to be an LsiSCSIAdapter; any other adapter type throws
	// ClassCastException here.
	LsiScsiControllerPort Port = ((LsiSCSIAdapter)Adapter).getScsiPort();

	// Width 0 is an 8-bit bus with multiplier 1, and width 1 is 16-bit with multiplier 2, which
	// doubles the fixed rates below. Any other width sets both to -1, so the fixed-rate cases turn
	// negative.
	if (Port.getWidth() == 0) {
	    MaxDataWidth = 8;
	    multiplier = 1;
	} else if (Port.getWidth() == 1) {
	    MaxDataWidth = 16;
	    multiplier = 2;
	} else {
	    MaxDataWidth = -1;
	    multiplier = -1;
	}
	// Codes 8 to 12 map to fixed rates scaled by the multiplier. For example, code 10 on a 16-bit
	// port gives 40000000 * 2 = 80000000. Code 0 gives 0.
	switch(Port.getMinSyncTransPerCode()) {
	case 8:
	    MaxTransferRate = 160000000L;
	    MaxTransferRate *= multiplier;
	    break;	
	case 9:
	    MaxTransferRate = 80000000L;
	    MaxTransferRate *= multiplier;
	    break;	
	case 10:
	    MaxTransferRate = 40000000L;
	    MaxTransferRate *= multiplier;
	    break;	
	case 11:
	    MaxTransferRate = 33000000L;
	    MaxTransferRate *= multiplier;
	    break;	
	case 12:
	    MaxTransferRate = 20000000L;
	    MaxTransferRate *= multiplier;
	    break;	
	case 0:
		MaxTransferRate = (long) 0;
		break;

	default:
	     /* the period code is in units of 4 ns */
	     if ((Port.getMinSyncTransPerCode() > 12)
		&& (Port.getMinSyncTransPerCode() < 0XFF)) { 
        	// For codes 13 to 254 the period is code * 4 ns. For example, code 25 gives 100 ns,
        	// and (1 / 100) * 10^9 = 10000000. This rate is not scaled by the multiplier. Other
        	// codes give -1.
        	double period = (double) (Port.getMinSyncTransPerCode()*4);
        	MaxTransferRate = (long) ((1.0 / period) * Math.pow(10, 9));
	      }	
	     else {
		MaxTransferRate = -1;
		double period = -1;
	   }
	}

	// Only device IDs 0x20 and 0x30 name a chip; any other ID leaves Manufacturer and Model empty.
	switch(Adapter.getIoc().getPciDeviceId()) {
	case 0x20:
	    Manufacturer = "LSI Logic, Inc.";
	    Model = "LSI 53C1020";
	    break;
	case 0x30:
	    Manufacturer = "LSI Logic, Inc.";
	    Model = "LSI 53C1030";
	    break;
	default:
	    Manufacturer = "";
	    Model = "";
	}

	// A false MPI status is reported as "Unknown", not as an error.
	tmpStatus = Adapter.getIoUnit().getMpiStatus();
	if(tmpStatus == true) {
	    Status = "Ok";
	    ErrorDescription = "Controller Ok";
	}
	else {
	    Status = "Unknown";
	    ErrorDescription = "Check Controller - Status Unknown";
	}	

	Ci.setProperty("Status", new CIMValue(Status, stringCdt));
	Ci.setProperty("Manufacturer", new CIMValue(Manufacturer, stringCdt));
	Ci.setProperty("Model", new CIMValue(Model, stringCdt));
	Ci.setProperty("MaxDataWidth", new CIMValue(new Integer(MaxDataWidth), uInt32Cdt));
	Ci.setProperty("MaxTransferRate", new CIMValue(new Long(MaxTransferRate), uInt64Cdt));
	Ci.setProperty("ErrorDescription", new CIMValue(ErrorDescription, stringCdt));
    }
}
