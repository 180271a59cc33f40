/*
 * Stand-in for org.snia.wbem.cim.UnsignedInt8 of the CIM API, which no registry serves: an unsigned
 * 8-bit value, the Java class CIMValue hands out for CIM type uint8 (code 1). Written from the
 * callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

public class UnsignedInt8 extends Number {

    private static final long serialVersionUID = 1L;

    private final long value;

    // Only CIMValue builds these; the value is masked to 8 bits.
    UnsignedInt8(long value) {
        this.value = value & 0xFF;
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
        return o instanceof UnsignedInt8 && ((UnsignedInt8) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }
}
