package com.jalrifen.provider.system;

/**
 * This class represents the power supply element for the shelves(enclosures)
 */
public class LsiPowerElement
{

 	// Status of the Power Supply Objects
	private int status;

	// The Wwid of the Power Supply Object
	private String Wwid;


	public LsiPowerElement(String id)
	{
		this.Wwid = id;
	}


	/**
	 * Sets the status of the Power Supply
	 */
	public void setStatus(int val)
	{
		status = val;
	}

	/**
	 * Returns the status of the Power Supply
	 */
	public String getStatus()
	{
		// A status outside 0..8 returns null. status starts at 0, so an element never set reports
		// "Unsupported".
		return (String)LsiEnclosure.dellStatusStrings.get(new Integer(status));
	}

	/**
	 * Returns the WWID of this Object
	 */
	public String getWwid()
	{
		return Wwid;
	}

 }
