/*
 * Names LSI_LogicalNetwork as the collection and LSI_ProtocolEndpoint as the member through
 * package-private getters; the constructor sets the inherited ClassName.
 */
package com.jalrifen.provider.cim;

/**
 * A_InLogicalNetwork with its references pointing at the LSI_ classes.
 */
public class A_LsiInLogicalNetwork extends A_InLogicalNetwork
{
	private static final String CollectionName = "LSI_LogicalNetwork";
	private static final String MemberName = "LSI_ProtocolEndpoint";

	String
	getCollectionName ()
	{
		return CollectionName;
	}

	String
	getMemberName ()
	{
		return MemberName;
	}

	public A_LsiInLogicalNetwork()
	{
		ClassName = "LSI_InLogicalNetwork";
	}
}
