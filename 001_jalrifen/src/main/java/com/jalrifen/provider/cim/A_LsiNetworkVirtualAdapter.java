/*
 * Answers LSI_FibreChannelAdapter and LSI_ExtraCapacityGroup from its two reference-name getters
 * and sets ClassName to LSI_NetworkVirtualAdapter when constructed.
 */
package com.jalrifen.provider.cim;

/**
 * A_NetworkVirtualAdapter with its references pointing at the LSI_ classes.
 */
public class A_LsiNetworkVirtualAdapter extends A_NetworkVirtualAdapter
{
	private static final String SystemElementName = "LSI_FibreChannelAdapter";
	private static final String SameElementName = "LSI_ExtraCapacityGroup";

	String
	getSystemElementName ()
	{
		return SystemElementName;
	}

	String
	getSameElementName ()
	{
		return SameElementName;
	}

	public A_LsiNetworkVirtualAdapter()
	{
		ClassName = "LSI_NetworkVirtualAdapter";
	}
}
