package com.jalrifen.provider.cim;

/**
 * Only the class name differs from LogicalNetwork. Enumeration and lookup go to the parent unchanged.
 */
public class LsiLogicalNetwork
    extends LogicalNetwork
{
    public LsiLogicalNetwork()
    {
        ClassName = "LSI_LogicalNetwork";
    }
}
