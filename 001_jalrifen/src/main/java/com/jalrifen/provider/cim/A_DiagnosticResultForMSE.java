/*
 * Both CIM provider calls on this class, enumerating and fetching one instance, throw CIMException
 * with CIM_ERR_METHOD_NOT_AVAILABLE, so instances come only from subclasses that override them.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * This class implements the abstract parent of DiagnosticResultForMSE
 */
public class A_DiagnosticResultForMSE extends CimClass {

    /**
     * Dummy enumClass
     */
    public Vector enumClass(CIMClass Cc, boolean Deep) throws CIMException {
        // Throwing, rather than returning null or an empty Vector, makes any enumeration of this
        // class fail outright.
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE This method is implemented in a sub-class of DiagnosticResultForMSE");
    }

    /**
     * Dummy getClassInstance
     */
    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
        // Cop and Cc are never read, so every object path gets the same error.
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE This method is implemented in a sub-class of DiagnosticResultForMSE");
    }
}
