/*
 * Pairs LSI adapters with their attached targets as SCSI interface associations. enumClass walks
 * every adapter, including RAID physical targets of SCSI adapters. It refers to each target's
 * device class as Dependent and to the adapter's Fibre Channel or SCSI class as Antecedent, keyed
 * by DeviceID. getClassInstance parses both references from a requested path, resolves the adapter
 * and target, and fills BusId and the interface properties from them.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class A_LsiSCSIInterface extends A_SCSIInterface
{
	/**
	 * Key name used both to read identifiers from incoming references and to build outgoing object
	 * paths.
	 */
	private static final String UniqueKey 		   = "DeviceID";
	private static final String AntecedentFCAName  = "LSI_FibreChannelAdapter";
	private static final String AntecedentSCSIName = "LSI_SCSIController";

	String
	getAntecedentFCAName ()
	{
		return AntecedentFCAName;
	}

	String
	getAntecedentSCSIName ()
	{
		return AntecedentSCSIName;
	}

	public CIMInstance 
	getClassInstance(CIMObjectPath Cop, CIMClass Cc)
		throws CIMException 
	{
		LsiAdapter			LA 			  = null;	
		LsiTarget			LT 			  = null;		
		String				adaptWwid 	  = null;
		String 				targetWwid	  = null;

		Vector scsiInterfaceKeys = Cop.getKeys();

		CIMInstance ci = Cc.newInstance();


		/*
		 *	To provide locally accessible object path
		 */
		Iterator iter = scsiInterfaceKeys.iterator();

		while (iter.hasNext()) 
		{
			CIMProperty cp 		= (CIMProperty) iter.next();
			Vector 		keys 	= getKeyProperties(cp.getValue().toString());

			// A reference counts as the adapter when its CreationClassName is one of the two
			// adapter classes; any other class is taken as the target.
			String 		refClassName = getKeyValue(keys, "CreationClassName");

			if ( refClassName.equals(AntecedentFCAName) || refClassName.equals(AntecedentSCSIName) )
			{
				adaptWwid = getKeyValue(keys, UniqueKey);
			}
			else
			{
				targetWwid = getKeyValue(keys, UniqueKey);
			}

			// The reference is rebuilt with the request's namespace and host so it can be resolved
			// locally.
			CIMObjectPath cop = new CIMObjectPath(refClassName, keys);

			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());

			ci.setProperty( ((CIMElement)cp).getName(), new CIMValue(cop, referenceCdt) ) ;
		}

		try
		{
			// An LsiException while resolving the adapter or the target becomes a CIMException
			// with no message.
			LA = getAdapter (adaptWwid);
		}
		catch (LsiException le)
		{
			throw new CIMException();
		}

		try
		{
			LT = getTarget (targetWwid);
		}
		catch (LsiException le)
		{
			throw new CIMException();
		}

		ci.setProperty("BusId", new CIMValue(new Integer(LT.getBusId()), uInt32Cdt));

		setScsiInterfaceProps(ci, LA, LT);

		return ci;
	}


	public A_LsiSCSIInterface()
	{
		ClassName = "LSI_SCSIInterface";

	}
	
	public Vector
	enumClass(CIMClass Cc, boolean Deep)
	{
		Vector			instances			=	new Vector();

		Iterator		adapterIter			=	CimInitializer.ThisSystem.getAdapters().iterator();

		while(adapterIter.hasNext())
		{
			LsiAdapter 	adapter													=	(LsiAdapter)adapterIter.next();
			if (adapter == null) continue;

			// The target list is cloned so that adding RAID physical targets leaves the adapter's
			// own list unchanged.
			ArrayList	tmpTargets				=	(ArrayList)(adapter.getTargets()).clone();
			if (adapter instanceof LsiSCSIAdapter)
			{
				tmpTargets.addAll(((LsiSCSIAdapter)adapter).getRaidPhysTargets());
			}

			Iterator	tmpTargetIter			=	tmpTargets.iterator();
			
			while(tmpTargetIter.hasNext())
			{
				LsiTarget target = (LsiTarget)tmpTargetIter.next();

				CimClass lcc;

				// Processor devices map to LsiSafteProcessorDevice. Other targets take their class
				// from the device type, and a target whose type has no class is skipped.
				if (target.isProcessorDevice())
				{
					lcc = new LsiSafteProcessorDevice ();
				}
				else
				{
					try
					{
						lcc = getTargetClass(target.getDeviceType());
					}
					catch (CIMException ce)
					{
						continue;
					}
				}

				CIMInstance ci = Cc.newInstance();	

				CIMObjectPath cop = getObjectPath (lcc.getClassName(), UniqueKey, target.getWwid());
				ci.setProperty ("Dependent", new CIMValue(cop, referenceCdt));

				// The Antecedent class depends on the adapter type: Fibre Channel adapters refer
				// to LSI_FibreChannelAdapter and SCSI adapters to LSI_SCSIController.
				if (adapter instanceof LsiFCAdapter)
				{
					cop = getObjectPath (getAntecedentFCAName(), UniqueKey, adapter.getWwid());
				}
				else if(adapter instanceof LsiSCSIAdapter)
				{
					cop = getObjectPath (getAntecedentSCSIName(), UniqueKey, adapter.getWwid());
				}

				ci.setProperty ("Antecedent", new CIMValue(cop, referenceCdt));

				instances.addElement(ci);
			}
		}
		
		return instances;
	}
	

}
