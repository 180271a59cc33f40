package com.jalrifen.provider.cim;

/**
 * Only the class name differs from A_MemberOfCollection.
 */
public class A_LsiCollectedMSEs extends A_MemberOfCollection
{
	public A_LsiCollectedMSEs()
	{
		ClassName = "LSI_CollectedMSEs";
	}
}
