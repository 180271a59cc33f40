package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/**
 * This implements the setProperties interface for Diagnostic Setting For Test
 */
public class A_DiagnosticSettingForTest extends A_ElementSetting {

    /**
     * Sets the properties native to Diagnostic Setting For Test
     * @param Ci The CIMInstance of the object to change
     */
    protected void setDiagnosticSettingForTestProps(CIMInstance Ci) throws CIMException {
        // Purly a dummy method, kind of
    }
}
