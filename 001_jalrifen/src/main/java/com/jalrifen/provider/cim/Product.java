/*
 * Reports a single CIM_Product instance whose name, vendor, version and identifying number are
 * fixed strings. A lookup copies the requested keys into a new instance and adds only the
 * managed-element properties. Enumeration builds the one instance from the constants and from no
 * device data.
 */
package com.jalrifen.provider.cim;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class Product extends ManagedElement
{

	public Product()
	{
		ClassName = "CIM_Product";
	}

	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{

		CIMInstance Ci = Cc.newInstance();
		CIMProperty Cp;

		// Every key of the path becomes a property of the returned instance, so the caller gets
		// back the same key values it sent.
		Vector Keys = Cop.getKeys();
		Iterator KeyIterator = Keys.iterator();
		while(KeyIterator.hasNext())
		{
			Cp = (CIMProperty)KeyIterator.next();
			Ci.setProperty(((CIMElement)Cp).getName(), Cp.getValue());
		}

		setProductProps(Ci);

		return Ci;
	}

	private void setProductProps(CIMInstance Ci)
	{
		setManagedElementProps(Ci);
	}

	/**
	 * bDeep is not used; the vector always holds exactly one instance.
	 */
	public Vector enumClass(CIMClass Cc, boolean bDeep)
	{

		String JALRIFENVendor = "LSI Logic, Inc.";
		String JALRIFENProduct = "LSI Logic, Inc. CIM Solution";
		String JALRIFENVer = "1.0.0";
		String JALRIFENIdent = "dummy product serial number";
		/*Product's Name, Vendor, Version & IdentifyingNumber will hardcoded .*/

		Vector Prod = new Vector();

		CIMInstance Ci = Cc.newInstance();

		Ci.setProperty("Name", new CIMValue(JALRIFENProduct));
		Ci.setProperty("Vendor", new CIMValue(JALRIFENVendor));
		Ci.setProperty("Version", new CIMValue(JALRIFENVer));
		Ci.setProperty("IdentifyingNumber", new CIMValue(JALRIFENIdent));

		Prod.add(Ci);
		/* enumerate product instance.*/
		return(Prod);
	}
}
