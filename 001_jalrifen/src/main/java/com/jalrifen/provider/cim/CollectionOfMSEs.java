/*
 * Sets CollectionID either from the instance's own Name or from a target's Wwid, then hands off to
 * the collection setter.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

public class CollectionOfMSEs extends Collection 
{
	protected void setCollectionOfMSEsProps(CIMInstance Ci)
	{
		// Name must already be set and hold a String, or the cast fails.
		String  collectionId =
			(String)Ci.getProperty("Name").getValue().getValue();
		Ci.setProperty("CollectionID",
				new CIMValue(collectionId, stringCdt));
		setCollectionProps(Ci);
	}
	protected void setCollectionOfMSEsProps(CIMInstance Ci, LsiTarget Target)
	{
		Ci.setProperty("CollectionID", new CIMValue(Target.getWwid(), stringCdt));
		setCollectionProps(Ci);
	}
}
