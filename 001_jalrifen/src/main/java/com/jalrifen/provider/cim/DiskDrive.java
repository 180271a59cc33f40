package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 * Expose the CIM_DiskDrive class that represents the SCSI's disk drive device
 * that is connected to the adapter.
 *
 */
public class DiskDrive extends MediaAccessDevice{

    public DiskDrive(){
        ClassName = "CIM_DiskDrive";
    }

    /**
     * Sets no drive-specific properties; all values come from the media access device level.
     */
    protected void setDiskDriveProps(CIMInstance Ci, LsiTarget Target){
        setMediaAccessDevProps(Ci, Target);
    }
}
