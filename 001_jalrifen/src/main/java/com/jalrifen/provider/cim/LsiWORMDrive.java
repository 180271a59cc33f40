package com.jalrifen.provider.cim;

/**
 * Only the class name differs from WORMDrive. Enumeration and lookup go to the parent unchanged.
 */
public class LsiWORMDrive
    extends WORMDrive
{
    public LsiWORMDrive()
    {
        ClassName = "LSI_WORMDrive";
    }
}
