/*
 * Stand-in for org.snia.wbem.provider.InstanceProvider of the CIM API, which no registry serves: what
 * a provider implements so that the CIM object manager can enumerate and read the instances of the
 * classes routed to it. Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;

public interface InstanceProvider {

    void initialize(CIMOMHandle handle) throws CIMException;

    void cleanup() throws CIMException;

    // The CIMInstance objects of the class named by path; may be null.
    Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass) throws CIMException;

    CIMInstance getInstance(CIMObjectPath path, CIMClass cimClass, boolean localOnly) throws CIMException;
}
