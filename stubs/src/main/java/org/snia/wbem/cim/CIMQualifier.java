/*
 * Stand-in for org.snia.wbem.cim.CIMQualifier of the CIM API, which no registry serves: a named
 * value attached to a class, an instance or a property ("key", "provider"). Written from the callers
 * in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.util.Vector;

public class CIMQualifier extends CIMElement {

    private static final long serialVersionUID = 1L;

    private CIMValue value;

    public CIMQualifier(String name) {
        super(name);
    }

    public CIMValue getValue() {
        return value;
    }

    public void setValue(CIMValue value) {
        this.value = value;
    }

    // The qualifier of that name in the list, case ignored, or null.
    static CIMQualifier find(Vector qualifiers, String name) {
        for (int i = 0; i < qualifiers.size(); i++) {
            CIMQualifier q = (CIMQualifier) qualifiers.get(i);
            if (q.getName().equalsIgnoreCase(name)) {
                return q;
            }
        }
        return null;
    }

    // Adds the qualifier, replacing one of the same name in place.
    static void put(Vector qualifiers, CIMQualifier qualifier) {
        CIMQualifier old = find(qualifiers, qualifier.getName());
        if (old == null) {
            qualifiers.add(qualifier);
        } else {
            qualifiers.set(qualifiers.indexOf(old), qualifier);
        }
    }
}
