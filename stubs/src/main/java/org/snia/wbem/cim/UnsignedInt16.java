/*
 * Stand-in for org.snia.wbem.cim.UnsignedInt16 of the CIM API, which no registry serves: an unsigned
 * 16-bit value, the Java class CIMValue hands out for CIM type uint16 (code 3). Written from the
 * callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

public class UnsignedInt16 extends Number {

    private static final long serialVersionUID = 1L;

    private final long value;

    // Only CIMValue builds these; the value is masked to 16 bits.
    UnsignedInt16(long value) {
        this.value = value & 0xFFFF;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return value;
    }

    public double doubleValue() {
        return value;
    }

    public String toString() {
        return Long.toString(value);
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInt16 && ((UnsignedInt16) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }
}
