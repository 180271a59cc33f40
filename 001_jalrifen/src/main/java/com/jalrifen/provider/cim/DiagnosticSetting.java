/*
 * Passes diagnostic-setting property filling straight to the inherited setSettingProps, adding no
 * properties.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class DiagnosticSetting extends Setting{

    public DiagnosticSetting(){
    }

    protected void setDiagnosticSettingProps(CIMInstance Ci){
        setSettingProps(Ci);
    }

}
