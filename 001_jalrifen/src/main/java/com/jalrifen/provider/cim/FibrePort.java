/*
 * Provider for Fibre Channel ports that belong either to an adapter or to a target device.
 * getClassInstance first tries to resolve the key-filled instance as an adapter port. Only when
 * getAdapter throws LsiException does it try a target port, reporting CIM_ERR_NOT_FOUND when
 * neither matches. Two setFibrePortProps overloads fill the same fixed port-type and version lists
 * and compute AddressIdentifier from the port's domain, area and alpa texts, while virtual
 * adapters get only the logical-port properties. Enumeration lists ports through enumAdapters with
 * argument 2.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiTarget;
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
 * Expose the CIM_FibrePort class.
 *
 */
public class FibrePort extends LogicalPort{

    public FibrePort(){
        ClassName = "CIM_FibrePort";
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

        LsiTarget target = null;
        LsiAdapter adapter = null;
        // The return inside the try means the target search is reached only when getAdapter
        // throws. The cast to LsiFCAdapter selects the adapter overload at compile time, and a
        // non-FC adapter raises ClassCastException instead of falling through to the target
        // search.
        try{
            adapter = getAdapter(ci);
            setFibrePortProps(ci, (LsiFCAdapter)adapter);
            return ci;
        }
        catch(LsiException e){}

        //not an adapter port, so look for a target port
        try{
            target = getTarget(ci);
        }
        catch(LsiException e){
            // A failed target lookup is the only way this method reports CIM_ERR_NOT_FOUND.
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        setFibrePortProps(ci, target);

        return ci;
    }

    /**
     * Target-port overload: the type and version lists are fixed, and only CurrentPortType and
     * AddressIdentifier come from the target's device port; setLogicalPortProps runs last.
     */
    private void setFibrePortProps(CIMInstance Ci, LsiTarget Target){
        final short  nodePort         = 1;
        final short  nodePortLoopPri  = 2;
        final short  nodePortLoopPub  = 3;
        Vector       supportedTypes   = new Vector();
        Vector       versions         = new Vector();
        Vector       enabledTypes     = new Vector();
        Vector       enabledVersions  = new Vector();
        String       currentVersion   = "4.0";
        short        currentType      = 0;
        int          identifier       = 0;

        supportedTypes.add(new Short(nodePort));
        supportedTypes.add(new Short(nodePortLoopPri));
        supportedTypes.add(new Short(nodePortLoopPub));
        versions.add("1.1");
        versions.add("1.2");
        versions.add("1.3");
        enabledTypes.add(new Short(nodePort));
        enabledTypes.add(new Short(nodePortLoopPri));
        enabledTypes.add(new Short(nodePortLoopPub));
        enabledVersions.add("1.4");
        enabledVersions.add("1.5");
        enabledVersions.add("1.6");
        currentType = Target.getDevicePort().getPortType();
        // The address is domain << 16 | area << 8 | alpa, the parts held as decimal texts.
        identifier = Integer.parseInt(Target.getDevicePort().getDomain()) << 16
                     | Integer.parseInt(Target.getDevicePort().getArea()) << 8
                     | Integer.parseInt(Target.getDevicePort().getAlpa());

        // Worked example of the identifier stored here: domain "1", area "2" and alpa "3" give
        // 1<<16 | 2<<8 | 3 = 65536 + 512 + 3 = 66051. A part that is not a decimal integer makes
        // parseInt throw NumberFormatException, which getClassInstance does not catch.
        Ci.setProperty("AddressIdentifier", new CIMValue(new Integer(
                            identifier), uInt32Cdt));
        Ci.setProperty("CurrentPortType", new CIMValue(new Short(currentType),
                       uInt16Cdt));
        // Supported and enabled port types are the same three codes. The version lists 1.1 to 1.3
        // and 1.4 to 1.6 and CurrentVersion 4.0 are literals, identical for every port.
        Ci.setProperty("SupportedPortTypes", new CIMValue(supportedTypes,
                       uInt16ArrCdt));
        Ci.setProperty("PortTypeVersions", new CIMValue(versions,
                       stringArrCdt));
        Ci.setProperty("EnabledPortTypes", new CIMValue(enabledTypes,
                       uInt16ArrCdt));
        Ci.setProperty("EnabledVersions", new CIMValue(enabledVersions,
                       stringArrCdt));
        Ci.setProperty("CurrentVersion", new CIMValue(currentVersion,
                       stringCdt));

        setLogicalPortProps(Ci, Target);
    }//setFibrePortProps

    /**
     * Only enumAdapters is consulted, so target ports are not listed here even though
     * getClassInstance can return them.
     */
    public Vector enumClass(CIMClass Cc, boolean Deep){
        Vector ports = new Vector();

        ports = enumAdapters(Cc, 2);

        return ports;
    }

    private void setFibrePortProps(CIMInstance Ci, LsiFCAdapter Adapter){
        final short  nodePort         = 1;
        final short  nodePortLoopPri  = 2;
        final short  nodePortLoopPub  = 3;
        Vector       supportedTypes   = new Vector();
        Vector       versions         = new Vector();
        Vector       enabledTypes     = new Vector();
        Vector       enabledVersions  = new Vector();
        String       currentVersion   = "4.0";
        short        currentType      = 0;
        int          identifier       = 0;

        // A virtual adapter returns after setLogicalPortProps alone, so its instance carries none
        // of the fibre-specific properties set in the else branch.
        if(Adapter instanceof LsiVirtualFCAdapter){
            setLogicalPortProps(Ci, Adapter);
            return;
        }
        else{
            supportedTypes.add(new Short(nodePort));
            supportedTypes.add(new Short(nodePortLoopPri));
            supportedTypes.add(new Short(nodePortLoopPub));
            versions.add("1.1");
            versions.add("1.2");
            versions.add("1.3");
            enabledTypes.add(new Short(nodePort));
            enabledTypes.add(new Short(nodePortLoopPri));
            enabledTypes.add(new Short(nodePortLoopPub));
            enabledVersions.add("1.4");
            enabledVersions.add("1.5");
            enabledVersions.add("1.6");
            // Same fixed lists as the target overload; only the port type and address come from
            // the adapter, read through getFcPort instead of getDevicePort.
            currentType = Adapter.getFcPort().getPortType();
            // Same address rule as the target overload.
            identifier = Integer.parseInt(Adapter.getFcPort().getDomain()) << 16
                         | Integer.parseInt(Adapter.getFcPort().getArea()) << 8
                         | Integer.parseInt(Adapter.getFcPort().getAlpa());

            Ci.setProperty("AddressIdentifier", new CIMValue(new Integer(identifier),
                           uInt32Cdt));
            Ci.setProperty("CurrentPortType", new CIMValue(new Short(currentType),
                           uInt16Cdt));
            Ci.setProperty("SupportedPortTypes", new CIMValue(supportedTypes,
                           uInt16ArrCdt));
            Ci.setProperty("PortTypeVersions", new CIMValue(versions,
                           stringArrCdt));
            Ci.setProperty("EnabledPortTypes", new CIMValue(enabledTypes,
                           uInt16ArrCdt));
            Ci.setProperty("EnabledVersions", new CIMValue(enabledVersions,
                           stringArrCdt));
            Ci.setProperty("CurrentVersion", new CIMValue(currentVersion,
                           stringCdt));

            // Runs after the fibre-specific properties, the same final step the virtual-adapter
            // branch takes on its own.
            setLogicalPortProps(Ci, Adapter);
        }
    }//setFibrePortProps
}
