/*
 * Stand-in for org.snia.wbem.provider.MethodProvider of the CIM API, which no registry serves: what a
 * provider implements so that the CIM object manager can invoke methods of the classes routed to it.
 * Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;

public interface MethodProvider {

    void initialize(CIMOMHandle handle) throws CIMException;

    void cleanup() throws CIMException;

    // in: CIMProperty parameters; the provider adds its out-parameters to out.
    CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector in, Vector out) throws CIMException;
}
