package com.jalrifen.provider.cim;

/**
 * Only the class name differs from FibrePort. Enumeration and lookup go to the parent unchanged.
 */
public class LsiFibrePort
    extends FibrePort
{
    public LsiFibrePort()
    {
        ClassName = "LSI_FibrePort";
    }
}
