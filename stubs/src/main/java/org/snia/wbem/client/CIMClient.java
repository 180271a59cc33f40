/*
 * Stand-in for org.snia.wbem.client.CIMClient of the CIM API, which no registry serves: a client of
 * the CIM object manager stand-in (org.snia.wbemcmd.cimom.CIMServer). Work in progress.
 */
package org.snia.wbem.client;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public class CIMClient {

    public CIMClient(CIMNameSpace nameSpace, String user, String password, int protocol) throws CIMException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector in, Vector out) throws CIMException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public void close() throws CIMException {
    }
}
