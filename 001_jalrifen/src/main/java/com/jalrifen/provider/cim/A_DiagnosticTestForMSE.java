package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/**
 * This implements the setProperties interface for Diagnostic Test For MSE
 */
public class A_DiagnosticTestForMSE extends A_ProvidesServiceToElement {

    /**
     * Sets the properties native to Diagnostic Test For MSE, then calls overridden method
     * @param Ci The CIMInstance of the object to change
     */
    protected void setDiagnosticTestForMSEProps(CIMInstance Ci) throws CIMException {
        // Call the overridden one
        setProvidesServiceToElementProps(Ci);
    }
}
