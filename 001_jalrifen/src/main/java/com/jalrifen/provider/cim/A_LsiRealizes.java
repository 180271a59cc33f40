package com.jalrifen.provider.cim;

/**
 * A_Realizes with its references pointing at the LSI_ classes.
 */
public class A_LsiRealizes extends A_Realizes
{
	private static final String AntecedentName = "LSI_PhysicalComponent";

	String
	getAntecedentName ()
	{
		return AntecedentName;
	}

	public A_LsiRealizes()
	{
		ClassName = "LSI_Realizes";
	}
}
