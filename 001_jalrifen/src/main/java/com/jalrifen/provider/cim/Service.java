/*
 * Sets service properties by handing everything to the inherited logical element properties.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class Service extends LogicalElement
{
    public void setServiceProps( CIMInstance Ci )
    {
        setLogicalElementProps( Ci );
    }
}
