/*
 * Stand-in for org.snia.wbem.cim.CIMDataType of the CIM API, which no registry serves: a CIM type
 * code. Codes used by the callers: 1 uint8, 3 uint16, 5 uint32, 6 sint32, 7 uint64, 9 string,
 * 10 boolean, 13 datetime, 41 reference; an array type is its scalar code + 20 (23 uint16[],
 * 29 string[]). Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.io.Serializable;

public class CIMDataType implements Serializable {

    private static final long serialVersionUID = 1L;

    static final int UINT8 = 1;
    static final int UINT16 = 3;
    static final int UINT32 = 5;
    static final int SINT32 = 6;
    static final int UINT64 = 7;
    static final int STRING = 9;
    static final int BOOLEAN = 10;
    static final int ARRAY = 20;
    static final int REFERENCE = 41;

    private final int type;
    // Class a reference points to, when built from a class name.
    private final String refClassName;

    public CIMDataType(int type) {
        this.type = type;
        this.refClassName = null;
    }

    // A reference to the named class.
    public CIMDataType(String refClassName) {
        this.type = REFERENCE;
        this.refClassName = refClassName;
    }

    public static CIMDataType getPredefinedType(int type) {
        return new CIMDataType(type);
    }

    int getType() {
        return type;
    }

    // True for the array codes (scalar code + 20).
    boolean isArray() {
        return type > ARRAY && type < REFERENCE;
    }

    public String toString() {
        return refClassName == null ? "type " + type : refClassName + " ref";
    }
}
