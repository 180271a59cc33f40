/*
 * Represents the host itself as a single CIM_UnitaryComputerSystem instance, named by the host
 * name from CimInitializer.ThisSystem. Its properties come from the inherited
 * setComputerSystemProps.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class UnitaryComputerSystem extends ComputerSystem {
	public UnitaryComputerSystem() {
		super();
		ClassName = "CIM_UnitaryComputerSystem";
	}

	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
        CIMInstance ci = Cc.newInstance();
        
		Vector copKeys = Cop.getKeys();

        // No target lookup follows: the key values from the path are copied as given and the
        // system properties are added, so this method raises no not-found error of its own.
        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext();) {
			CIMProperty cp = (CIMProperty)keyIter.next();
	        ci.setProperty(((CIMElement)cp).getName(), cp.getValue());
       }

		setUnitaryCompSysProps(ci);
		return ci;
	}

	public void setUnitaryCompSysProps(CIMInstance Ci) {
		setComputerSystemProps(Ci);
	}
	
	public Vector enumClass(CIMClass Cc, boolean Deep) {
		Vector shallowInstance = new Vector();
		Vector deepInstances = new Vector();
		CIMInstance ci;

		ci = Cc.newInstance();
		ci.setProperty("Name", new CIMValue(CimInitializer.ThisSystem.getHostName()));
		ci.setProperty("CreationClassName", new CIMValue(((CIMElement)Cc).getName()));
		// Exactly one instance is returned in either case; Deep only decides whether its non-key
		// properties are filled.
		if (Deep) {
			setUnitaryCompSysProps(ci);
			deepInstances.add(ci);
			return deepInstances;
		} else {
			shallowInstance.add(ci);
			return shallowInstance;
		}
	}
}
