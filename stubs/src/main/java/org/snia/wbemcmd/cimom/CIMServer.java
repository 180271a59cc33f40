/*
 * Stand-in for org.snia.wbemcmd.cimom.CIMServer, the CIM object manager (CIMOM), a host program that
 * no registry serves. It is a plain stand-in that lets the project's provider and clients run:
 * - started as its own process from main, it listens on TCP port 51375 at the bind address given as
 *   the only argument (127.0.0.1 by default) and answers org.snia.wbem.client.CIMClient requests, one
 *   request per connection, both ways in Java serialization;
 * - at start it reads the class definitions from the class-path resource cim-classes.txt (shipped
 *   with the provider) into each namespace that file names;
 * - enumInstances, getInstance and invokeMethod on a class go to the provider that the class's
 *   "provider" qualifier names (loaded once by class name, initialize called); a class without that
 *   qualifier (in the namespace asked) has no instances; a shallow enumeration keeps only instances
 *   of the class itself;
 * - getClass and setClass read and replace a definition; class names are matched with case ignored;
 * - CIMServerLocate() gives the provider the instance in its own process (created without a socket
 *   when none was started); a call with no namespace in its path uses the namespace of the request
 *   being served on that thread. Provider calls hold no lock, so the provider may call back.
 * Provider exceptions pass through; any other failure becomes CIM_ERR_FAILED and the server keeps
 * serving. No authentication, no class hierarchy, no instance store. See README, "Stand-ins in
 * stubs/".
 */
