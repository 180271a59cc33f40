package com.jalrifen.provider.cim;

/**
 * Only the class name differs from StorageRedundancyGroup. Enumeration and lookup go to the parent unchanged.
 */
public class LsiStorageRedundancyGroup
    extends StorageRedundancyGroup
{
    public LsiStorageRedundancyGroup()
    {
        ClassName = "LSI_StorageRedundancyGroup";
    }
}
