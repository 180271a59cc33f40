/*
 * Serves CIM_PhysicalComponent for both adapters and targets. A lookup copies the object path's
 * keys into a new instance, then resolves them as an adapter, a target or a physical RAID target,
 * in that order. Each match sets Removable and hands the instance to PhysicalElement for vendor
 * and part data. Enumeration merges two target groups with one adapter group.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class PhysicalComponent extends PhysicalElement
{

	public PhysicalComponent()
	{
		ClassName = "CIM_PhysicalComponent";
	}

	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{
		CIMInstance Ci = Cc.newInstance();
		CIMProperty Cp;

		// The keys are copied first because the lookups below are given the instance, not the
		// path.
		Vector Keys = Cop.getKeys();
		Iterator KeyIterator = Keys.iterator();
		while(KeyIterator.hasNext())
		{
			Cp = (CIMProperty)KeyIterator.next();
			Ci.setProperty(((CIMElement)Cp).getName(), Cp.getValue());
		}

		try
		{
			LsiAdapter Adapter = getAdapter(Ci);
			setPhysicalComponentProps(Ci, Adapter);
		}
		catch(LsiException e)
		{
			// A failed adapter lookup falls through to the target lookup, and that one to the RAID
			// physical-drive lookup; the caller gets CIM_ERR_NOT_FOUND only when all three throw.
			try
			{
				LsiTarget Target = getTarget(Ci);
				setPhysicalComponentProps(Ci, Target);
			}
			catch(LsiException ee)
			{
				try
				{
					LsiTarget Target = getPhysRaidTarget(Ci);
					setPhysicalComponentProps(Ci, Target);
				}
				catch(LsiException eee)
				{
					throw new CIMException("CIM_ERR_NOT_FOUND");
				}
			}
		}

		return Ci;
	}

	/**
	 * Sets just two keys: CreationClassName from the class, and the caller-named key holding tag.
	 */
	protected void setInstanceKeys(CIMClass Cc, CIMInstance Ci, String uniqueKeyName, String tag)
	{
		Ci.setProperty("CreationClassName", new CIMValue(((CIMElement)Cc).getName()));
		Ci.setProperty(uniqueKeyName, new CIMValue(tag));

		return;
	}

	private void setPhysicalComponentProps(CIMInstance Ci, LsiAdapter Adapter)
	{
		// Removable is reported true for adapters and targets alike, without asking the device.
		Ci.setProperty("Removable", new CIMValue(new Boolean(true), boolCdt));

		setPhysicalElementProps(Ci, Adapter);
	}

	private void setPhysicalComponentProps(CIMInstance Ci, LsiTarget Target)
	{
		Ci.setProperty("Removable", new CIMValue(new Boolean(true), boolCdt));

		setPhysicalElementProps(Ci, Target);
	}

	public Vector enumClass(CIMClass Cc, boolean bDeep)
	{
		Vector PC = new Vector();

		// This assignment replaces the empty vector created above; the second target call and the
		// adapter call append their results after it.
		PC = enumTargets(Cc, 10);
		PC.addAll(enumTargets(Cc, 13));
		PC.addAll(enumAdapters(Cc, 9));

		return(PC);
	}
}
