package com.jalrifen.provider.cim;

/**
 * Only the class name differs from StorageExtent. Enumeration and lookup go to the parent unchanged.
 */
public class LsiStorageExtent
    extends StorageExtent
{
    public LsiStorageExtent()
    {
        ClassName = "LSI_StorageExtent";
    }
}
