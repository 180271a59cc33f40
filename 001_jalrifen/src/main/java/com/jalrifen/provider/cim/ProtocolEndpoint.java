/*
 * Serves CIM_ProtocolEndpoint entries for adapters and targets. A lookup copies the path's keys
 * into a new instance and tries the adapter resolution before the target one. Either path sets the
 * same protocol type and description, differing only in NameFormat, and then chains to the
 * service-access-point setter. Enumeration lists adapter endpoints only.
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

public class ProtocolEndpoint extends ServiceAccessPoint
{

	public ProtocolEndpoint()
	{
		ClassName = "CIM_ProtocolEndpoint";
	}

	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
	{

		CIMInstance Ci = Cc.newInstance();
		CIMProperty Cp;

		// The keys go into the instance first because getAdapter and getTarget are given the
		// instance.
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
			setProtocolEndPointProps(Ci, Adapter);
		}
		catch(LsiException e)
		{
			// An adapter miss falls back to the target lookup; if that also throws, the caller
			// gets CIM_ERR_NOT_FOUND rather than the provider exception.
			try
			{
				LsiTarget Target = getTarget(Ci);
				setProtocolEndPointProps(Ci, Target);
			}
			catch(LsiException ee)
			{
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}
		}

		return Ci;
	}

	private void setProtocolEndPointProps(CIMInstance Ci, LsiAdapter Adapter)
	{
		// NameFormat is fixed text per kind: "Adapter Wwid" here and "AdapterWWID + TargetWWID" in
		// the target overload, so clients can tell the two kinds apart.
		String NameFormat = "Adapter Wwid";

		String ProtocolType = "Other";
		/* Since ProtocolType is "Other", OtherTypeDescription is used to specify the protocol.
		 * The protocol used for accessing Fiber cards is SCSI-FCP.
		 */
		String OtherTypeDescription = "SCSI - FCP";

		Ci.setProperty("NameFormat", new CIMValue(NameFormat, stringCdt));
		Ci.setProperty("ProtocolType", new CIMValue(ProtocolType, stringCdt));
		Ci.setProperty("OtherTypeDescription", new CIMValue(OtherTypeDescription, stringCdt));

		setServiceAccessPointProps(Ci, Adapter);

		return;
	}

	private void setProtocolEndPointProps(CIMInstance Ci, LsiTarget Target)
	{
		String NameFormat = "AdapterWWID + TargetWWID";

		String ProtocolType = "Other";
		/* Since ProtocolType is "Other", OtherTypeDescription is used to specify the protocol.
		 * The protocol used for accessing Fiber cards is SCSI-FCP.
		 */
		String OtherTypeDescription = "SCSI - FCP";

		Ci.setProperty("NameFormat", new CIMValue(NameFormat, stringCdt));
		Ci.setProperty("ProtocolType", new CIMValue(ProtocolType, stringCdt));
		Ci.setProperty("OtherTypeDescription", new CIMValue(OtherTypeDescription, stringCdt));

		setServiceAccessPointProps(Ci, Target);

		return;
	}

	/**
	 * Only adapters are enumerated, although getClassInstance can also resolve targets; bDeep is
	 * not used.
	 */
	public Vector enumClass(CIMClass Cc, boolean bDeep)
	{
		Vector PeList = new Vector();

		PeList = enumAdapters(Cc, 2);

		return(PeList);
	}
}
