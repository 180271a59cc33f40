package com.jalrifen.provider.cim;

/**
 * Only the class name differs from SpareGroup. Enumeration and lookup go to the parent unchanged.
 */
public class LsiSpareGroup
    extends SpareGroup
{
    public LsiSpareGroup()
    {
        ClassName = "LSI_SpareGroup";
    }
}
