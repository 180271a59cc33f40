/*
 * Holds one provider object per supported CIM class name and resolves requests against them.
 * findClass maps a class name to its provider by a linear, case-sensitive search. getClassName and
 * getSize let a caller walk the names by index in table order. Each LsiClassVector builds its own
 * fresh set of provider objects when it is constructed.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

public final class LsiClassVector
{   // Index order of this table is the order in which class names are returned
        /**
         * findClass returns the first entry whose name matches, so if two entries reported the
         * same name the later one could never be found by name.
         */
        final CimClass classes[] =    {new LsiAlarmDevice(),
                                   new LsiCDROMDrive(),
                                   new LsiChangerDevice(),
                                   new LsiCollectionOfEnclosureComponents(),
                                   new LsiDiskDrive(),
                                   new LsiDVDDrive(),
                                   new LsiExtraCapacityGroup(),
                                   new LsiFan(),
                                   new LsiFibreChannelAdapter(),
                                   new LsiFibrePort(),
                                   new LsiLogicalNetwork(),
                                   new LsiMagnetoOpticalDrive(),
                                   new LsiNumericSensor(),
                                   new LsiOperatingSystem(),
                                   new LsiPowerSupply(),
                                   new LsiProduct(),
                                   new LsiProtocolEndpoint(),
                                   new LsiPhysicalComponent(),
                                   new LsiProcessorDevice(),
                                    new LsiSafteProcessorDevice(),
                                   new LsiSCSIController(),
                                   new LsiSoftwareElement(),
                                   new LsiSoftwareFeature(),
                                   new LsiSpareGroup(),
                                   new LsiStorageRedundancyGroup(),
                                   new LsiStorageExtent(),
                                   new LsiTapeDrive(),
                                   new LsiUnitaryComputerSystem(),
                                   new LsiWORMDrive(),
                                   new A_LsiActsAsSpare(),
                                   new A_LsiBasedOn(),
                                   new A_LsiCollectedMSEs(),
                                   new A_LsiDeviceIdentity(),
                                   new A_LsiDeviceSAPImplementation(),
                                   new A_LsiDeviceSoftware(),
                                   new A_LsiExtentRedundancyComponent(),
                                   new A_LsiFibrePortOnFCAdapter(),
                                   new A_LsiInLogicalNetwork(),
                                   new A_LsiMediaPresent(),
                                   new A_LsiNetworkAdapterRedundancyComponent(),
                                   new A_LsiNetworkVirtualAdapter(),
                                   new A_LsiPortOnDevice(),
                                   new A_LsiProductSoftwareFeatures(),
                                   new A_LsiRealizes(),
                                   new A_LsiRunningOS(),
                                   new A_LsiSCSIInterface(),
                                   new A_LsiSoftwareFeatureSoftwareElements()};
    /**
     * Returns the provider object stored in the table itself, so any state it holds is shared by
     * every caller of this LsiClassVector.
     */
    public CimClass findClass( String className )
        throws CIMException
    {
        CimClass lcc = null;

        // Walk the list until you find the requested class name
        for ( int i = 0; i < classes.length; i++ )
        {
            if ( ( classes[i].getClassName().equals(className) ) == true)
            {
                lcc = classes[i];
                break;
            }
        }
        
        // Reached when no entry matches, including a null className, since equals(null) is false
        // for every name; the CIMException message is CIM_ERR_NOT_FOUND.
        if ( lcc == null )
        {
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }

        return(lcc);
        
    }//findClass

    /**
     * Valid indexes run from 0 to getSize() - 1. For example, index 0 yields the name reported by
     * the LsiAlarmDevice entry, and any negative or too-large index throws LsiException.
     */
    public String getClassName (int classIndex) throws LsiException
    {
        if (( classIndex >= 0 ) && (classIndex < classes.length ))
        {
            return( classes[classIndex].getClassName() );
        }
        else
        {
            throw new LsiException ("Class Not Found");
        }
    }

    /**
     * Equals the number of entries in the table, the exclusive upper bound for getClassName.
     */
    public int getSize() 
    {
        return(classes.length);
    }
}
