/*
 * Names LSI_ExtraCapacityGroup as the group and LSI_FibreChannelAdapter as the part, each a
 * private constant returned by a package-private getter. The constructor sets the inherited
 * ClassName, so every instance reports LSI_NetworkAdapterRedundancyComponent.
 */
package com.jalrifen.provider.cim;

/**
 * A_NetworkAdapterRedundancyComponent with its references pointing at the LSI_ classes.
 */
public class A_LsiNetworkAdapterRedundancyComponent extends A_NetworkAdapterRedundancyComponent
{
	private static final String GroupComponentName = "LSI_ExtraCapacityGroup";
	private static final String PartComponentName = "LSI_FibreChannelAdapter";

	String
	getGroupComponentName ()
	{
		return GroupComponentName;
	}

	String
	getPartComponentName ()
	{
		return PartComponentName;
	}

	public A_LsiNetworkAdapterRedundancyComponent()
	{
		ClassName = "LSI_NetworkAdapterRedundancyComponent";
	}
}
