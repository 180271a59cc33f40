package com.jalrifen.provider.cim;

/**
 * A_PortOnDevice with its references pointing at the LSI_ classes.
 */
public class A_LsiPortOnDevice extends A_PortOnDevice
{
	private static final String DependentName = "LSI_FibrePort";

	String
	getDependentName ()
	{
		return DependentName;
	}

	public A_LsiPortOnDevice()
	{
		ClassName = "LSI_PortOnDevice";
	}
}
