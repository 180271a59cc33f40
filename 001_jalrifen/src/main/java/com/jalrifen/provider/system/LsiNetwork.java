/*
 * Holds a network name that is set once by the constructor and returned unchanged afterwards.
 */
package com.jalrifen.provider.system;

public class LsiNetwork
{

	private String NetworkName;

	public LsiNetwork(String NetworkName)
	{
		this.NetworkName= NetworkName;
	}

	public String getNetworkName()
	{
		return NetworkName;
	}
    
}
