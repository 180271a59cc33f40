package com.jalrifen.provider.cim;

/**
 * Only the class name differs from SoftwareElement. Enumeration and lookup go to the parent unchanged.
 */
public class LsiSoftwareElement
    extends SoftwareElement
{
    public LsiSoftwareElement()
    {
        ClassName = "LSI_SoftwareElement";
    }
}
