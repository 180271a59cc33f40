/*
 * Diagnostic-test base over Service that defines the numeric result codes subclasses wrap as
 * return values and forwards property filling to setServiceProps.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class DiagnosticTest extends Service{
    //Result Code Definitions
    protected static final int OK                = 0;
    protected static final int UNSPECIFIED_ERROR = 1;
    protected static final int NOT_IMPLEMENTED   = 2;
    protected static final int OUT_OF_RESOURCES  = 3;
    

    public DiagnosticTest(){
    }

    protected void setDiagnosticTestProps(CIMInstance Ci){
        setServiceProps(Ci);
    }

}
