package com.jalrifen.provider.cim;

/**
 * Only the class name differs from SoftwareFeature. Enumeration and lookup go to the parent unchanged.
 */
public class LsiSoftwareFeature
    extends SoftwareFeature
{
    public LsiSoftwareFeature()
    {
        ClassName = "LSI_SoftwareFeature";
    }
}
