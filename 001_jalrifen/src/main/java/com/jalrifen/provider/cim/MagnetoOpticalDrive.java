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

/**
 * <P>Represents a MagnetoOptical Drive on a computer system running LSI 
 *   Logic Storage Standard.
 */

public class MagnetoOpticalDrive extends MediaAccessDevice {

    public MagnetoOpticalDrive() {
		ClassName = "CIM_MagnetoOpticalDrive";
	}

	/**
	 * Copies the path keys into a new instance so getTarget can find the device. A lookup failure
	 * becomes CIM_ERR_NOT_FOUND.
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) 
		throws CIMException {
		LsiTarget target;
		
		CIMInstance ci =  Cc.newInstance();
		//copying keys from the CIMObjectPath
		Vector copKeys = Cop.getKeys();
		Iterator keyIter = copKeys.iterator();
		while (keyIter.hasNext()) {
			CIMProperty cp = (CIMProperty) keyIter.next();
			ci.setProperty(((CIMElement) cp).getName(),cp.getValue());
		}
		// getting the target for the instance
		try {
			target = getTarget(ci);
		}
		catch (LsiException le) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		setMagOptDriveProps(ci, target);
		return ci;		
	}

	/**
	 * Magneto-optical drives add no properties of their own, so only the inherited
	 * MediaAccessDevice set is filled in.
	 */
	protected void setMagOptDriveProps(CIMInstance Ci, LsiTarget Target) {
		/* 
		 * Setting inherited MediaAccessDevice properties 
		 */
		setMediaAccessDevProps(Ci, Target);
	}

	public Vector enumClass (CIMClass Cc, boolean Deep) {
		return enumTargets(Cc,5); //passing opt device code
	}

}
