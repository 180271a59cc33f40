/*
 * Base for diagnostic-result providers whose enumeration and single-instance lookup both refuse
 * service by throwing CIMException with CIM_ERR_METHOD_NOT_AVAILABLE, so a concrete result class
 * must override both to answer requests.
 */
package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class DiagnosticResult extends CimClass {

    public Vector enumClass(CIMClass Cc, boolean Deep)throws CIMException{
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE This method is " +
                                    "implemented in a sub-class of DiagnosticResult");
    }


    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)throws CIMException{
        throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE This method is " +
                                    "implemented in a sub-class of DiagnosticResult");
    }

}
