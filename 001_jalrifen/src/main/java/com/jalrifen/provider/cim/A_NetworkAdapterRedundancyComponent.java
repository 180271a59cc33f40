/*
 * Builds CIM_NetworkAdapterRedundancyComponent associations between Fibre Channel adapters and one
 * shared CIM_ExtraCapacityGroup. enumClass emits one association per adapter, each naming the same
 * group. getClassInstance rebuilds the references from a request path and fills in
 * ScopeOfBalancing and PrimaryAdapter. Before filling them, it calls updateRedundancyStatus on
 * each virtual adapter it enumerates. PrimaryAdapter is then taken from the path state of the real
 * adapter named in the path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_NetworkAdapterRedundancyComponent extends A_RedundancyComponent
{
    private static final String UniqueGroupKey = "Name";
    private static final String UniqueDeviceKey = "DeviceID";
    
    private static final String GroupComponentName = "CIM_ExtraCapacityGroup";
    private static final String PartComponentName  = "CIM_FibreChannelAdapter";
    
    String getGroupComponentName() {
        return GroupComponentName;
    }
    
    String getPartComponentName() {
        return PartComponentName;
    }
    
    public A_NetworkAdapterRedundancyComponent ()
    {
        ClassName = "CIM_NetworkAdapterRedundancyComponent";
    }
    
    public CIMInstance getClassInstance (CIMObjectPath Cop, CIMClass Cc)
    	throws CIMException
    {
        // ScopeOfBalancing is never changed and is always reported as 0; PrimaryAdapter stays 0
        // unless a real adapter reports path state 1 or 2.
        short ScopeOfBalancing = 0;
        short PrimaryAdapter   = 0; 
        
        Iterator adapterIter     = enumAdapters(Cc, 7).iterator();
        LsiAdapter adapter         = null;
        
        // The status refresh runs for every enumerated virtual adapter before any path state is
        // read below.
        while (adapterIter.hasNext())
        {
            adapter = (LsiVirtualFCAdapter)adapterIter.next();
            if(adapter instanceof LsiVirtualFCAdapter)
            {
                ((LsiVirtualFCAdapter)adapter).updateRedundancyStatus();
            }
        }
        
        CIMInstance ci = Cc.newInstance();
        
        Iterator iter = Cop.getKeys().iterator();
        
        while (iter.hasNext())
        {
            CIMProperty cp = (CIMProperty)iter.next();
            
            // Each reference key is parsed from its string form; CreationClassName picks the class
            // of the rebuilt path, which keeps the request's namespace and host.
            Vector keys = getKeyProperties (cp.getValue().toString());
            String refClassName = getKeyValue (keys, "CreationClassName");
            
            CIMObjectPath cop = new CIMObjectPath (refClassName, keys);
            cop.setNameSpace(Cop.getNameSpace());
            cop.setHost(Cop.getHost());
            ci.setProperty(((CIMElement)cp).getName(), new CIMValue (cop, referenceCdt));
        }
        
        // If getAdapter throws LsiException, the catch below leaves PrimaryAdapter at 0 and the
        // instance is still returned.
        try
        {
            // The adapter WWID comes from DeviceID in the second key's reference, so the path
            // needs at least two keys.
            CIMProperty cp = (CIMProperty) Cop.getKeys().get(1);
            Vector keys = getKeyProperties (cp.getValue().toString());
            String adapterWwid = getKeyValue (keys, "DeviceID");
            adapter = getAdapter(adapterWwid);
            short pathState = 0;
            
            if(adapter instanceof LsiRealFCAdapter) {
                pathState = ((LsiRealFCAdapter)adapter).getPathState();
                // Path state maps straight through: 1 gives PrimaryAdapter 1, 2 gives 2, and any
                // other value, such as 0 or 3, gives 0; adapters that are not real FC adapters
                // keep 0.
                switch(pathState)
                {
                    case 1:
                        PrimaryAdapter = 1;
                        break;
                    case 2:
                        PrimaryAdapter = 2;
                        break;
                    default:
                        PrimaryAdapter = 0;
                        break;
                }
            }

        }
        catch(LsiException ex) {};
        
            ci.setProperty("ScopeOfBalancing", new CIMValue(new Short(ScopeOfBalancing), uInt16Cdt));
            ci.setProperty("PrimaryAdapter",   new CIMValue(new Short(PrimaryAdapter),   uInt16Cdt));
        return ci;
    }
    
    public Vector enumClass (CIMClass Cc, boolean Deep) 
    {
        
        CIMObjectPath lnCop;
        CIMObjectPath epCop;
        CIMInstance ci;
        Vector instances = new Vector ();
        
        Iterator adapterIter = enumAdapters(Cc, 10).iterator();
        
        while (adapterIter.hasNext()) {
            
            LsiAdapter adapter = (LsiAdapter)adapterIter.next();
            
            ci = Cc.newInstance();
            
            epCop = getObjectPath (getPartComponentName(), UniqueDeviceKey, adapter.getWwid());
            ci.setProperty("PartComponent", new CIMValue (epCop, referenceCdt));
            
            // Every adapter points at the same group path, named ECGNAME-0, so all adapters end up
            // in one redundancy group.
            lnCop = getObjectPath (getGroupComponentName(), UniqueGroupKey, "ECGNAME-0");
            ci.setProperty("GroupComponent", new CIMValue (lnCop, referenceCdt));
            
            instances.addElement(ci);
        }
        return instances;
    }
}
