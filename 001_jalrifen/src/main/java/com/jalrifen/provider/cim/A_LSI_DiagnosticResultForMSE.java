/*
 * Links each diagnostic result to the SCSI controller it ran on. enumClass fetches every
 * controller and every configuration-verification and diagnostic-reset result from the CIM server.
 * It then pairs each result with the controller whose DeviceID equals the text after the '|' in
 * the result's ExecutionID. getClassInstance rebuilds one association from the key values in a
 * requested object path.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

public class A_LSI_DiagnosticResultForMSE extends A_DiagnosticResultForMSE
{
	public A_LSI_DiagnosticResultForMSE()
	{
		ClassName = "LSI_DiagnosticResultForMSE";
	}

	public Vector
	enumClass(CIMClass Cc, boolean Deep)
		throws CIMException
	{
		Vector 		results			= new Vector();
		Vector 		instances		= new Vector();
		Vector 		controllers 	= new Vector();

		Enumeration	configResultEnum;
		Enumeration	resetResultEnum;
		Enumeration	contEnum;

		CIMServer cimsv = CIMServer.CIMServerLocate();

		CIMObjectPath contCop 			= new CIMObjectPath("LSI_WMISCSIController", CimInitializer.NameSpace);
		CIMObjectPath configResultCop	= new CIMObjectPath("LSI_MPTConfigVerificationResult", CimInitializer.NameSpace);
		CIMObjectPath resetResultCop	= new CIMObjectPath("LSI_DiagnosticResetResult", CimInitializer.NameSpace);

		try 
		{
			// All three enumerations are requested before any is read. A RemoteException from any
			// of them fails the whole call as CIM_ERR_FAILED.
			configResultEnum = cimsv.enumInstances (configResultCop, true);
			resetResultEnum  = cimsv.enumInstances (resetResultCop,  true);
			contEnum 		 = cimsv.enumInstances (contCop, true);
		} 
		catch (RemoteException re) 
		{
			throw new CIMException("CIM_ERR_FAILED : " + re);
		}

		// Controllers are copied into a Vector because an Enumeration can be walked only once, and
		// each result below scans the full controller list.
		while (contEnum.hasMoreElements())
		{
			controllers.add(contEnum.nextElement());
		}

		while (configResultEnum.hasMoreElements()) 
		{
			results.add (configResultEnum.nextElement());
		}

		while (resetResultEnum.hasMoreElements()) 
		{
			results.add (resetResultEnum.nextElement());
		}
	
		for (int i = 0; i < results.size(); i++) 
		{
			CIMInstance resultInst 		= (CIMInstance) results.get(i);
			Vector 		kPairVector 	= resultInst.getKeyValuePairs();
			CIMObjectPath resultCop 	= new CIMObjectPath(resultInst.getClassName(), kPairVector);
	
			resultCop.setNameSpace(CimInitializer.NameSpace);
			resultCop.setHost(CimInitializer.ThisSystem.getHostName());
	
			String resultWwid = (String)(resultInst.getProperty("ExecutionID").getValue()).getValue();
			// Keeps the text after the first '|', so for 'a|b' the identifier is 'b'. With no '|',
			// indexOf gives -1 and substring(0) keeps the whole value.
			int index = resultWwid.indexOf("|");
			resultWwid = resultWwid.substring(index+1);
	
			int j = 0;
			while (j < controllers.size()) 
			{
				CIMInstance contInst = (CIMInstance) controllers.get(j);
	
				String contWwid = (String)(contInst.getProperty("DeviceID").getValue()).getValue();
	
				// A result that matches no controller produces no association.
				if ( !resultWwid.equals(contWwid) )
				{
					j++;
					continue;
				}
	
				kPairVector = contInst.getKeyValuePairs();
	
				contCop = new CIMObjectPath(contInst.getClassName(), kPairVector);
	
				contCop.setNameSpace(CimInitializer.NameSpace);
				contCop.setHost(CimInitializer.ThisSystem.getHostName());
	
				CIMInstance ci = Cc.newInstance();
	
				ci.setProperty("Result", new CIMValue(resultCop, referenceCdt));
	
				ci.setProperty("SystemElement", new CIMValue(contCop, referenceCdt));
	
				instances.add(ci);
	
				// Stops at the first matching controller, so each result yields at most one
				// association.
				break;
			}
		} 
		
		return instances;
	}
	
	/**
	 * Copies each key property of the requested path into a new instance; nothing is fetched from
	 * the server.
	 */
	public CIMInstance
	getClassInstance(CIMObjectPath Cop, CIMClass Cc)
		throws CIMException
	{
		CIMInstance ci = Cc.newInstance();
		
		Vector keys = Cop.getKeys();
		
		Iterator keyIter = keys.iterator();
	
		while ( keyIter.hasNext() )
		{
			CIMProperty cp = (CIMProperty) keyIter.next();
	
			ci.setProperty( ((CIMElement)cp).getName(), cp.getValue() ) ;
		}
	
		return ci;
	}
}
