package com.jalrifen.provider.cim;

/**
 * Only the class name differs from SCSIController. Enumeration and lookup go to the parent unchanged.
 */
public class LsiSCSIController
    extends SCSIController
{
    public LsiSCSIController()
    {
        ClassName = "LSI_SCSIController";
    }
}
