/*
 * Stand-in for org.snia.wbem.cim.CIMInstance of the CIM API, which no registry serves: an instance of
 * a class, an ordered list of properties. Names are matched with case ignored. setProperty replaces
 * the value of a present property in place (a key declared by the class is converted to its declared
 * type) and appends an absent one. Written from the callers in 001_jalrifen; see README, "Stand-ins
 * in stubs/".
 */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMInstance implements Serializable {

    // Instances are kept in the provider's result files, so the stream form stays fixed.
    private static final long serialVersionUID = 1L;

    private String className;
    private Vector properties = new Vector();
    private Vector qualifiers = new Vector();

    // A bag of properties with no class.
    public CIMInstance() {
    }

    CIMInstance(String className, Vector properties) {
        this.className = className;
        this.properties = properties;
    }

    public String getClassName() {
        return className;
    }

    public Vector getProperties() {
        return properties;
    }

    public CIMProperty getProperty(String name) {
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public void setProperty(String name, CIMValue value) {
        CIMProperty p = getProperty(name);
        if (p == null) {
            properties.add(new CIMProperty(name, value));
            return;
        }
        if (value != null && p.getType() != null && p.isKey()) {
            value = new CIMValue(value.getValue(), p.getType());
        }
        p.setValue(value);
    }

    // Sets the given property's value under its name; a null property changes nothing.
    public void updatePropertyValue(CIMProperty property) {
        if (property != null) {
            setProperty(property.getName(), property.getValue());
        }
    }

    // The key properties, in declaration order.
    public Vector getKeyValuePairs() {
        Vector keys = new Vector();
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.get(i);
            if (p.isKey()) {
                keys.add(p);
            }
        }
        return keys;
    }

    public void setQualifiers(Vector qualifiers) {
        this.qualifiers = qualifiers;
    }

    public String toString() {
        return className + properties;
    }
}
