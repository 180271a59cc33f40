/*
 * Adds no system-specific properties; it only delegates to the logical-element setter.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class CimSystem extends LogicalElement 
{
	protected void setSystemProps(CIMInstance Ci)
	{
		setLogicalElementProps(Ci);
	}
}
