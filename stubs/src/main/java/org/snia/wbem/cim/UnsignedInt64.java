/*
 * Stand-in for org.snia.wbem.cim.UnsignedInt64 of the CIM API, which no registry serves: an unsigned
 * 64-bit value, the Java class CIMValue hands out for CIM type uint64 (code 7). Written from the
 * callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.math.BigInteger;

public class UnsignedInt64 extends Number {

    private static final long serialVersionUID = 1L;

    // The 64 bits of the unsigned value.
    private final long value;

    // Only CIMValue builds these.
    UnsignedInt64(long value) {
        this.value = value;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return (float) doubleValue();
    }

    public double doubleValue() {
        return new BigInteger(toString()).doubleValue();
    }

    public String toString() {
        return Long.toUnsignedString(value);
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInt64 && ((UnsignedInt64) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }
}
