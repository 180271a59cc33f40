/*
 * Stand-in for org.snia.wbem.cim.CIMElement of the CIM API, which no registry serves: a named CIM
 * element, the base of CIMClass, CIMProperty and CIMQualifier. Written from the callers in
 * 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.io.Serializable;

public abstract class CIMElement implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String name;

    protected CIMElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
