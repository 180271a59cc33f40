package com.jalrifen.provider.cim;

/**
 * Only the class name differs from ProtocolEndpoint. Enumeration and lookup go to the parent unchanged.
 */
public class LsiProtocolEndpoint
    extends ProtocolEndpoint
{
    public LsiProtocolEndpoint()
    {
        ClassName = "LSI_ProtocolEndpoint";
    }
}
