package com.jalrifen.provider.cim;

/**
 * A_MediaPresent with its references pointing at the LSI_ classes.
 */
public class A_LsiMediaPresent extends A_MediaPresent
{
	private static final String DependentName = "LSI_StorageExtent";

	String
	getDependentName ()
	{
		return DependentName;
	}

	public A_LsiMediaPresent()
	{
		ClassName = "LSI_MediaPresent";
	}
}
