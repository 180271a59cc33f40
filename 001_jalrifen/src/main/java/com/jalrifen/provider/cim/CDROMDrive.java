/*
 * Serves CD-ROM drive instances to the CIM server: one instance rebuilt from an object path, or
 * all targets of the CD-ROM type enumerated.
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

public class CDROMDrive extends MediaAccessDevice 
{
	public CDROMDrive()
	{
		ClassName = "CIM_CDROMDrive";
	}
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) 
																throws CIMException 
	{
		LsiTarget lt;
		CIMInstance ci = Cc.newInstance();
		Vector copKeys = Cop.getKeys();
		Iterator keyIter = copKeys.iterator();
		CIMProperty cp;

	    // Each key of the requested path is copied into the new instance, so getTarget receives
	    // those keys to locate the device.
	    while (keyIter.hasNext()) 
	    {
	    	cp = (CIMProperty) keyIter.next();                
	    	ci.setProperty(((CIMElement)cp).getName(), cp.getValue());           
	    }
	    try
	    {
	    	lt = getTarget(ci);
	    }
		catch(LsiException e)
		{
			 // A failed target lookup reaches the client as CIM_ERR_NOT_FOUND; the LsiException
			 // detail is dropped.
			 throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		setCDROMDriveProps(ci, lt);

		return ci;
	}

	private void setCDROMDriveProps(CIMInstance Ci, LsiTarget Target)
	{
		setMediaAccessDevProps(Ci, Target);
	}
	public Vector enumClass(CIMClass Cc, boolean Deep) 
	{
		// Target type 0: CD-ROM
		return enumTargets(Cc, 0);
	}
}
