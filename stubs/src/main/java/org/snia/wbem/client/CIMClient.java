/*
 * Stand-in for org.snia.wbem.client.CIMClient of the CIM API, which no registry serves: a client of
 * the CIM object manager stand-in (org.snia.wbemcmd.cimom.CIMServer) at the namespace's host (null:
 * this machine's loopback), TCP port 51375. The constructor fails when nothing listens there. Each
 * call opens its own connection and sends one request in Java serialization, so one client may be
 * used by several threads. A call whose answer takes longer than the read time-out (system property
 * cimclient.timeout, milliseconds, default 60000) fails with the CIMException
 * CIM_ERR_FAILED(java.io.InterruptedIOException: Read timed out). User, password and protocol are
 * not checked. Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.client;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public class CIMClient {

    private static final int PORT = 51375;

    private final String nameSpace;
    private final InetAddress address;

    public CIMClient(CIMNameSpace nameSpace, String user, String password, int protocol) throws CIMException {
        this.nameSpace = nameSpace.getNameSpace();
        try {
            String host = nameSpace.getHost();
            address = host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host);
            new Socket(address, PORT).close();
        } catch (IOException e) {
            throw new CIMException("CIM_ERR_FAILED", e);
        }
    }

    // The object paths of the instances of the class the path names.
    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
        return ((Vector) call(new Object[] {"enumInstances", nameSpace, path, Boolean.valueOf(deep)})).elements();
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
        return (CIMInstance) call(new Object[] {"getInstance", nameSpace, path, Boolean.valueOf(localOnly)});
    }

    // The provider's out-parameters are put into out.
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector in, Vector out) throws CIMException {
        Object[] reply = (Object[]) call(new Object[] {"invokeMethod", nameSpace, path, methodName, in, out});
        if (out != null) {
            out.clear();
            out.addAll((Vector) reply[1]);
        }
        return (CIMValue) reply[0];
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
        return (CIMClass) call(new Object[] {"getClass", nameSpace, path, Boolean.valueOf(localOnly)});
    }

    public void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
        call(new Object[] {"setClass", nameSpace, path, cimClass});
    }

    // Nothing is held between calls.
    public void close() throws CIMException {
    }

    private Object call(Object[] request) throws CIMException {
        Socket connection = null;
        try {
            connection = new Socket(address, PORT);
            connection.setSoTimeout(Integer.getInteger("cimclient.timeout", 60000).intValue());
            ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
            out.writeObject(request);
            out.flush();
            Object reply = new ObjectInputStream(connection.getInputStream()).readObject();
            if (reply instanceof CIMException) {
                throw (CIMException) reply;
            }
            return reply;
        } catch (SocketTimeoutException e) {
            throw new CIMException("CIM_ERR_FAILED", new InterruptedIOException("Read timed out"));
        } catch (IOException | ClassNotFoundException e) {
            throw new CIMException("CIM_ERR_FAILED", e);
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
