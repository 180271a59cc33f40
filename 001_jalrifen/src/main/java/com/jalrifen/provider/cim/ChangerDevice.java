/*
 * Serves changer device instances: enumeration lists targets of the changer type, and a single
 * lookup rebuilds an instance from an object path's keys, both filling properties through the
 * media-transfer-device chain.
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

public class ChangerDevice extends MediaTransferDevice 
{
	public ChangerDevice()
	{
		ClassName = "CIM_ChangerDevice";
	}
	public Vector enumClass(CIMClass Cc, boolean Deep) 
	{
		// Target type 6: changer
		return enumTargets(Cc, 6);
	}
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) 
															throws CIMException 
	{
		LsiTarget lt;
		CIMInstance ci = Cc.newInstance();
		Vector copKeys = Cop.getKeys();
		Iterator keyIter = copKeys.iterator();
		CIMProperty cp;

	    // Copying the path's keys in first gives getTarget the identifying properties it is
	    // handed.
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
			 // Any LsiException from the lookup is reported as CIM_ERR_NOT_FOUND and its message
			 // is not passed on.
			 throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		setChangerDeviceProps(ci, lt);

		return ci;
	}
	private void setChangerDeviceProps(CIMInstance Ci, LsiTarget Target)
	{
		setMediaTransferDeviceProps(Ci, Target);
	}

}
