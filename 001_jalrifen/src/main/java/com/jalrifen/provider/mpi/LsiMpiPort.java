/*
 * Holds the identity of one MPI port on an adapter, set by the constructor and by subclasses
 * through the protected fields, and exposes it through getters.
 */
package com.jalrifen.provider.mpi;

public class LsiMpiPort {

    protected int AdapterIndex;
    protected short PortType;
    protected int MpiPortNumber;
    protected int PortScsiId;
    protected String Alpa;
    protected String Area;
    protected String Domain;
    protected int ProtocolSupported;
    protected String WWNodeName;  // aka node name
    protected String WWPortName;  // aka port name
    
    public LsiMpiPort(int AdapterIndex, short PortType) {
        
        this.AdapterIndex = AdapterIndex;
        this.PortType = PortType;
    }

    public int getAdapterIndex() {
        return AdapterIndex;
    }    
    public int getPortScsiId() {
        return PortScsiId;
    }
    public String getAlpa() {
        return Alpa;
    }

    public String getArea() {
        return Area;
    }

    public String getDomain() {
        return Domain;
    }
    public int getMpiPortNumber() {
        return MpiPortNumber;
    }

    public short getPortType() {
        return PortType;
    }
    public int getProtocolSupported() {
        return ProtocolSupported;
    }

    public String getWwId() {
        // Node name followed directly by port name with no separator; a null name adds the text
        // "null", so a port with neither name set yields "nullnull".
        return new StringBuffer(String.valueOf(WWNodeName)).append(WWPortName).toString();
    }

    public String getWWNodeName() {
        return WWNodeName;
    }

    public String getWWPortName() {
        return WWPortName;
    }

}
