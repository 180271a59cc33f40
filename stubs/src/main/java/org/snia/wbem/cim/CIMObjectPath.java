/*
 * Stand-in for org.snia.wbem.cim.CIMObjectPath of the CIM API, which no registry serves: the name of a
 * class or instance (class name, key properties in order, namespace, host). toString gives
 * ClassName.Key1="v1",Key2="v2" (the class name alone without keys), the text the callers parse.
 * Written from the callers in 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMObjectPath implements Serializable {

    private static final long serialVersionUID = 1L;

    private String objectName;
    private String nameSpace;
    private String host;
    private Vector keys = new Vector();

    public CIMObjectPath() {
    }

    public CIMObjectPath(String objectName) {
        this.objectName = objectName;
    }

    public CIMObjectPath(String objectName, String nameSpace) {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    // keys: CIMProperty objects; the order is kept.
    public CIMObjectPath(String objectName, Vector keys) {
        this.objectName = objectName;
        if (keys != null) {
            this.keys = new Vector(keys);
        }
    }

    public Vector getKeys() {
        return keys;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String toString() {
        StringBuffer text = new StringBuffer(String.valueOf(objectName));
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty key = (CIMProperty) keys.get(i);
            CIMValue value = key.getValue();
            text.append(i == 0 ? '.' : ',').append(key.getName()).append("=\"");
            text.append(value == null || value.getValue() == null ? "" : value.toString()).append('"');
        }
        return text.toString();
    }
}
