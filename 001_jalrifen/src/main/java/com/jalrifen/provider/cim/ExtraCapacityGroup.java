/*
 * Provider for one extra-capacity redundancy group over the virtual FC adapter. Enumeration
 * returns a single fixed instance named ECGNAME-0 without consulting hardware. getClassInstance
 * copies the requested keys into a fresh instance and, when enumAdapters yields an adapter, fills
 * MinNumberNeeded, LoadBalancedGroup and the inherited redundancy-group properties from the first
 * one.
 */
package com.jalrifen.provider.cim;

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

/**
 * Expose the CIM_ExtraCapacityGroup class.
 *
 */
public class ExtraCapacityGroup extends RedundancyGroup{

    public ExtraCapacityGroup(){
        ClassName = "CIM_ExtraCapacityGroup";
    }

    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)
                                        throws CIMException{
        CIMInstance ci = null;
        LsiVirtualFCAdapter adapter = null;

        ci = Cc.newInstance();

        // Every key in the path is copied as is, so the returned instance echoes whatever key
        // values the caller asked for; the keys play no part in choosing the adapter.
        Vector copKeys = Cop.getKeys();

        Iterator keyIter = copKeys.iterator();
        while(keyIter.hasNext()){
            CIMProperty cp = (CIMProperty) keyIter.next();
            ci.setProperty(((CIMElement)cp).getName(), cp.getValue());
        }

        // The loop below takes at most one element; an empty result leaves adapter null, and the
        // instance then carries only its keys. An element that is not an LsiVirtualFCAdapter
        // raises ClassCastException.
        Vector v = enumAdapters(Cc, 7);
        Iterator adapterIter = v.iterator();

        //only the first virtual adapter is used
        while(adapterIter.hasNext()){
            adapter = (LsiVirtualFCAdapter) adapterIter.next();
            break;
        }

        if(adapter != null)
            setExtraCapacityGroupProps(ci, adapter);

        return ci;
    }

    /**
     * Sets the two group-specific properties first, so setRedundancyGroupProps runs last on the
     * same instance.
     */
    private void setExtraCapacityGroupProps(CIMInstance Ci,
                                            LsiVirtualFCAdapter Adapter){
        int minNumberNeeded       = Adapter.getMinNumberNeeded();
        boolean loadBalancedGroup = Adapter.getLoadBalancedGroup();

        Ci.setProperty("MinNumberNeeded",
            new CIMValue(new Integer(minNumberNeeded), uInt32Cdt));
        Ci.setProperty("LoadBalancedGroup",
            new CIMValue(new Boolean(loadBalancedGroup), boolCdt));

        setRedundancyGroupProps(Ci, Adapter);
    }//setExtraCapacityGroupProps

    /**
     * Always exactly one instance, however many adapters exist; CreationClassName is taken from
     * Cc, so the value follows whatever class is passed in.
     */
    public Vector enumClass(CIMClass Cc, boolean Deep){
        Vector groups    = new Vector();
        CIMInstance ci   = Cc.newInstance();

        ci.setProperty("Name", new CIMValue("ECGNAME-0"));
        ci.setProperty("CreationClassName",
            new CIMValue(((CIMElement)Cc).getName()));
        groups.add(ci);
        return groups;
    }

}//ExtraCapacityGroup