package org.snia.wbemcmd.cimom;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class CIMServer implements CIMOMHandle {

    static final int PORT = 51375;
    static final String DEFINITIONS = "cim-classes.txt";

    private static CIMServer server;

    // lower-case namespace -> Hashtable of lower-case class name -> CIMClass
    private final Hashtable nameSpaces = new Hashtable();
    private String defaultNameSpace;
    // provider class name -> provider object
    private final Hashtable providers = new Hashtable();
    // namespace of the client request this thread is serving
    private final ThreadLocal requestNameSpace = new ThreadLocal();

    /**
     * Starts the CIM object manager. args[0]: the address to listen at, 127.0.0.1 when absent.
     */
    public static void main(String[] args) throws IOException {
        String bindAddress = args.length > 0 ? args[0] : "127.0.0.1";
        final CIMServer cimom = CIMServerLocate();
        ServerSocket listener = new ServerSocket(PORT, 50, InetAddress.getByName(bindAddress));
        System.out.println("CIMServer listening on " + bindAddress + ":" + PORT);
        while (true) {
            final Socket connection = listener.accept();
            new Thread("CIMServer " + connection.getRemoteSocketAddress()) {
                public void run() {
                    cimom.serve(connection);
                }
            }.start();
        }
    }

    public static synchronized CIMServer CIMServerLocate() {
        if (server == null) {
            server = new CIMServer();
        }
        return server;
    }

    private CIMServer() {
        InputStream in = CIMServer.class.getClassLoader().getResourceAsStream(DEFINITIONS);
        if (in == null) {
            throw new IllegalStateException(DEFINITIONS + " is not on the class path");
        }
        Vector lines = new Vector();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(DEFINITIONS + ": " + e);
        }
        StringTokenizer names = new StringTokenizer((String) lines.get(0));
        if (!names.nextToken().equals("namespace")) {
            throw new IllegalStateException(DEFINITIONS + " must begin with a namespace line");
        }
        while (names.hasMoreTokens()) {
            String nameSpace = names.nextToken();
            if (defaultNameSpace == null) {
                defaultNameSpace = nameSpace;
            }
            nameSpaces.put(nameSpace.toLowerCase(), readClasses(lines, nameSpace));
        }
    }

    /*
     * One copy of the class definitions. Lines after the namespace line:
     *   class <Name> [<provider class> [<namespace> ...]]   starts a class; the provider qualifier only
     *                                     in the namespaces listed (none listed: in every one)
     *   key <type> <Name>                 a key property, keys in their order
     *   <type> <Name>                     another property
     * Types: uint8 uint16 uint32 sint32 uint64 string boolean datetime ref, an array type ends in [].
     */
    private static Hashtable readClasses(Vector lines, String nameSpace) {
        Hashtable classes = new Hashtable();
        CIMClass cimClass = null;
        Vector properties = null;
        for (int i = 1; i < lines.size(); i++) {
            StringTokenizer words = new StringTokenizer((String) lines.get(i));
            String word = words.nextToken();
            if (word.equals("class")) {
                properties = new Vector();
                cimClass = new CIMClass(words.nextToken(), properties);
                if (words.hasMoreTokens()) {
                    CIMQualifier provider = qualifier("provider", new CIMValue(words.nextToken(), new CIMDataType(9)));
                    boolean routed = !words.hasMoreTokens();
                    while (words.hasMoreTokens()) {
                        routed |= words.nextToken().equalsIgnoreCase(nameSpace);
                    }
                    if (routed) {
                        cimClass.addQualifier(provider);
                    }
                }
                classes.put(cimClass.getName().toLowerCase(), cimClass);
                continue;
            }
            boolean key = word.equals("key");
            if (key) {
                word = words.nextToken();
            }
            CIMProperty property = new CIMProperty(words.nextToken(), type(word));
            if (key) {
                try {
                    property.addQualifier(qualifier("key", new CIMValue(Boolean.TRUE, new CIMDataType(10))));
                } catch (CIMException e) {
                    throw new IllegalStateException(e.toString());
                }
            }
            properties.add(property);
        }
        return classes;
    }

    private static CIMDataType type(String name) {
        String[] names = {"uint8", "1", "uint16", "3", "uint32", "5", "sint32", "6", "uint64", "7",
                          "string", "9", "boolean", "10", "datetime", "13", "ref", "41"};
        boolean array = name.endsWith("[]");
        String scalar = array ? name.substring(0, name.length() - 2) : name;
        for (int i = 0; i < names.length; i += 2) {
            if (names[i].equals(scalar)) {
                return new CIMDataType(Integer.parseInt(names[i + 1]) + (array ? 20 : 0));
            }
        }
        throw new IllegalStateException(DEFINITIONS + ": unknown type " + name);
    }

    private static CIMQualifier qualifier(String name, CIMValue value) {
        CIMQualifier q = new CIMQualifier(name);
        q.setValue(value);
        return q;
    }

    // Answers one client request. A connection closed before a request (a probe) is dropped.
    private void serve(Socket connection) {
        try {
            Object[] request = (Object[]) new ObjectInputStream(connection.getInputStream()).readObject();
            Object reply;
            try {
                reply = handle(request);
            } catch (CIMException e) {
                reply = e;
            } catch (Throwable t) {
                System.err.println("CIMServer: " + t);
                reply = new CIMException("CIM_ERR_FAILED", t);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                new ObjectOutputStream(bytes).writeObject(reply);
            } catch (IOException e) {
                bytes.reset();
                new ObjectOutputStream(bytes).writeObject(new CIMException("CIM_ERR_FAILED", e));
            }
            connection.getOutputStream().write(bytes.toByteArray());
        } catch (Exception e) {
            // the client went away
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
            }
        }
    }

    // request: operation, the client's namespace, the object path, then the operation's arguments.
    private Object handle(Object[] request) throws CIMException {
        String operation = (String) request[0];
        CIMObjectPath path = (CIMObjectPath) request[2];
        requestNameSpace.set(request[1]);
        try {
            if (operation.equals("enumInstances")) {
                Vector paths = new Vector();
                for (Iterator iter = instances(path, ((Boolean) request[3]).booleanValue()).iterator(); iter.hasNext();) {
                    CIMInstance instance = (CIMInstance) iter.next();
                    String className = instance.getClassName();
                    CIMObjectPath instancePath = new CIMObjectPath(className == null ? path.getObjectName() : className,
                                                                   instance.getKeyValuePairs());
                    instancePath.setNameSpace(nameSpace(path));
                    instancePath.setHost(path.getHost());
                    paths.add(instancePath);
                }
                return paths;
            } else if (operation.equals("getInstance")) {
                return instance(path, ((Boolean) request[3]).booleanValue());
            } else if (operation.equals("invokeMethod")) {
                Vector out = (Vector) request[5];
                CIMClass cimClass = lookup(path);
                Object provider = provider(cimClass);
                if (!(provider instanceof MethodProvider)) {
                    throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE");
                }
                CIMValue value = ((MethodProvider) provider).invokeMethod(canonical(path, cimClass),
                                                                          (String) request[3], (Vector) request[4], out);
                return new Object[] {value, out};
            } else if (operation.equals("getClass")) {
                return lookup(path);
            } else if (operation.equals("setClass")) {
                CIMClass old = lookup(path);
                ((Hashtable) nameSpaces.get(nameSpace(path).toLowerCase())).put(old.getName().toLowerCase(), (CIMClass) request[3]);
                return null;
            }
            throw new CIMException("CIM_ERR_NOT_SUPPORTED");
        } finally {
            requestNameSpace.remove();
        }
    }

    /**
     * The provider's CIMInstance objects of the class the path names.
     */
    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException, RemoteException {
        return instances(path, deep).elements();
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException, RemoteException {
        return instance(path, localOnly);
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException, RemoteException {
        return lookup(path);
    }

    private Vector instances(CIMObjectPath path, boolean deep) throws CIMException {
        CIMClass cimClass = lookup(path);
        Object provider = provider(cimClass);
        Vector instances = new Vector();
        if (provider == null) {
            return instances;
        }
        Vector found = ((InstanceProvider) provider).enumInstances(canonical(path, cimClass), deep, cimClass);
        for (int i = 0; found != null && i < found.size(); i++) {
            String className = ((CIMInstance) found.get(i)).getClassName();
            if (deep || className == null || className.equalsIgnoreCase(cimClass.getName())) {
                instances.add(found.get(i));
            }
        }
        return instances;
    }

    private CIMInstance instance(CIMObjectPath path, boolean localOnly) throws CIMException {
        CIMClass cimClass = lookup(path);
        Object provider = provider(cimClass);
        CIMInstance instance = null;
        if (provider != null) {
            instance = ((InstanceProvider) provider).getInstance(canonical(path, cimClass), cimClass, localOnly);
        }
        if (instance == null) {
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        return instance;
    }

    // The path's namespace, else the one of the request being served, else the first one defined.
    private String nameSpace(CIMObjectPath path) {
        if (path.getNameSpace() != null) {
            return path.getNameSpace();
        }
        String nameSpace = (String) requestNameSpace.get();
        return nameSpace != null ? nameSpace : defaultNameSpace;
    }

    private CIMClass lookup(CIMObjectPath path) throws CIMException {
        Hashtable classes = (Hashtable) nameSpaces.get(nameSpace(path).toLowerCase());
        if (classes == null) {
            throw new CIMException("CIM_ERR_INVALID_NAMESPACE");
        }
        CIMClass cimClass = path.getObjectName() == null ? null
            : (CIMClass) classes.get(path.getObjectName().toLowerCase());
        if (cimClass == null) {
            throw new CIMException("CIM_ERR_INVALID_CLASS");
        }
        return cimClass;
    }

    // The path as the provider gets it: the defined class name and the namespace in use.
    private CIMObjectPath canonical(CIMObjectPath path, CIMClass cimClass) {
        CIMObjectPath canonical = new CIMObjectPath(cimClass.getName(), path.getKeys());
        canonical.setNameSpace(nameSpace(path));
        canonical.setHost(path.getHost());
        return canonical;
    }

    // The provider the class's "provider" qualifier names, loaded and initialized on first use.
    private Object provider(CIMClass cimClass) throws CIMException {
        CIMQualifier qualifier = cimClass.getQualifier("provider");
        if (qualifier == null || qualifier.getValue() == null || qualifier.getValue().getValue() == null) {
            return null;
        }
        String name = qualifier.getValue().toString();
        synchronized (providers) {
            Object provider = providers.get(name);
            if (provider == null) {
                try {
                    provider = Class.forName(name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new CIMException("CIM_ERR_FAILED", e);
                }
                if (provider instanceof InstanceProvider) {
                    ((InstanceProvider) provider).initialize(this);
                } else {
                    ((MethodProvider) provider).initialize(this);
                }
                providers.put(name, provider);
            }
            return provider;
        }
    }
}
