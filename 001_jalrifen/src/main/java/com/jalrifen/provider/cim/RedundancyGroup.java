/*
 * Copies a redundancy status code into the RedundancyStatus property, from either a target or a
 * virtual Fibre Channel adapter, then chains to the logical-element setter for that same object.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;
import com.jalrifen.provider.system.LsiVirtualFCAdapter;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class RedundancyGroup extends LogicalElement
{
	protected void setRedundancyGroupProps(CIMInstance Ci, LsiTarget Target)
	{
		short RedundancyStatus = Target.getRedundancyStatus();

		// The status is passed through unchanged as an unsigned 16-bit value; both overloads write
		// it the same way.
		Ci.setProperty("RedundancyStatus", new CIMValue(new Short(RedundancyStatus), uInt16Cdt));

		setLogicalElementProps(Ci, Target);
	}

	protected void setRedundancyGroupProps(CIMInstance Ci, LsiVirtualFCAdapter FCAdapter)
	{
		short RedundancyStatus = FCAdapter.getRedundancyStatus();

		Ci.setProperty("RedundancyStatus", new CIMValue(new Short(RedundancyStatus), uInt16Cdt));

		setLogicalElementProps(Ci, FCAdapter);
	}
}
