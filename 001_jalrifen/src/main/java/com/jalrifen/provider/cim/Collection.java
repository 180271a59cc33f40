/*
 * Adds no properties of its own, passing the instance to the managed-element setter.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class Collection extends ManagedElement 
{
	protected void setCollectionProps(CIMInstance Ci)
	{
		setManagedElementProps(Ci);

	}
}
