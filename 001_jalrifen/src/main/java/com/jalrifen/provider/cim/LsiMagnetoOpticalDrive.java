package com.jalrifen.provider.cim;

/**
 * Only the class name differs from MagnetoOpticalDrive. Enumeration and lookup go to the parent unchanged.
 */
public class LsiMagnetoOpticalDrive
    extends MagnetoOpticalDrive
{
    public LsiMagnetoOpticalDrive()
    {
        ClassName = "LSI_MagnetoOpticalDrive";
    }
}
