/*
 * Names LSI_FibrePort as the antecedent and LSI_ProtocolEndpoint as the dependent, returns them
 * through package-private getters, and sets the inherited ClassName when constructed.
 */
package com.jalrifen.provider.cim;

/**
 * A_DeviceSAPImplementation with its references pointing at the LSI_ classes.
 */
public class A_LsiDeviceSAPImplementation extends A_DeviceSAPImplementation
{
	private static final String AntecedentName = "LSI_FibrePort";
	private static final String DependentName = "LSI_ProtocolEndpoint";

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

	public A_LsiDeviceSAPImplementation()
	{
		ClassName = "LSI_DeviceSAPImplementation";
	}
}
