/*
 * Offers two group class names, LSI_StorageRedundancyGroup and LSI_SpareGroup, and one part class
 * name, LSI_StorageExtent, each through a package-private getter that returns a private constant.
 * The constructor sets the inherited ClassName, so every instance reports
 * LSI_ExtentRedundancyComponent.
 */
package com.jalrifen.provider.cim;

/**
 * A_ExtentRedundancyComponent with its references pointing at the LSI_ classes.
 */
public class A_LsiExtentRedundancyComponent extends A_ExtentRedundancyComponent
{
	private static final String StorageRedundancyGroupComponentName = "LSI_StorageRedundancyGroup";
	private static final String SpareGroupComponentName = "LSI_SpareGroup";
	private static final String PartComponentName = "LSI_StorageExtent";

	String
	getStorageRedundancyGroupComponentName ()
	{
		return StorageRedundancyGroupComponentName;
	}

	String
	getSpareGroupComponentName ()
	{
		return SpareGroupComponentName;
	}

	String
	getPartComponentName ()
	{
		return PartComponentName;
	}

	public A_LsiExtentRedundancyComponent()
	{
		ClassName = "LSI_ExtentRedundancyComponent";
	}
}
