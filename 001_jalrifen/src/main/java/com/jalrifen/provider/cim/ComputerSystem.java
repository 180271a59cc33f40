/*
 * Contributes no properties itself; it delegates straight to the system setter.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class ComputerSystem extends CimSystem 
{
	protected void setComputerSystemProps(CIMInstance Ci)
	{
		setSystemProps(Ci);
	}
}
