package com.jalrifen.provider.cim;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * "The CIM_Component association is used to group together components of a
 * ComputerSystem. See the description of CIM_Realizes for an overview of using
 * these associations to determine potential differences in the
 * Antecedent/Dependent derivations.
 * 
 * An example of the use of this association is to track the memory arrays that
 * are considered to be a group or aggregate. This association is especially
 * useful for tracking association traversals that can be propagated, such as
 * energy management or inventory control."
 */
public class A_Component extends CimClass
{
	public A_Component()
	{
	}
	
	/**
	 * Returns null rather than an instance; subclasses supply the real lookup.
	 */
	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc) throws CIMException
	{
		return null;
	}
	
	
	/**
	 * Enumeration of CIM_Component 
	 * May be subclassed
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep)
	{
		// Returns null, not an empty Vector, so a caller that iterates the result must check for
		// null first.
		return null;
	}
	
	
}
