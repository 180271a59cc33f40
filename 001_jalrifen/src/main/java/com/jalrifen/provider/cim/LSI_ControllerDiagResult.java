/*
 * A DiagnosticResult subclass that adds nothing but an empty constructor.
 */
package com.jalrifen.provider.cim;

public class LSI_ControllerDiagResult extends DiagnosticResult{

    public LSI_ControllerDiagResult(){
    }

}
