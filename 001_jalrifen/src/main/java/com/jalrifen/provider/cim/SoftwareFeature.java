/*
 * Describes software features as CIM_SoftwareFeature instances. enumClass always returns the same
 * two fixed features, one for SCSI management and one for Fibre Channel management, which share
 * the product name, vendor and version. getClassInstance rebuilds a single instance from the
 * object path keys and adds the inherited logical element properties.
 */
package com.jalrifen.provider.cim;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class SoftwareFeature extends LogicalElement
{
    public SoftwareFeature()
    {
        super();
        ClassName = "CIM_SoftwareFeature";
    }
    
    public CIMInstance getClassInstance( CIMObjectPath Cop,
                                         CIMClass Cc )
        throws CIMException
    {
        CIMInstance ci = Cc.newInstance();
        Vector copKeys = Cop.getKeys();
	CIMProperty cp;
        // The instance takes its identity only from the path keys; after that it gets only the
        // inherited properties.
        for (Iterator keyIter = copKeys.iterator(); keyIter.hasNext(); )
        {
            cp = (CIMProperty)keyIter.next();
            ci.setProperty( ((CIMElement)cp).getName(),
                            cp.getValue() );
        }

        setSoftwareFeatureProps( ci );

        return ci;
    }

    private void setSoftwareFeatureProps( CIMInstance Ci )
    {
        setLogicalElementProps( Ci );
    }

    public Vector enumClass( CIMClass Cc, boolean Deep )
    {
        // Top-level Software Features
        Vector product = new Vector();
        // The two features differ only in Name and IdentifyingNumber, and Deep does not change the
        // result.
        CIMInstance ci = Cc.newInstance();
        ci.setProperty( "ProductName", new CIMValue("Example Storage Corp. CIM Solution"));
        ci.setProperty( "Vendor", new CIMValue("Example Storage Corp."));
        ci.setProperty( "Version", new CIMValue("1.0.0"));
        ci.setProperty( "IdentifyingNumber", new CIMValue("dummy identifying number"));
        ci.setProperty( "Name", new CIMValue("Manage SCSI"));
        product.add( ci );

        // ci is pointed at a new instance so that the one already added to the vector is not
        // changed.
        ci = Cc.newInstance();
        ci.setProperty( "ProductName", new CIMValue("Example Storage Corp. CIM Solution"));
        ci.setProperty( "Vendor", new CIMValue("Example Storage Corp."));
        ci.setProperty( "Version", new CIMValue("1.0.0"));
        ci.setProperty( "IdentifyingNumber", new CIMValue("dummy product serial number"));
        ci.setProperty( "Name", new CIMValue("Manage FibreChannel"));
        product.add( ci );

        return product;
    }
}
