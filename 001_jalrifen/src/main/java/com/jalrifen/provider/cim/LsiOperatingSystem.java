/*
 * Returns the single operating system instance, built from the path keys plus provider-wide
 * counters and settings. The static fields here are process-wide: RediscoveryCount reports the
 * value that LsiDiskDrive raises when a physical drive's state becomes 0.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * LSI_OperatingSystem - the class that represents 
 * the operating system on the local host. 
 */
public class LsiOperatingSystem extends OperatingSystem {

	/**
	 * This is incremented elsewhere while holding the DiscThread monitor, but it is read here
	 * without that lock.
	 */
	public static int REDISCOVERY_COUNT=0;
	public static boolean DATA_IS_ACCURATE = true;

	public LsiOperatingSystem() {
		ClassName = "LSI_OperatingSystem";
	}

	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
		CIMInstance ci = Cc.newInstance();

		Vector copKeys = Cop.getKeys();
		
        	for (Iterator copi = copKeys.iterator(); copi.hasNext();) {
			CIMProperty cp = (CIMProperty)copi.next();
        	    	ci.setProperty(cp.getName(), cp.getValue());
        	} 
		
		setLsiOpSysProps(ci);		
		return ci;
	}


	public void setLsiOpSysProps(CIMInstance Ci) {
		Ci.setProperty("RediscoveryCount", new CIMValue(new Integer(REDISCOVERY_COUNT), uInt32Cdt));
		
		Ci.setProperty("RescanTimerSetting",
			new CIMValue(new Integer(CimInitializer.Timer/60000), uInt32Cdt));
		Ci.setProperty("DataIsAccurate", 
			new CIMValue(new Boolean(DATA_IS_ACCURATE), boolCdt));
		
		setOpSysProps(Ci);
	}


}
