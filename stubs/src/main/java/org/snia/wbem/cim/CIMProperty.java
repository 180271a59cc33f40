/*
 * Stand-in for org.snia.wbem.cim.CIMProperty of the CIM API, which no registry serves: a named value
 * with qualifiers. A property declared by a class carries its declared type; a property is a key when
 * its "key" qualifier is true. Two properties are equal when their names (case ignored) and values
 * are equal. Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.util.Vector;

public class CIMProperty extends CIMElement {

    private static final long serialVersionUID = 1L;

    private CIMValue value;
    private CIMDataType type;
    private Vector qualifiers = new Vector();

    public CIMProperty(String name, CIMValue value) {
        super(name);
        this.value = value;
    }

    // A property declared in a class definition, with no value.
    public CIMProperty(String name, CIMDataType type) {
        super(name);
        this.type = type;
    }

    public CIMValue getValue() {
        return value;
    }

    void setValue(CIMValue value) {
        this.value = value;
    }

    CIMDataType getType() {
        return type;
    }

    public void addQualifier(CIMQualifier qualifier) throws CIMException {
        CIMQualifier.put(qualifiers, qualifier);
    }

    boolean isKey() {
        CIMQualifier key = CIMQualifier.find(qualifiers, "key");
        return key != null && key.getValue() != null && Boolean.TRUE.equals(key.getValue().getValue());
    }

    // The declaration without its value, for a new instance.
    CIMProperty declaration() {
        CIMProperty copy = new CIMProperty(name, type);
        copy.qualifiers = new Vector(qualifiers);
        return copy;
    }

    public String toString() {
        return name + "=" + value;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMProperty)) {
            return false;
        }
        CIMProperty other = (CIMProperty) o;
        return name.equalsIgnoreCase(other.name)
            && (value == null ? other.value == null : value.equals(other.value));
    }

    public int hashCode() {
        return name.toLowerCase().hashCode() ^ (value == null ? 0 : value.hashCode());
    }
}
