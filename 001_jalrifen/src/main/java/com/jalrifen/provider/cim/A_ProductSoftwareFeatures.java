/*
 * Produces association instances that pair one fixed product reference with each software feature
 * found by SoftwareFeature. enumClass asks the local CIM server for the CIM_SoftwareFeature class
 * definition and enumerates the features with it. For each feature it builds a Product reference
 * from getProductObjectPath and a Component reference from getFeatureObjectPath keyed on the
 * feature's Name. getClassInstance goes the other way, turning each key of a requested object path
 * back into a reference property. Both path helpers read their namespace from
 * CimInitializer.ThisSystem, so that object must exist before enumeration runs.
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
import org.snia.wbemcmd.cimom.CIMServer;

public class A_ProductSoftwareFeatures extends CimClass {

    /**
     * Class whose instances are enumerated and then referenced through the Component property.
     */
    private static final String GroupComponentName = "CIM_SoftwareFeature";
    private static final String UniqueFeatureKey = "Name";

    String getGroupComponentName() {
        return GroupComponentName;
    }

    public A_ProductSoftwareFeatures() {
        super();
        ClassName = "CIM_ProductSoftwareFeatures";
    }

    public CIMInstance getClassInstance(CIMObjectPath objectPath, CIMClass cimClass)
                                                        throws CIMException {
        // Each key of the requested path holds a reference; its string form is parsed into key
        // properties and rebuilt as an object path with the caller's namespace and host.
        Vector runningOsKeys = objectPath.getKeys();
        CIMInstance ci = cimClass.newInstance();
        Iterator iter = runningOsKeys.iterator();
        while (iter.hasNext()) {
            CIMProperty cp = (CIMProperty)iter.next();
            Vector keys = getKeyProperties(cp.getValue().toString());
            String refClassName = cp.getValue().toString();
            // The referenced class name is the text before the first dot, so a value such as
            // CIM_SoftwareFeature.Name="x" yields CIM_SoftwareFeature; a string without a dot
            // makes indexOf return -1 and substring throw.
            int index = refClassName.indexOf(".");
            refClassName = refClassName.substring(0, index);
            CIMObjectPath cop = new CIMObjectPath(refClassName, keys);
            cop.setNameSpace(objectPath.getNameSpace());
            cop.setHost(objectPath.getHost());
            ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));
        }
        return ci;
    }


    public Vector enumClass(CIMClass cimClass, boolean deep) {
        SoftwareFeature feature = new SoftwareFeature();
        Vector instances = new Vector();
        CIMObjectPath featureCop = new CIMObjectPath(GroupComponentName);
        CIMClass featCc;
        try {
            // Any failure while locating the server or fetching the class leaves featCc null, and
            // enumeration still proceeds with that null class.
            CIMServer localServer = CIMServer.CIMServerLocate();
            featureCop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
            featCc = localServer.getClass(featureCop, false);
        }
        catch (Exception e) {
            featCc = null;
        }
        feature = new SoftwareFeature();
        Iterator features = feature.enumClass(featCc, false).iterator();
        while (features.hasNext()) {
            CIMInstance ci = cimClass.newInstance();
            // The product path depends only on fixed strings and ThisSystem, so every instance
            // gets an equal Product reference.
            CIMObjectPath productCop = getProductObjectPath();
            ci.setProperty("Product", new CIMValue(productCop, referenceCdt));
            CIMInstance featureInst = (CIMInstance)features.next();
            // Assumes each feature instance carries a string Name property; that value becomes the
            // Name key of the Component reference.
            String featureKeyValue = (String)featureInst.getProperty("Name").
                                                            getValue().getValue();
            featureCop = getFeatureObjectPath(getGroupComponentName(),
                                          UniqueFeatureKey,
                                          featureKeyValue);
            ci.setProperty("Component", new CIMValue(featureCop, referenceCdt));
            instances.add(ci);
        }
        return instances;
    }

    /**
     * Every property set on the scratch instance becomes a key of the returned path, so the
     * feature reference carries the product identity fields plus the one unique key; only the
     * namespace is set, not the host.
     */
    private CIMObjectPath getFeatureObjectPath(String ClassName,
                                               String UniqueKeyName,
                                               String KeyValue) {
        CIMInstance ci = new CIMInstance();
        ci.setProperty("ProductName",
                       new CIMValue("Example Storage Corp. CIM Solution"));
        ci.setProperty("Vendor", new CIMValue("Example Storage Corp."));
        ci.setProperty("Version", new CIMValue("2.0.0"));
        ci.setProperty("IdentifyingNumber",
                       new CIMValue("dummy identifying number"));
        ci.setProperty(UniqueKeyName, new CIMValue(KeyValue));
        CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
        cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
        return cop;
    }


    /**
     * Keys the reference on a fixed product name, vendor, version and identifying number, and
     * names it with the ClassName field assigned in the constructor.
     */
    private CIMObjectPath getProductObjectPath() {
        CIMInstance ci = new CIMInstance();
        ci.setProperty("Name", new CIMValue("Example Storage Corp. CIM Solution"));
        ci.setProperty("Vendor", new CIMValue("Example Storage Corp."));
        ci.setProperty("Version", new CIMValue("2.0.0"));
        ci.setProperty("IdentifyingNumber",
                       new CIMValue("dummy product serial number"));
        CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
        cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
        return cop;
    }
}
