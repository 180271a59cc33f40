/*
 * Answers LSI_SoftwareFeature and LSI_SoftwareElement from its group- and part-component name
 * getters and sets ClassName to LSI_SoftwareFeatureSoftwareElements when constructed; nothing else
 * differs from the parent.
 */
package com.jalrifen.provider.cim;

/**
 * A_SoftwareFeatureSoftwareElements with its references pointing at the LSI_ classes.
 */
public class A_LsiSoftwareFeatureSoftwareElements extends A_SoftwareFeatureSoftwareElements
{
	private static final String GroupComponentName = "LSI_SoftwareFeature";
	private static final String PartComponentName = "LSI_SoftwareElement";

	String
	getGroupComponentName ()
	{
		return GroupComponentName;
	}

	String
	getPartComponentName ()
	{
		return PartComponentName;
	}

	public A_LsiSoftwareFeatureSoftwareElements()
	{
		ClassName = "LSI_SoftwareFeatureSoftwareElements";
	}
}
