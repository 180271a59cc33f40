/*
 * Reports the single CIM_RunningOS association for this machine, linking the operating system
 * running on it to the unitary computer system. enumClass builds both references from the host
 * name and namespace held in CimInitializer.ThisSystem, so the OS Name key and the system Name key
 * both derive from the same host name. getClassInstance rebuilds an instance from a requested
 * object path, using each reference's CreationClassName key as its class.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_RunningOS extends CimClass {

    private static final String AntecedentName = "CIM_OperatingSystem";
    private static final String UniqueOpSysKey = "Name";
    private static final String DependentName =
            "CIM_UnitaryComputerSystem";


    String getAntecedentName() {
        return AntecedentName;
    }

    private static final String UniqueUnitaryCompSysKey = "Name";
    String getDependentName() {
        return DependentName;
    }

    public A_RunningOS() {
        super();
        ClassName = "CIM_RunningOS";
    }

    public CIMInstance getClassInstance(CIMObjectPath objectPath, CIMClass cimClass)
                                                     throws CIMException {
        // Each key of the requested path holds a reference string, parsed into key properties and
        // rebuilt as an object path with the caller's namespace and host.
        Vector runningOsKeys = objectPath.getKeys();
        CIMInstance ci = cimClass.newInstance();
        Iterator iter = runningOsKeys.iterator();
        while (iter.hasNext()) {
            CIMProperty cp = (CIMProperty)iter.next();
            Vector keys = getKeyProperties(cp.getValue().toString());
            String refClassName = getKeyValue(keys,
                    "CreationClassName");
            CIMObjectPath cop = new CIMObjectPath(refClassName, keys);
            cop.setNameSpace(objectPath.getNameSpace());
            cop.setHost(objectPath.getHost());
            ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));
        }
        return ci;
    }



    /**
     * The OS reference is scoped to its system: CSCreationClassName and CSName name the host
     * computer, and Name is built from the host name, so host node1 gives "Active OS on: node1",
     * the same value enumClass computes.
     */
    private CIMObjectPath getOSObjectPath(String ClassName,
                                          String UniqueKeyName,
                                          String KeyValue) {
        CIMInstance ci = new CIMInstance();
        ci.setProperty("CSCreationClassName",
                        new CIMValue("CIM_UnitaryComputerSystem"));
        ci.setProperty("CSName", new CIMValue(CimInitializer.ThisSystem.
                                              getHostName() ) );
        ci.setProperty("CreationClassName", new CIMValue(ClassName));
        ci.setProperty( "Name", new CIMValue(
                                    "Active OS on: " +
                                    CimInitializer.ThisSystem.getHostName()));

        CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
        cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
        return cop;
    }

    /**
     * Always returns a vector holding exactly one instance.
     */
    public Vector enumClass(CIMClass cimClass, boolean deep) {
        Vector instances = new Vector();
        CIMInstance ci = cimClass.newInstance();

        // Same text that getOSObjectPath places in the Name key.
        String osKeyValue = "Active OS on: " +
                CimInitializer.ThisSystem.getHostName();
        String ucsKeyValue = CimInitializer.ThisSystem.getHostName();
        CIMObjectPath cop;
        cop = getOSObjectPath(getAntecedentName(), UniqueOpSysKey, osKeyValue);
        ci.setProperty("Antecedent", new CIMValue(cop, referenceCdt));

        cop = getUCSObjectPath(getDependentName(), UniqueUnitaryCompSysKey,
                               ucsKeyValue);
        ci.setProperty("Dependent", new CIMValue(cop, referenceCdt));
        instances.addElement(ci);
        return instances;
    }

    /**
     * The system reference is keyed by the host name as Name and by its CreationClassName, with
     * only the namespace set.
     */
    private CIMObjectPath getUCSObjectPath( String ClassName,
                                            String UniqueKeyName,
                                            String KeyValue ) {
        CIMInstance ci = new CIMInstance();
        ci.setProperty( "Name",
            new CIMValue(CimInitializer.ThisSystem.getHostName() ) );
        ci.setProperty( "CreationClassName", new CIMValue( ClassName ) );
        CIMObjectPath   cop = new CIMObjectPath(ClassName, ci.getProperties());
        cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
        return cop;
    }
}
