/*
 * Keeps the two reference class names as private constants, returns them through package-private
 * getters, and sets the inherited ClassName in the constructor.
 */
package com.jalrifen.provider.cim;

/**
 * A_ActsAsSpare with its references pointing at the LSI_ classes.
 */
public class A_LsiActsAsSpare extends A_ActsAsSpare
{
	private static final String GroupComponentName = "LSI_SpareGroup";
	private static final String SpareComponentName = "LSI_StorageExtent";

	String
	getGroupComponentName ()
	{
		return GroupComponentName;
	}

	String
	getSpareComponentName ()
	{
		return SpareComponentName;
	}

	public A_LsiActsAsSpare()
	{
		ClassName = "LSI_ActsAsSpare";
	}
}
