package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * 
 * "The CIM_Dependency association is a more generic form of the CIM_Realizes
 *  and CIM_Component associations. Specifically, classes should not inherit
 *  from the Dependency class, but should instead make use of the CIM_Realizes
 *  and CIM_Component associations as appropriate. The Dependency association
 *  has been convened to support a legacy model and can be used for specifying
 *  unspecified relationships among managed elements."
 */
public class A_Dependency extends CimClass
 {
	
	/**
	 * Both methods return null. A_BasedOn overrides them, while A_DeviceConnection inherits them
	 * and only adds property setting.
	 */
	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc) throws CIMException{
		return null;
	}
	
	public Vector enumClass(CIMClass cimClass, boolean deep) throws CIMException{
		return null;
	}
}
