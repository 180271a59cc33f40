/*
 * Public entry for filling a controller diagnostic setting instance; it only delegates to
 * setDiagnosticSettingProps.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class LSI_ControllerDiagSetting extends DiagnosticSetting{

    public LSI_ControllerDiagSetting(){
    }

    public void setLsiControllerDiagSettingProps(CIMInstance Ci){
         setDiagnosticSettingProps(Ci);
    }


}
