/*
 * Thin pass-through layer: each setLogicalElementProps overload adds nothing of its own and
 * forwards the instance, plus the adapter or target when one is given, to the matching
 * setManagedSysElementProps overload.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

public class LogicalElement
    extends ManagedSystemElement {

    protected void setLogicalElementProps (CIMInstance ci)
    {
        setManagedSysElementProps (ci);
    }

    protected void setLogicalElementProps (CIMInstance ci, LsiAdapter adapter)
    {
        setManagedSysElementProps (ci, adapter);
    }

    protected void setLogicalElementProps (CIMInstance ci,
    					   LsiTarget   target )
    {
        setManagedSysElementProps (ci, target );
    }


}//class LogicalElement
