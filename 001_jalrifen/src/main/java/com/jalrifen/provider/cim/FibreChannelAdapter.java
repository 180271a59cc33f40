/*
 * Provider for Fibre Channel adapters. Lookup copies the path keys into a new instance, hands it
 * to getAdapter to find the matching adapter, and turns an LsiException into CIM_ERR_NOT_FOUND.
 * The instance is then filled with a fixed set of Fibre Channel properties, followed by the
 * network-adapter properties. Enumeration goes through enumAdapters with argument 4.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiFCAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Expose the CIM_FibreChannelAdapter class.
 *
 */
public class FibreChannelAdapter extends NetworkAdapter{

    public FibreChannelAdapter(){
        ClassName = "CIM_FibreChannelAdapter";
    }

    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)
                                            throws CIMException{
        CIMInstance ci = Cc.newInstance();

        Vector copKeys = Cop.getKeys();

        Iterator keyIter = copKeys.iterator();
        while(keyIter.hasNext()){
            CIMProperty cp = (CIMProperty) keyIter.next();
            ci.setProperty(((CIMElement)cp).getName(), cp.getValue());
        }

        LsiFCAdapter adapter = null;
        try{
            // The cast assumes getAdapter returned an LsiFCAdapter; any other adapter type ends in
            // ClassCastException, which is not converted to a CIM error.
            adapter = (LsiFCAdapter)getAdapter(ci);
        }
        catch(LsiException e){
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }

        setFcAdapterProps(ci, adapter);

        return ci;
    }

    public Vector enumClass(CIMClass Cc, boolean Deep){
        return enumAdapters(Cc, 4);
    }

    /**
     * Every value here is a constant and nothing is read from the adapter until
     * setNetworkAdapterProps. As a result, all adapters report the same classes of service, FC-4
     * types, capabilities and a MaxFrameSize of 2048.
     */
    private void setFcAdapterProps(CIMInstance Ci, LsiFCAdapter Adapter){
        final short sup2              = 2;
        final short sup3              = 3;
        final short ipOverFc          = 5;
        final short scsiFcp           = 8;
        final short fcVi              = 88;
        final short uds               = 2;
        final short ubs               = 10;
        final short rscn              = 13;
        final long  maxFrameSize      = 2048;
        Vector      supportedCOS      = new Vector();
        Vector      fc4TypesSupported = new Vector();
        Vector      currentFC4Types   = new Vector();
        Vector      capabilities      = new Vector();

        Vector      capabilityDescriptions = new Vector();

        supportedCOS.add(new Short(sup2));
        supportedCOS.add(new Short(sup3));
        fc4TypesSupported.add(new Short(ipOverFc));
        fc4TypesSupported.add(new Short(scsiFcp));
        fc4TypesSupported.add(new Short(fcVi));
        // CurrentFC4Types holds only scsiFcp, one of the three types listed as supported.
        currentFC4Types.add(new Short(scsiFcp));
        capabilities.add(new Short(uds));
        capabilities.add(new Short(ubs));
        capabilities.add(new Short(rscn));
        // The three descriptions line up by index with the three capability codes above (uds, ubs,
        // then rscn), so the two lists must be changed together.
        capabilityDescriptions.add("Utilizes the Directory Server");
        capabilityDescriptions.add("Utilizes Broadcast Services");
        capabilityDescriptions.add("Registers for State Change Notifications");

        // MaxFrameSize is boxed as Long to match uInt64Cdt, while the code lists hold Short
        // elements to match uInt16ArrCdt.
        Ci.setProperty("MaxFrameSize", new CIMValue(new Long(maxFrameSize),
                       uInt64Cdt));
        Ci.setProperty("SupportedCOS", new CIMValue(supportedCOS,
                       uInt16ArrCdt));
        Ci.setProperty("FC4TypesSupported", new CIMValue(fc4TypesSupported,
                       uInt16ArrCdt));
        Ci.setProperty("CurrentFC4Types", new CIMValue(currentFC4Types,
                       uInt16ArrCdt));
        Ci.setProperty("Capabilities", new CIMValue(capabilities,
                       uInt16ArrCdt));
        Ci.setProperty("CapabilityDescriptions",
            new CIMValue(capabilityDescriptions, stringArrCdt));

        setNetworkAdapterProps(Ci, Adapter);
    }//setFcAdapterProps

}
