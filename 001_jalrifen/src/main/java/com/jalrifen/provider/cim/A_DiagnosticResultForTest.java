package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * This class implements the abstract parent of DiagnosticResultForTest
 */
public class A_DiagnosticResultForTest extends CimClass {

    /**
     * Dummy enumClass
     */
    public Vector enumClass(CIMClass Cc, boolean Deep) throws CIMException {
        // No exception here because returning null is acceptable
        return null;
    }

    /**
     * Dummy getClassInstance
     */
    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException {
        // Unlike enumClass, which returns null, a single-instance lookup on this class always
        // throws, so subclasses must override it.
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE This method is implemented in a sub-class of DiagnosticResultForTest");
    }
}
