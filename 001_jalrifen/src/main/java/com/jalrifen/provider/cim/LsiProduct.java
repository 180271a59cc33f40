package com.jalrifen.provider.cim;

/**
 * Only the class name differs from Product. Enumeration and lookup go to the parent unchanged.
 */
public class LsiProduct
    extends Product
{
    public LsiProduct()
    {
        ClassName = "LSI_Product";
    }
}
