/*
 * Stand-in for org.snia.wbem.cim.CIMNameSpace of the CIM API, which no registry serves: the host of a
 * CIM object manager (name or address; null means this machine's loopback) and a namespace in it.
 * Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

public class CIMNameSpace {

    private final String host;
    private final String nameSpace;

    public CIMNameSpace(String host, String nameSpace) {
        this.host = host;
        this.nameSpace = nameSpace;
    }

    public String getHost() {
        return host;
    }

    public String getNameSpace() {
        return nameSpace;
    }
}
