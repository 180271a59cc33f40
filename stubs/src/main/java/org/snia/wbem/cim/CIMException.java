/*
 * Stand-in for org.snia.wbem.cim.CIMException of the CIM API, which no registry serves: a CIM error,
 * identified by its ID (e.g. CIM_ERR_NOT_FOUND). With a detail, toString gives ID(detail), e.g.
 * CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out) for a client read time-out.
 * Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

public class CIMException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";

    private final String id;

    // A failure with no more said than CIM_ERR_FAILED.
    public CIMException() {
        this("CIM_ERR_FAILED");
    }

    public CIMException(String id) {
        this(id, null);
    }

    // detail: the cause, kept only as text so that the exception always crosses the wire.
    public CIMException(String id, Object detail) {
        super(detail == null ? id : id + "(" + detail + ")");
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public String toString() {
        return getMessage();
    }
}
