/*
 * Builds CIM_SCSIInterface associations between an adapter and one of its targets, adding
 * SCSI-specific properties on top of those A_ControlledBy sets. getClassInstance sorts the
 * references of a requested object path into adapter and target by class name and looks both up by
 * DeviceID. It then fills InitiatorId, TargetLUN and SCSISignal before calling
 * setControlledByProps. setScsiInterfaceProps does the same for an adapter and target already in
 * hand and also sets TargetId. Both derive SCSISignal and the initiator id from the adapter type
 * by the same rules.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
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

public class A_SCSIInterface extends A_ControlledBy {
/**
 * Port signaling-type codes read from the SCSI port; they serve as switch cases when picking
 * SCSISignal.
 */
public static final short HVD = 1;
public static final short SE = 2;
public static final short LVD = 3;
    private static final String AntecedentFCAName = "CIM_FibreChannelAdapter";
    private static final String AntecedentSCSIName = "CIM_SCSIController";


    public A_SCSIInterface() {
        super();
        ClassName = "CIM_SCSIInterface";
    }

    public CIMInstance getClassInstance(CIMObjectPath objectPath, CIMClass cimClass)
                                                    throws CIMException {
        String adaptWwid = null;
        String targetWwid = null;
        Vector scsiInterfaceKeys = objectPath.getKeys();
        CIMInstance ci = cimClass.newInstance();
        Iterator iter = scsiInterfaceKeys.iterator();
        while (iter.hasNext()) {
            CIMProperty cp = (CIMProperty)iter.next();
            Vector keys = getKeyProperties(cp.getValue().toString());
            String refClassName = getKeyValue(keys,
                    "CreationClassName");
            // A reference to either adapter class supplies the adapter WWID, and any other class
            // is taken as the target. If several references fall in one group, the last one read
            // wins; a group with none leaves its WWID null for the lookups below.
            if (refClassName.equals("LSI_FibreChannelAdapter") || refClassName.equals("LSI_SCSIController")) {
                adaptWwid = getKeyValue(keys, "DeviceID");
            }
            else {
                targetWwid = getKeyValue(keys, "DeviceID");
            }
            CIMObjectPath cop = new CIMObjectPath(refClassName, keys);
            cop.setNameSpace(objectPath.getNameSpace());
            cop.setHost(objectPath.getHost());
            ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));
        }

        LsiAdapter adapter;
        // A failed lookup is reported as a bare CIMException, so the instance built so far is
        // discarded.
        try {
            adapter = getAdapter(adaptWwid);
        }
        catch (LsiException e) {
            adapter = null;
            throw new CIMException();
        }

        LsiTarget target;
        try {
            target = getTarget(targetWwid);
        }
        catch (LsiException e) {
            target = null;
            throw new CIMException();
        }

        short scsiSignal;
        int initiatorId;
        // Fibre Channel adapters always report SCSISignal 2; only the LsiRealFCAdapter subtype has
        // a port to read the initiator id from, and the others report 0.
        if (adapter instanceof LsiFCAdapter) {
            scsiSignal = 2;
            if (adapter instanceof LsiRealFCAdapter) {
                initiatorId = ((LsiFCAdapter)adapter).getFcPort().getPortScsiId();
            }
            else {
                initiatorId = 0;
            }
        }
        else if (adapter instanceof LsiSCSIAdapter) {
            initiatorId = ((LsiSCSIAdapter)adapter).getScsiPort().getPortScsiId();
            short tmpSig = ((LsiSCSIAdapter)adapter).getScsiPort().
                        getSignalingType();
                // map the port signaling type onto the CIM SCSISignal value
                switch (tmpSig) {
                    // Port signaling types map as LVD 3 to 5, SE 2 to 3 and HVD 1 to 4; any other
                    // code maps to 2.
                    case LVD:
                        scsiSignal = 5;
                        break;
                    case SE:
                        scsiSignal = 3;
                        break;
                    case HVD:
                        scsiSignal = 4;
                        break;
                    default:
                        scsiSignal = 2;
                }
            }
        else {
            // Adapters of neither kind get SCSISignal 2 and an initiator id of -1.
            scsiSignal = 2;
            initiatorId = -1;
        }
        // The LUN is kept as a long and stored as uint64, while the initiator id goes out as
        // uint32.
        long targetLUN = target.getTargetLun();
        ci.setProperty("InitiatorId",
                      new CIMValue(new Integer(initiatorId), uInt32Cdt));
        ci.setProperty("TargetLUN", new CIMValue(new Long(targetLUN), uInt64Cdt));
        ci.setProperty("SCSISignal", new CIMValue(new Short(scsiSignal), uInt16Cdt));

        // The parent's ControlledBy properties are added last, from the same adapter and target.
        setControlledByProps(ci, adapter, target);
        return ci;
    }


    /**
     * The caller supplies both objects, so no lookup happens here; target must be non-null because
     * its LUN and id are read directly.
     */
    protected void setScsiInterfaceProps(CIMInstance instance, LsiAdapter adapter,
                                         LsiTarget target) {

        short scsiSignal;
        int initiatorId;

        if (adapter instanceof LsiFCAdapter) {
            scsiSignal = 2;
            if (adapter instanceof LsiRealFCAdapter) {
                initiatorId = ((LsiFCAdapter)adapter).getFcPort().getPortScsiId();
            }
            else {
                initiatorId = 0;
            }
        }
        else if (adapter instanceof LsiSCSIAdapter) {
            initiatorId = ((LsiSCSIAdapter)adapter).getScsiPort().getPortScsiId();
            short tmpSig = ((LsiSCSIAdapter)adapter).getScsiPort().
                        getSignalingType();
                // For example a port reporting signaling type 3 (LVD) yields SCSISignal 5, type 2
                // (SE) yields 3, type 1 (HVD) yields 4, and any other value falls through to 2.
                switch (tmpSig) {
                case LVD:
                    scsiSignal = 5;
                    break;
                case SE:
                    scsiSignal = 3;
                    break;
                case HVD:
                    scsiSignal = 4;
                    break;
                default:
                    scsiSignal = 2;
                    break;
                }
            }
        else {
            scsiSignal = 2;
            initiatorId = -1;
        }
        long targetLUN = target.getTargetLun();
        // TargetId is set only on this path; getClassInstance leaves it out.
        int targetId = target.getTargetId();
        instance.setProperty("InitiatorId",
                      new CIMValue(new Integer(initiatorId), uInt32Cdt));
        instance.setProperty("TargetId",
                      new CIMValue(new Integer(targetId), uInt32Cdt));
        instance.setProperty("TargetLUN",
                             new CIMValue(new Long(targetLUN), uInt64Cdt));
        instance.setProperty("SCSISignal",
                             new CIMValue(new Short(scsiSignal), uInt16Cdt));
        setControlledByProps(instance, adapter, target);
    }
}
