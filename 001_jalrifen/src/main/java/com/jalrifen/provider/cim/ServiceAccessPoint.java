/*
 * Sets service access point properties for either an adapter or a target; each overload passes
 * straight to the matching inherited setLogicalElementProps overload and adds nothing of its own.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class ServiceAccessPoint extends LogicalElement
{
    protected void setServiceAccessPointProps( CIMInstance  Ci,
                                               LsiAdapter   Adapter )
    {
        setLogicalElementProps( Ci, Adapter );
    }

    protected void setServiceAccessPointProps( CIMInstance  Ci,
                                               LsiTarget    Target )
    {
        setLogicalElementProps( Ci, Target );
    }
}
