/*
 * Reports software as CIM_SoftwareElement instances. enumClass reads the discovered system from
 * CimInitializer.ThisSystem. It emits one instance for each system-level software entry, then one
 * for each software entry of each adapter, all with the same state value and the system's
 * operating-system code. getClassInstance rebuilds a single instance from the path keys and fills
 * fixed manufacturer and language properties without looking the software up.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSoftware;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SoftwareElement extends LogicalElement
{
    public SoftwareElement()
    {
        super();
        ClassName = "CIM_SoftwareElement";
    }

    public CIMInstance getClassInstance( CIMObjectPath Cop,
                                         CIMClass Cc )
        throws CIMException
    {
        CIMInstance ci = Cc.newInstance();
        Vector copKeys = Cop.getKeys();
	CIMProperty cp;
        // The path keys are copied unchanged, so the instance names whatever the caller asked for.
        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext(); )
        {
            cp = (CIMProperty)keyIter.next();
            ci.setProperty( ((CIMElement)cp).getName(),
                            cp.getValue() );
        }

        setSoftwareElementProps( ci );

        return ci;
    }

    private void setSoftwareElementProps( CIMInstance Ci )
    {
        // Every software element gets the same manufacturer and language edition, whichever
        // software the keys name.
        String manufacturer    = "Example Storage Corp.";

	String languageEdition = "En";

        Ci.setProperty( "LanguageEdition",
                        new CIMValue( languageEdition, stringCdt ));

        Ci.setProperty( "Manufacturer",
                        new CIMValue( manufacturer, stringCdt ));

        setLogicalElementProps( Ci );
    }


    /**
     * Deep has no effect, and both passes always run.
     */
    public Vector enumClass( CIMClass Cc, boolean Deep )
    {
        Vector softwareV = new Vector();
        // Every instance listed below gets this one state value.
        String state = "3";
        // The operating-system code is read once and reused as TargetOperatingSystem for every
        // entry.
        short os = CimInitializer.ThisSystem.getCimOs();
        for (Iterator iter =
                 CimInitializer.ThisSystem.getSoftware().iterator();
             iter.hasNext();)
        {
            LsiSoftware software = (LsiSoftware)iter.next();
            CIMInstance ci = Cc.newInstance();

            // Name, Version and SoftwareElementID come from the software entry and are passed
            // without an explicit CIM type.
            ci.setProperty( "Name", new CIMValue(software.getName()));
            ci.setProperty( "Version", new CIMValue(software.getVersion()));
            ci.setProperty( "SoftwareElementState", new CIMValue(state, uInt16Cdt));
            ci.setProperty( "TargetOperatingSystem", new CIMValue(new Short(os), uInt16Cdt));
            ci.setProperty( "SoftwareElementID", new CIMValue(software.getId()));
            softwareV.add( ci );
        }

        // Adapter software is appended after the system software, so system entries come first in
        // the returned vector.
        for (Iterator iter =
                 CimInitializer.ThisSystem.getAdapters().iterator();
             iter.hasNext();)
        {
	    LsiSoftware software;
            LsiAdapter adapter = (LsiAdapter)iter.next();
	    // Null entries in the adapter list are skipped, so their software is never read.
	    if( adapter == null )
	    {
		continue;
	    }
            for (Iterator iter2 =
                     adapter.getAdapterSoftware().iterator();
                 iter2.hasNext();)
            {
                software = (LsiSoftware)iter2.next();
                CIMInstance ci = Cc.newInstance();

                ci.setProperty( "Name", new CIMValue(software.getName()));
                ci.setProperty( "Version", new CIMValue(software.getVersion()));
                ci.setProperty( "SoftwareElementState", new CIMValue(state, uInt16Cdt));
                ci.setProperty( "TargetOperatingSystem", new CIMValue(new Short(os), uInt16Cdt));
                ci.setProperty( "SoftwareElementID", new CIMValue(software.getId()));
                softwareV.add( ci );
            }
        }

        return softwareV;
    }

}
