package com.jalrifen.provider.cim;

/**
 * A_RunningOS with its references pointing at the LSI_ classes.
 */
public class A_LsiRunningOS extends A_RunningOS
{
	private static final String AntecedentName = "LSI_OperatingSystem";
	private static final String DependentName = "LSI_UnitaryComputerSystem";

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

	public A_LsiRunningOS()
	{
		ClassName = "LSI_RunningOS";
	}
}
