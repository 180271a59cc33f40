package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * This class implements the abstract parent of ElementSetting
 */
public class A_ElementSetting extends CimClass {

    /**
     * Subclasses must override this, because the base class always throws
     * CIM_ERR_METHOD_NOT_AVAILABLE.
     */
    public Vector enumClass(CIMClass Cc, boolean Deep) throws CIMException {
        // Not allowed to get a class of no class
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE This method is implemented in a sub-class of ElementSetting");
    }

    /**
     * This likewise always throws until a subclass supplies the instance lookup.
     */
    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
        // Not allowed to get an instance of not class
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE This method is implemented in a sub-class of ElementSetting");
    }
}
