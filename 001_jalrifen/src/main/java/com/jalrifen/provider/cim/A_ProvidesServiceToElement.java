/*
 * Subclass of A_Dependency whose only hook leaves the passed instance unchanged.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

public class A_ProvidesServiceToElement extends A_Dependency {

    protected void setProvidesServiceToElementProps(CIMInstance instance
            ) throws CIMException {
    }
}
