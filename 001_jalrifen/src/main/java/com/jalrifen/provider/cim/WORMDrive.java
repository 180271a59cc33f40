/*
 * Serves CIM_WORMDrive instances for device targets. enumClass gets keyed instances from the
 * inherited enumTargets with selector 1, and on deep requests maps each back to its target to add
 * properties through setWormDriveProps. getClassInstance follows the same path for a single object
 * path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

public class WORMDrive extends MediaAccessDevice
{
	public WORMDrive() {
		super();
		ClassName = "CIM_WORMDrive";
	}

	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
		LsiTarget target;   
        CIMInstance ci = Cc.newInstance();
        
		Vector copKeys = Cop.getKeys();

        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext();) {
			CIMProperty cp = (CIMProperty)keyIter.next();
	        ci.setProperty(((CIMElement)cp).getName(), cp.getValue());
       }

		try {
			// When no target matches the keys copied from the path, the caller gets
			// CIM_ERR_NOT_FOUND.
			target = getTarget(ci);
		} catch (LsiException e) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}					    

		setWormDriveProps(ci, target);
		return ci;
	}
	
	/**
	 * This only delegates to the media access device properties, so both lookup paths fill an
	 * instance the same way.
	 */
	protected void setWormDriveProps(CIMInstance Ci, LsiTarget Target) {
		setMediaAccessDevProps(Ci, Target);
	}
	
	public Vector enumClass(CIMClass Cc, boolean Deep) {
		Vector shallowInstances = null;
		Vector deepInstances = null;
	    
		deepInstances = new Vector();
		shallowInstances = enumTargets(Cc, 1); 
		if (Deep) {
			for (Iterator wormDriveIter = shallowInstances.iterator(); 
				 wormDriveIter.hasNext();) {
			   LsiTarget target = null;
			   CIMInstance ci = (CIMInstance)wormDriveIter.next(); 
			   try {
				   // An instance whose target has vanished is skipped rather than returned
				   // half-filled, and a message is printed even when debugging is off.
				   target = getTarget(ci);
			   } catch (LsiException e) {
				   System.out.println("Target Not Found - enumClass, WORMDrive");
				   continue;
			   }					    
			   setWormDriveProps(ci, target);
			   deepInstances.add(ci);
			}
			return deepInstances;
		} else {
			return shallowInstances;
		}
	}
}
