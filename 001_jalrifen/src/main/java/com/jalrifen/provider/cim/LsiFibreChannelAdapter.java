package com.jalrifen.provider.cim;

/**
 * Only the class name differs from FibreChannelAdapter. Enumeration and lookup go to the parent unchanged.
 */
public class LsiFibreChannelAdapter
    extends FibreChannelAdapter
{
    public LsiFibreChannelAdapter()
    {
        ClassName = "LSI_FibreChannelAdapter";
    }
}
