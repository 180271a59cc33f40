/*
 * Provides CIM_LogicalNetwork instances. Enumeration yields one key-only instance for each
 * non-null, non-SCSI adapter in CimInitializer.ThisSystem, keyed by Name with that adapter's
 * network name. getClassInstance instead rebuilds an instance from the keys of an object path and
 * fills fixed network properties on top.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiNetwork;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LogicalNetwork
    extends CollectionOfMSEs
{
    public LogicalNetwork()
    {
        ClassName = "CIM_LogicalNetwork";

    }
    public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
        throws CIMException
    {

        CIMInstance ci = cc.newInstance();
        Vector copKeys = cop.getKeys();

        // Every key in the path is copied as-is, so the returned instance carries exactly the
        // caller's key values; nothing here checks them against a real network.
        Iterator keyIter = copKeys.iterator();
        while(keyIter.hasNext()) {
            CIMProperty cp = (CIMProperty) keyIter.next();
            ci.setProperty(((CIMElement)cp).getName(), cp.getValue());
        }

        setLogicalNetworkProps(ci);

        return ci;
    }


    private void setLogicalNetworkProps(CIMInstance ci)
    {
        // NetworkType and OtherTypeDescription are the same for every instance, whichever key was
        // requested.
        String networkType = "1";
        String otherTypeDescription = "Fibre Channel Logical Network";

        ci.setProperty("NetworkType",
                        new CIMValue(networkType, stringCdt));

        ci.setProperty("OtherTypeDescription",
                        new CIMValue(otherTypeDescription, stringCdt));

        setCollectionOfMSEsProps(ci);
    }
    /**
     * The deep flag is not consulted, so instances carry keys only. Adapters that share one
     * network each add their own instance with the same Name.
     */
    public Vector enumClass(CIMClass cc, boolean deep)
    {
        Vector networks = new Vector();
        String uniqueKeyName = "Name";
        String uniqueKeyValue = null;

        Iterator adapters = CimInitializer.ThisSystem.getAdapters().iterator();

        while(adapters.hasNext()) {
            LsiAdapter adapter = (LsiAdapter)adapters.next();

            if(adapter == null)
                continue;

            // SCSI adapters are not part of a logical network
            if ( adapter instanceof LsiSCSIAdapter )
                continue;

           CIMInstance ci = cc.newInstance();

           LsiNetwork network = adapter.getNetwork();

           uniqueKeyValue = network.getNetworkName();

           setInstanceKeys(cc,ci,uniqueKeyName,uniqueKeyValue);

           networks.add(ci);
        }
        return networks;


    }
}
