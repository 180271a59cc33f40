/*
 * Returns LSI_FibreChannelAdapter as the antecedent and LSI_FibrePort as the dependent through
 * package-private getters; the constructor sets the inherited ClassName.
 */
package com.jalrifen.provider.cim;

/**
 * A_FibrePortOnFCAdapter with its references pointing at the LSI_ classes.
 */
public class A_LsiFibrePortOnFCAdapter extends A_FibrePortOnFCAdapter
{
	private static final String AntecedentName = "LSI_FibreChannelAdapter";
	private static final String DependentName = "LSI_FibrePort";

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

	public A_LsiFibrePortOnFCAdapter()
	{
		ClassName = "LSI_FibrePortOnFCAdapter";
	}
}
