package com.jalrifen.provider.cim;

/**
 * A_BasedOn with its references pointing at the LSI_ classes.
 */
public class A_LsiBasedOn extends A_BasedOn
{
	private static final String AntecedentName = "LSI_StorageExtent";
	private static final String DependentName = "LSI_StorageExtent";

	String
	getAntecedentName ()
	{
		return AntecedentName;
	}

	String
	getDependentName ()
	{
		return DependentName;
	}

	public A_LsiBasedOn()
	{
		ClassName = "LSI_BasedOn";
	}
}
