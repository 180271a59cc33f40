/*
 * Lists and describes spare groups as CIM_SpareGroup instances. enumClass walks every adapter of
 * the discovered system and emits one instance, named by the target's WWID, for each IM or IME
 * virtual drive with a nonzero hot spare pool. getClassInstance rebuilds an instance from the path
 * keys, finds its target with getTarget and passes the target to the inherited redundancy group
 * properties.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SpareGroup extends RedundancyGroup
{
    public SpareGroup()
    {
        super();
        ClassName = "CIM_SpareGroup";
    }

    public Vector enumClass( CIMClass Cc, boolean Deep )
    {
	LsiTarget target           = null;

	Vector groups = new Vector();

	Iterator adaptIter = CimInitializer.ThisSystem.getAdapters().iterator();

	while( adaptIter.hasNext() )
	{
	    // Null slots are skipped, as are SCSI adapters that have IR without IS; Fibre Channel
	    // adapters and SCSI adapters with IS are searched.
	    LsiAdapter adapter = (LsiAdapter) adaptIter.next();

	    /*
            ** Empty slots should be ignored
	    */
	    if( adapter == null || ((adapter instanceof LsiSCSIAdapter) &&
				   ((LsiSCSIAdapter)adapter).hasIR() && 
				   !((LsiSCSIAdapter)adapter).hasIS()))
	      continue;


	    Iterator targetIter = adapter.getTargets().iterator();
	    while( targetIter.hasNext() )
	    {
		target = (LsiTarget) targetIter.next();

		// Only IM or IME virtual drives with a nonzero hot spare pool produce a group; for
		// example, an IM drive with pool 0 is skipped.
		if( ( target.isImVirtualDrive() || target.isImeVirtualDrive() ) &&
		    target.getHotSparePool() != 0 )
		{
                    CIMInstance ci = Cc.newInstance();

                    ci.setProperty( "Name",
                                    new CIMValue( target.getWwid() ));

                    // CreationClassName is taken from the class being enumerated, and Deep adds no
                    // further properties.
                    ci.setProperty( "CreationClassName",
                                    new CIMValue( ((CIMElement)Cc).getName() ));

                    groups.add( ci );
		}
	    }
	}

        return groups;
    }

    public CIMInstance getClassInstance( CIMObjectPath Cop,
                                         CIMClass Cc )
        throws CIMException 
    {
        CIMInstance ci = Cc.newInstance();
        Vector copKeys = Cop.getKeys();
	CIMProperty cp;
        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext(); )
        {
            cp = (CIMProperty)keyIter.next();
            ci.setProperty( ((CIMElement)cp).getName(),
                            cp.getValue() );
        }

	LsiTarget target;

        try
        {
            target = getTarget( ci );
        }
        catch( LsiException e )
        {
            // A target that cannot be found becomes a CIM not-found error.
            throw new CIMException( "CIM_ERR_NOT_FOUND" );
        }

        setSpareGroupProps( ci, target );

        return ci;
    }

    private void setSpareGroupProps( CIMInstance Ci,
                                      LsiTarget Target )
    {
        setRedundancyGroupProps( Ci, Target );
    }
}
