/*
 * Stand-in for org.snia.wbem.cim.CIMValue of the CIM API, which no registry serves: an immutable
 * value, shared between paths and instances. With a type, the value is converted to that type's
 * Java class: uint8/16/32/64 give UnsignedInt8/16/32/64 (any Number masked to the width, or a
 * decimal String), sint32 gives Integer, string gives value.toString(), boolean takes "true"/"false",
 * and an array type gives a new Vector of converted elements. Written from the callers in
 * 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.Vector;

public class CIMValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object value;

    // The type is implied by the Java class of the value, which may be null.
    public CIMValue(Object value) {
        this.value = value;
    }

    public CIMValue(Object value, CIMDataType type) {
        this.value = type == null ? value : convert(value, type);
    }

    public Object getValue() {
        return value;
    }

    public boolean isArrayValue() {
        return value instanceof Vector;
    }

    static Object convert(Object value, CIMDataType type) {
        if (value == null) {
            return null;
        }
        if (type.isArray()) {
            if (!(value instanceof Vector)) {
                return value;
            }
            CIMDataType element = new CIMDataType(type.getType() - CIMDataType.ARRAY);
            Vector converted = new Vector();
            for (Iterator iter = ((Vector) value).iterator(); iter.hasNext();) {
                converted.add(convert(iter.next(), element));
            }
            return converted;
        }
        switch (type.getType()) {
        case CIMDataType.UINT8:
            return new UnsignedInt8(toLong(value));
        case CIMDataType.UINT16:
            return new UnsignedInt16(toLong(value));
        case CIMDataType.UINT32:
            return new UnsignedInt32(toLong(value));
        case CIMDataType.UINT64:
            return new UnsignedInt64(toLong(value));
        case CIMDataType.SINT32:
            return Integer.valueOf((int) toLong(value));
        case CIMDataType.STRING:
            return value.toString();
        case CIMDataType.BOOLEAN:
            return value instanceof String ? Boolean.valueOf((String) value) : value;
        default:
            return value;
        }
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return new BigInteger(value.toString().trim()).longValue();
    }

    // A string gives itself, a reference its path text, a number its decimal form.
    public String toString() {
        return String.valueOf(value);
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMValue)) {
            return false;
        }
        Object other = ((CIMValue) o).value;
        return value == null ? other == null : value.equals(other);
    }

    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
