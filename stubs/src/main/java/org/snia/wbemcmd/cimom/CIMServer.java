/*
 * Stand-in for org.snia.wbemcmd.cimom.CIMServer, the CIM object manager. Work in progress.
 */
package org.snia.wbemcmd.cimom;

import java.rmi.RemoteException;
import java.util.Enumeration;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;

public class CIMServer implements CIMOMHandle {

    public static void main(String[] args) throws Exception {
    }

    public static CIMServer CIMServerLocate() {
        return null;
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException, RemoteException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException, RemoteException {
        throw new CIMException("CIM_ERR_FAILED");
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException, RemoteException {
        throw new CIMException("CIM_ERR_FAILED");
    }
}
