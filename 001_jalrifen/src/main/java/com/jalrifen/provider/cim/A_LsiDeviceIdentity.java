/*
 * Returns LSI_FibreChannelAdapter as the system element and LSI_SCSIController as the same element
 * through package-private getters; the constructor sets the inherited ClassName.
 */
package com.jalrifen.provider.cim;

/**
 * A_DeviceIdentity with its references pointing at the LSI_ classes.
 */
public class A_LsiDeviceIdentity extends A_DeviceIdentity
{
	private static final String SystemElementName = "LSI_FibreChannelAdapter";
	private static final String SameElementName = "LSI_SCSIController";

	String
	getSystemElementName ()
	{
		return SystemElementName;
	}

	String
	getSameElementName ()
	{
		return SameElementName;
	}

	public A_LsiDeviceIdentity()
	{
		ClassName = "LSI_DeviceIdentity";
	}
}
