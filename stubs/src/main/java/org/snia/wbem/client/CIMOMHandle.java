/*
 * Stand-in for org.snia.wbem.client.CIMOMHandle of the CIM API, which no registry serves: the handle a
 * CIM object manager passes to a provider's initialize. The CIM object manager stand-in
 * (org.snia.wbemcmd.cimom.CIMServer) passes itself. Written from the callers in 001_jalrifen; see
 * README, "Stand-ins in stubs/".
 */
package org.snia.wbem.client;

public interface CIMOMHandle {
}
