package com.jalrifen.provider.cim;

/**
 * A_ProductSoftwareFeatures with its references pointing at the LSI_ classes.
 */
public class A_LsiProductSoftwareFeatures extends A_ProductSoftwareFeatures
{
	private static final String GroupComponentName = "LSI_SoftwareFeature";

	String
	getGroupComponentName ()
	{
		return GroupComponentName;
	}

	public A_LsiProductSoftwareFeatures()
	{
		ClassName = "LSI_ProductSoftwareFeatures";
	}
}
