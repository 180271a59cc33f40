/*
 * Gives one antecedent name, LSI_SoftwareElement, and two dependent names, LSI_FibreChannelAdapter
 * and LSI_SCSIController, each with its own getter. The getters are package-private, so only
 * classes in this package can read them; the constructor sets the inherited ClassName.
 */
package com.jalrifen.provider.cim;

/**
 * A_DeviceSoftware with its references pointing at the LSI_ classes.
 */
public class A_LsiDeviceSoftware extends A_DeviceSoftware
{
	private static final String AntecedentName = "LSI_SoftwareElement";
	private static final String DependentFcaName = "LSI_FibreChannelAdapter";
	private static final String DependentContName = "LSI_SCSIController";

	String
	getAntecedentName ()
	{
		return AntecedentName;
	}

	String
	getDependentFcaName ()
	{
		return DependentFcaName;
	}

	String
	getDependentContName ()
	{
		return DependentContName;
	}

	public A_LsiDeviceSoftware()
	{
		ClassName = "LSI_DeviceSoftware";
	}
}
