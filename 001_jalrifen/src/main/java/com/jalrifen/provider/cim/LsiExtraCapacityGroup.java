package com.jalrifen.provider.cim;

/**
 * Only the class name differs from ExtraCapacityGroup. Enumeration and lookup go to the parent unchanged.
 */
public class LsiExtraCapacityGroup
    extends ExtraCapacityGroup
{
    public LsiExtraCapacityGroup()
    {
        ClassName = "LSI_ExtraCapacityGroup";
    }
}
