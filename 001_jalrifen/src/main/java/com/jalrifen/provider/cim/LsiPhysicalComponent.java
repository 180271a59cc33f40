package com.jalrifen.provider.cim;

/**
 * Only the class name differs from PhysicalComponent. Enumeration and lookup go to the parent unchanged.
 */
public class LsiPhysicalComponent
    extends PhysicalComponent
{
    public LsiPhysicalComponent()
    {
        ClassName = "LSI_PhysicalComponent";
    }
}
