package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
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
 * This class is derived from LSIProcessorDevice Class.  This class is specifically 
 * used for SAF-TE devices.
 */
public class LsiSafteProcessorDevice extends LsiProcessorDevice {
	
	/**
	* Constructor
	*/

   public LsiSafteProcessorDevice() {
	   this.ClassName = "LSI_SafteProcessorDevice";	
   }
   
   /**
	* This method returns one instance per enclosure target on the system.
	* @param Cc	Class Reference 
	* @param Deep	If true, the SAF-TE specific properties of each instance are
	*            filled in as well.   
	* @return	The vector of class instances. 
	*/ 
    public Vector enumClass(CIMClass Cc, boolean Deep) {
	   // The shallow result holds one instance per enclosure target, built from the target's WWID
	   // alone.
	   Vector sharedVectorOfInstance = new Vector();	
	   Vector vectorOfInstance = new Vector();
	   Vector targets = enumEnclosureTargets();
	   LsiTarget tempTarget = null;
	   for(Iterator iter = targets.iterator(); iter.hasNext();) {
					tempTarget = (LsiTarget)iter.next();
					String uniqueKeyValue = tempTarget.getWwid();
					CIMInstance ci = getEnclosureBasedInstance(Cc, uniqueKeyValue);
					sharedVectorOfInstance.add(ci);
				}
	   if(Deep) {
		   for(Iterator iter = sharedVectorOfInstance.iterator(); iter.hasNext();) {
			LsiTarget safteObj = null;
			CIMInstance ci = (CIMInstance)iter.next();
			// The targets are listed again for each instance. The match below compares each
			// instance's DeviceID with the target WWIDs, so DeviceID must hold the WWID that was
			// given to getEnclosureBasedInstance.
			targets = enumEnclosureTargets();
			    for(Iterator iter2 = targets.iterator(); iter2.hasNext();) {
					tempTarget = (LsiTarget)iter2.next();
					CIMProperty cp = ci.getProperty("DeviceID"); 
					String uniqueKeyValue = (String)cp.getValue().getValue();
					if(uniqueKeyValue.equals(tempTarget.getWwid())) {
						safteObj = tempTarget;	
					}
					// The first target whose WWID matches fills in the SAF-TE properties and ends
					// the search. With no match the instance is still returned, holding only what
					// getEnclosureBasedInstance set. The debug line prints only after the last
					// target is checked, and never when the target list is empty.
					if(safteObj !=null) {
					setLsiSafteProcessorDeviceProps(ci, safteObj);
					break;
					}
					else if(!iter2.hasNext()){
						if(CimInitializer.PrintDebug)
							System.out.println("SafteProcessorDevice Object Not Found in enumClass()");
					}
		   }
		   vectorOfInstance.add(ci);	
		 } 
		return vectorOfInstance;
	   }
	return sharedVectorOfInstance; 
   }
    
    /**
	 * This method builds the instance identified by the keys in the object path and
	 * sets the SAF-TE properties from the matching enclosure target.
	 * @param Cop     Object Path
	 * @param Cc      Class Reference
	 * @return        Returns the Reference to the CimInstance.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
		CIMInstance Ci;
		CIMProperty Cp;
		LsiTarget tempTarget = null;
		Ci = Cc.newInstance();
		Vector keys = Cop.getKeys();
		String uniqueKeyValue;
		for(Iterator iter = keys.iterator(); iter.hasNext();) {
			Cp = (CIMProperty)iter.next();
		   	Ci.setProperty(Cp.getName(), Cp.getValue());
		}
		// A missing target raises no error here: the instance is returned with only its key
		// properties. Every matching target is applied, not just the first.
		Vector targets = enumEnclosureTargets();
		for(Iterator iter2 = targets.iterator(); iter2.hasNext();) {
			tempTarget = (LsiTarget)iter2.next();
			Cp = Ci.getProperty("DeviceID"); 
			uniqueKeyValue = (String)Cp.getValue().getValue();
			if(uniqueKeyValue.equals(tempTarget.getWwid())) {
				setLsiSafteProcessorDeviceProps(Ci, tempTarget);
			}
		}
	return Ci;	
	}

	/**
	 * This method sets the SAF-TE specific instance properties to the class.
	 * @param Ci       Instance Reference.
	 * @param Target   LsiTarget Reference.
	 */

    protected void setLsiSafteProcessorDeviceProps(CIMInstance Ci, LsiTarget Target) {
		boolean turFailed = false;
	    try {
			Target.testUnitReady();
		    }
		    catch(LsiException le) {
			/* an error from the first attempt is ignored */
			}
			// Only the outcome of this second Test Unit Ready counts. A failure of the first
			// attempt alone changes nothing.
			try {
			     Target.testUnitReady();
			    }
			catch(LsiException le) {
		    /* The second TUR failed: reset the enclosure status and all control element statuses.
		     */
				Target.getLsiEnclosure().setOverAllEnclosureStatus(7);				
				Target.getLsiEnclosure().setAllControlElementsStatus();
   			    if(CimInitializer.PrintDebug)
			        System.out.println("TUR failed to the processor device " + Target.getScsiId());
				turFailed = true;
			   }

		  if (!turFailed) { 
		    try { 
		      Target.parseReceiveDiagnosticResults(1);
		    }
		    catch(LsiException le) {
			   /* The Receive Diagnostic Results command failed; the status fields
					 * keep the values they already have.
					 */
			    if(CimInitializer.PrintDebug)
			        System.out.println(le.toString());
		    }
		  }
	
	    // These read the enclosure fields whether or not the refresh above succeeded. After a
	    // failed Receive Diagnostic Results they hold the values from earlier.
	    Ci.setProperty("OverAllEnclosureStatus", new CIMValue(Target.getLsiEnclosure().getOverAllEnclosureStatus(), stringCdt));
		Ci.setProperty("OverAllSCSIDeviceStatus", new CIMValue(Target.getLsiEnclosure().getOverAllSCSIDeviceStatus(), stringCdt));
		Ci.setProperty("OverAllPowerSupplyStatus", new CIMValue(Target.getLsiEnclosure().getOverAllPowerSupplyStatus(), stringCdt));
		Ci.setProperty("OverAllCoolingFanStatus", new CIMValue(Target.getLsiEnclosure().getOverAllCoolingFanStatus(), stringCdt));
		Ci.setProperty("OverAllTempSensorStatus", new CIMValue(Target.getLsiEnclosure().getOverAllTempSensorStatus(), stringCdt));
		Ci.setProperty("OverAllBuzzerStatus", new CIMValue(Target.getLsiEnclosure().getOverAllBuzzerStatus(), stringCdt));
		Ci.setProperty("ElectronicsStatus", new CIMValue(Target.getLsiEnclosure().getElectronicsStatus(), stringCdt));
        Ci.setProperty("KernelVersion", new CIMValue(Target.getLsiEnclosure().getKernelFirmwareVersion(), stringCdt));
		Ci.setProperty("ApplicationVersion", new CIMValue(Target.getLsiEnclosure().getApplnFirmwareVersion(), stringCdt));
		// The properties common to processor devices are set last.
		setProcessorDeviceProps(Ci, Target);
		
	}	 
}
