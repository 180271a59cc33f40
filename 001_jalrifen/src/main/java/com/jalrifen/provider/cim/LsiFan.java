/*
 * Publishes enclosure fans as CIM instances. enumClass makes one keyed instance per cooling fan ID
 * of every enclosure target. When Deep is set, it searches the enclosures again for each instance
 * to attach fan status and speed. getClassInstance does the same search for a single object path
 * and fails if no enclosure holds the fan.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiCoolingElement;
import com.jalrifen.provider.system.LsiEnclosure;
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
 * LSI_Fan - the class that represents 
 * the fans associated with the Integrated MegaRAID enclosures.
 */
public class LsiFan extends Fan {

	public LsiFan () {
		ClassName = "LSI_Fan";
	}

	public Vector enumClass(CIMClass Cc, boolean Deep) {
		Vector shallowInstances = new Vector();
		Vector deepInstances = new Vector();

		// The order of instances follows the enclosure order and then the fan index within each
		// enclosure, so an enclosure with 0 fans adds nothing.
		Vector enclosureTargetObjects = enumEnclosureTargets();
		for (Iterator it = enclosureTargetObjects.iterator(); it.hasNext(); ) {

			LsiTarget currentTarget = (LsiTarget) it.next();
			LsiEnclosure currentEnclosure = currentTarget.getLsiEnclosure();
			for (int ii=0; ii<currentEnclosure.getNumberOfCoolingFans(); ii++) {

				String uniqueKeyValue = currentEnclosure.getCoolingFanID(ii);
				shallowInstances.add( getEnclosureBasedInstance (Cc, uniqueKeyValue) );
			}
		} 

		if (Deep) {
			for (Iterator instanceIter = shallowInstances.iterator(); instanceIter.hasNext();) {
				LsiTarget tempTarget = null;
				LsiCoolingElement fanObj = null;
				CIMInstance ci = (CIMInstance)instanceIter.next();
				// The enclosure list is fetched again for every instance. The first enclosure
				// whose getEnclosedElement gives a non-null result supplies the properties. If
				// none matches, the instance is still returned with only its keys.
				Vector enclosures = enumEnclosureTargets();
				for (Iterator enclIter = enclosures.iterator(); enclIter.hasNext();) {
					tempTarget = (LsiTarget)enclIter.next();
					fanObj = (LsiCoolingElement) getEnclosedElement(ci, tempTarget);
					
					if (fanObj != null) {
						setLsiFanProps(ci, tempTarget, fanObj);
						break;
					}

					if (enclIter.hasNext())	
						continue;
					else {
						if (CimInitializer.PrintDebug)
							System.out.println("CoolingDevice Object Not Found in enumClass()");
					}
				}
				deepInstances.add(ci);

			}
			return deepInstances;
		} else
			return shallowInstances;
	}	

	/**
	 * The exception is thrown only after the last enclosure fails to match. With no enclosure
	 * targets at all the loop never runs, and the instance comes back holding just the copied
	 * keys.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
		LsiTarget tempTarget = null;
		LsiCoolingElement fanObj = null;
		CIMInstance ci = Cc.newInstance();

		Vector copKeys = Cop.getKeys();
		
        	for (Iterator copi = copKeys.iterator(); copi.hasNext();) {
			CIMProperty cp = (CIMProperty)copi.next();
        	    	ci.setProperty(cp.getName(), cp.getValue());
        	} 

		Vector enclosures = enumEnclosureTargets();
		for (Iterator enclIter = enclosures.iterator(); enclIter.hasNext();) {
			tempTarget = (LsiTarget)enclIter.next();
			fanObj = (LsiCoolingElement) getEnclosedElement(ci, tempTarget);
			
			if (fanObj != null) {
				setLsiFanProps(ci, tempTarget, fanObj);
				break;
			} else {
				if (enclIter.hasNext())
					continue;	
				else {
					if (CimInitializer.PrintDebug)
						System.out.println("Fan Object Not Found in getClassInstance()");
					throw new CIMException("CoolingDevice not found");
				}
			}
		}
		return ci;
	}


	/**
	 * Status and SpeedCode come from the fan element, and the remaining fan properties come from
	 * setFanProps using the enclosing target.
	 */
	private void setLsiFanProps(CIMInstance Ci, LsiTarget t, LsiCoolingElement f) {

		Ci.setProperty("Status", 
			new CIMValue(f.getStatus(), stringCdt));			
        Ci.setProperty("SpeedCode", new CIMValue(new Integer(f.getSpeed()), uInt32Cdt));
		setFanProps(Ci, t);	
	}

	
}
