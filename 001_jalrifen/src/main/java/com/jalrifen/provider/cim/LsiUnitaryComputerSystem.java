package com.jalrifen.provider.cim;

/**
 * Only the class name differs from UnitaryComputerSystem. Enumeration and lookup go to the parent unchanged.
 */
public class LsiUnitaryComputerSystem
    extends UnitaryComputerSystem
{
    public LsiUnitaryComputerSystem()
    {
        ClassName = "LSI_UnitaryComputerSystem";
    }
}
