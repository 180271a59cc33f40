/*
 * Builds CIM_PortOnDevice associations between each target's device-class instance and the fibre
 * port that joins that target to its adapter. enumClass looks up each target's adapter by its
 * adapter index in the system adapter list and derives the port key from both WWIDs.
 * getClassInstance rebuilds an association from a request path's reference keys.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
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

public class A_PortOnDevice extends CimClass
{

	private static final String UniqueKey = "DeviceID";

	String getDependentName() {
		return DependentName;
 	}
	private static final String DependentName = "CIM_FibrePort";

	public A_PortOnDevice ()
	{
		ClassName = "CIM_PortOnDevice";
	}
	
	public Vector enumClass (CIMClass Cc, boolean Deep) 
	{
		LsiTarget target = null;
		LsiAdapter adapter = null;

		Vector instances = new Vector ();
		CIMObjectPath cop = null;
		Iterator targetIter = enumTargets(Cc, 8).iterator();
		while (targetIter.hasNext())
		{	
			target = (LsiTarget)targetIter.next();
			// The target's adapter index must be a valid position in the system's adapter list,
			// because get is called on it directly.
			adapter = (LsiAdapter) CimInitializer.ThisSystem.getAdapters().get(target.getAdapterIndex());

			CimClass lcc = null;

			try {
				lcc = getTargetClass (target.getDeviceType());
			}
			catch (CIMException ce) {
				// A device type with no CIM class skips the target, and the error is printed only
				// when debug output is on.
				lcc = null;

				if (CimInitializer.PrintDebug)
					System.out.println ("A_PortOnDevice cant get class type" + ce);

				continue;
			}

			CIMInstance ci = Cc.newInstance();

			// Antecedent   - the target's device class
			// Dependent    - the fibre port identified by adapter and target


			cop = getObjectPath (lcc.getClassName(), UniqueKey, target.getWwid());
			ci.setProperty("Antecedent", new CIMValue (cop, referenceCdt));

			// The port key joins the two WWIDs with a dot: adapter WWID A1 and target WWID T9 give
			// DeviceID A1.T9.
			cop = getObjectPath (getDependentName(), UniqueKey, adapter.getWwid() + "." + target.getWwid());
			ci.setProperty("Dependent", new CIMValue (cop, referenceCdt));

			instances.addElement(ci);

		}

		return instances;

	}

	public CIMInstance getClassInstance (CIMObjectPath Cop, CIMClass Cc)
		throws CIMException
	{
		CIMInstance ci = Cc.newInstance();

		Iterator iter = Cop.getKeys().iterator();

		while (iter.hasNext()) {
			CIMProperty cp = (CIMProperty)iter.next();

			// Each reference is parsed back from its string form; CreationClassName names the
			// rebuilt path's class, which keeps the request's namespace and host.
			Vector keys = getKeyProperties (cp.getValue().toString());
			String refClassName = getKeyValue (keys, "CreationClassName");

			CIMObjectPath cop = new CIMObjectPath (refClassName, keys);
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());

			ci.setProperty(((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt));
		}

		return ci;
	}

}
