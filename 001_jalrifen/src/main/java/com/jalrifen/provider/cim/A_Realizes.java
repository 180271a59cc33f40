/*
 * Builds CIM_Realizes associations that tie a physical component, keyed by Tag, to the logical
 * device it realizes. enumClass walks the adapters twice. The first pass emits one association per
 * target of each adapter, with RAID physical targets added for SCSI adapters; the second emits one
 * association per adapter. In both passes the Tag and the DeviceID carry the same WWID, which is
 * what links the two ends. getClassInstance rebuilds an instance from an object path, taking each
 * reference's class from its CreationClassName key.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_Realizes extends CimClass {
    /**
     * Class named by every Antecedent reference; UniqueComponentKey and UniqueKey below name the
     * keys that carry the WWID on each end.
     */
    private static final String AntecedentName = "CIM_PhysicalComponent";
    private static final String UniqueComponentKey = "Tag";
    private static final String UniqueKey = "DeviceID";


    public A_Realizes() {
        super();
        ClassName = "CIM_Realizes";
    }

    public Vector enumClass(CIMClass cimClass, boolean deep) {
        Vector instances = new Vector();

        // do the targets
        Iterator adapters = enumAdapters(cimClass, 6).iterator();
        while (adapters.hasNext()) {
            LsiAdapter adapter = (LsiAdapter)adapters.next();
            // Cloned so that appending the RAID physical targets grows only this local list and
            // leaves the adapter's own target list unchanged.
            ArrayList targets = (ArrayList)adapter.getTargets().clone();

            if (adapter instanceof LsiSCSIAdapter) {
                targets.addAll(((LsiSCSIAdapter)adapter).getRaidPhysTargets());
                }

            Iterator targetIter = targets.iterator();
            while (targetIter.hasNext()) {
                CIMInstance ci = cimClass.newInstance();
                LsiTarget target = (LsiTarget)targetIter.next();
                CIMObjectPath cop = getPhysCompObjectPath(getAntecedentName(),
                                                          UniqueComponentKey,
                                                          target.getWwid());
                ci.setProperty("Antecedent",
                               new CIMValue(cop, referenceCdt));

                CimClass lcc;
                // A target whose device type getTargetClass cannot map is skipped, and its
                // half-filled instance is dropped rather than added.
                try {
                lcc = getTargetClass(target.getDeviceType());
                }
                catch (CIMException e) {
                    lcc = null;
                    continue;
                    }
                // The Dependent class comes from the mapped target class, keyed by DeviceID with
                // the same WWID used for the Tag.
                cop = getObjectPath(lcc.getClassName(), UniqueKey,
                                    target.getWwid());
                ci.setProperty("Dependent", new CIMValue(cop, referenceCdt));
                instances.addElement(ci);
            }
        }

        // do the adapters
        adapters = enumAdapters(cimClass, 6).iterator();
        while (adapters.hasNext()) {
            CIMInstance ci = cimClass.newInstance();
            LsiAdapter adapter = (LsiAdapter)adapters.next();
            if (adapter == null) {
                continue;
            }
            CIMObjectPath cop = getPhysCompObjectPath(getAntecedentName(),
                                                      UniqueComponentKey,
                                                      adapter.getWwid());
            ci.setProperty("Antecedent",
                           new CIMValue(cop, referenceCdt));
            cop = getAdapterObjectPath(adapter, UniqueKey, adapter.getWwid());
            ci.setProperty("Dependent", new CIMValue(cop, referenceCdt));
            instances.addElement(ci);
        }
        return instances;
    }

    /**
     * Builds the adapter reference with a system-scoped key set: CreationClassName,
     * SystemCreationClassName, the host name as SystemName and the given unique key. For example a
     * protocol of 1 gives LSI_FibreChannelAdapter, while 0 or 2 gives LSI_SCSIController.
     */
    private CIMObjectPath getAdapterObjectPath(LsiAdapter adapter,
                                               String UniqueKeyName,
                                               String KeyValue) {
        String ClassName;
        // protocol 1 is Fibre Channel
        if (adapter.getProtocol() == 1) {
            ClassName = "LSI_FibreChannelAdapter";
        }
        else {
            ClassName = "LSI_SCSIController";
        }
        CIMInstance ci = new CIMInstance();
        ci.setProperty("CreationClassName", new CIMValue(ClassName));
        ci.setProperty("SystemCreationClassName", new CIMValue(
                "CIM_UnitaryComputerSystem"));
        ci.setProperty("SystemName",
                       new CIMValue(CimInitializer.ThisSystem.getHostName()));
        ci.setProperty(UniqueKeyName, new CIMValue(KeyValue));

        CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
        cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
        return cop;
    }

    String getAntecedentName() {
        return AntecedentName;
    }

    public CIMInstance getClassInstance(CIMObjectPath objectPath,
                                        CIMClass cimClass) throws
        CIMException {
        Vector runningOsKeys = objectPath.getKeys();
        CIMInstance ci = cimClass.newInstance();
        Iterator iter = runningOsKeys.iterator();
        while (iter.hasNext()) {
            CIMProperty cp = (CIMProperty)iter.next();
            Vector keys = getKeyProperties(cp.getValue().toString());
            // The referenced class is read from the reference's own CreationClassName key, so each
            // reference must carry that key.
            String refClassName = getKeyValue(keys,
                    "CreationClassName");
            CIMObjectPath cop = new CIMObjectPath(refClassName, keys);
            cop.setNameSpace(objectPath.getNameSpace());
            cop.setHost(objectPath.getHost());
            ci.setProperty(((CIMElement)cp).getName(),
                           new CIMValue(cop, referenceCdt));
        }
        return ci;
    }

    /**
     * Physical component references carry just two keys, CreationClassName and the unique key,
     * with the namespace set but no host.
     */
    private CIMObjectPath getPhysCompObjectPath(String ClassName,
                                                String UniqueKeyName,
                                                String KeyValue) {
        CIMInstance ci = new CIMInstance();
        ci.setProperty("CreationClassName", new CIMValue(ClassName));
        ci.setProperty(UniqueKeyName, new CIMValue(KeyValue));

        CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
        cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
        return cop;
    }
}
