/*
 * Provides DVD drive instances, enumerated from targets of the DVD type or rebuilt one at a time
 * from an object path, filling them through the media-access-device setters.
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

public class DVDDrive extends MediaAccessDevice 
{
	public DVDDrive()
	{
		ClassName = "CIM_DVDDrive";
	}
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) 
		                         throws CIMException 
	{
		LsiTarget lt;
		CIMInstance ci = Cc.newInstance();
		Vector copKeys = Cop.getKeys();
		Iterator keyIter = copKeys.iterator();
		CIMProperty cp;
	
	    // The path's key properties are copied unchanged before the lookup, since getTarget is
	    // given this instance to find the device.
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
			// Lookup failure of any kind is reported as CIM_ERR_NOT_FOUND.
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		setDVDROMDriveProps(ci, lt);
		
		return ci;
	}
	private void setDVDROMDriveProps(CIMInstance Ci, LsiTarget Target)
	{
		setMediaAccessDevProps(Ci, Target);
	}
	public Vector enumClass(CIMClass Cc, boolean Deep) 
	{
		// Target type 4: DVD
		return enumTargets(Cc, 4);
	}
}
