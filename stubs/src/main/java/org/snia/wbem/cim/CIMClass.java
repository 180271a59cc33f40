/*
 * Stand-in for org.snia.wbem.cim.CIMClass of the CIM API, which no registry serves: a class
 * definition, its declared properties (keys carry a true "key" qualifier) and its qualifiers (the
 * CIM object manager stand-in routes a class by its "provider" qualifier). Written from the callers
 * in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.util.Vector;

public class CIMClass extends CIMElement {

    private static final long serialVersionUID = 1L;

    private Vector properties;
    private Vector qualifiers = new Vector();

    // properties: the declared CIMProperty objects, in order.
    public CIMClass(String name, Vector properties) {
        super(name);
        this.properties = properties;
    }

    // A new instance of this class with every declared property present and no value set.
    public CIMInstance newInstance() {
        Vector declared = new Vector();
        for (int i = 0; i < properties.size(); i++) {
            declared.add(((CIMProperty) properties.get(i)).declaration());
        }
        return new CIMInstance(name, declared);
    }

    public void addQualifier(CIMQualifier qualifier) {
        CIMQualifier.put(qualifiers, qualifier);
    }

    public CIMQualifier getQualifier(String name) {
        return CIMQualifier.find(qualifiers, name);
    }
}
