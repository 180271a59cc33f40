package com.jalrifen.provider.cim;

/**
 * Only the class name differs from TapeDrive. Enumeration and lookup go to the parent unchanged.
 */
public class LsiTapeDrive
    extends TapeDrive
{
    public LsiTapeDrive()
    {
        ClassName = "LSI_TapeDrive";
    }
}
