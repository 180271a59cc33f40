package com.jalrifen.provider.cim;

/**
 * Only the class name differs from DVDDrive. Enumeration and lookup go to the parent unchanged.
 */
public class LsiDVDDrive
    extends DVDDrive
{
    public LsiDVDDrive()
    {
        ClassName = "LSI_DVDDrive";
    }
}
