/*
 * Links every supported diagnostic test to every LSI SCSI controller. enumClass reads all
 * controllers once. For each name in Lsi_WmiScsiController.SupportedTests it fetches the first
 * test instance and emits one association per controller, so 2 tests and 3 controllers give 6
 * instances. getClassInstance copies the requested path's keys, then sets IsExclusiveForMSE and
 * EstimatedTimeOfPerforming from the Antecedent reference.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;

import java.rmi.RemoteException;
import java.util.ArrayList;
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

public class A_LSI_DiagnosticTestForMSE extends A_DiagnosticTestForMSE
{
	public A_LSI_DiagnosticTestForMSE()
	{
		ClassName = "LSI_DiagnosticTestForMSE";
	}

	public Vector
	enumClass(CIMClass Cc, boolean Deep)
		throws CIMException
	{
		Vector 		instances   = new Vector();
		ArrayList 	controllers = new ArrayList();
		Enumeration contEnum;

		CIMServer cimsv = CIMServer.CIMServerLocate();
		CIMObjectPath contCop = new CIMObjectPath("LSI_WMISCSIController", CimInitializer.NameSpace);

		try 
		{
			contEnum = cimsv.enumInstances (contCop, true);
		} 
		catch (RemoteException re)
		{
			throw new CIMException("CIM_ERR_FAILED : " + re);
		}

		// The controller enumeration is drained into a list because the loop below reuses it for
		// every test.
		while ( contEnum.hasMoreElements() )
		{
			controllers.add( contEnum.nextElement() );
		}
		
		Iterator tests = Lsi_WmiScsiController.SupportedTests.iterator();

		while(tests.hasNext())
		{
			String testName = (String) tests.next();

			CIMObjectPath testCop = new CIMObjectPath(testName, CimInitializer.NameSpace);

			Enumeration testEnum;
			try 
			{
				// A RemoteException for any test aborts the whole enumeration as CIM_ERR_FAILED.
				testEnum = cimsv.enumInstances (testCop, true);
			} 
			catch (RemoteException re) 
			{
				throw new CIMException("CIM_ERR_FAILED : " + re);
			}

			// Only the first instance of each test class is referenced.
			CIMInstance testInst = (CIMInstance) testEnum.nextElement();

			Vector kPairVector = testInst.getKeyValuePairs();

			testCop = new CIMObjectPath(testInst.getClassName(), kPairVector);

			testCop.setNameSpace(CimInitializer.NameSpace);
			testCop.setHost(CimInitializer.ThisSystem.getHostName());

			Integer defEstTime;

			if ( testInst.getClassName().equals("LSI_DiagnosticResetTest") )
			{
				defEstTime = new Integer(0xA);
			}
			else
			{
				defEstTime = new Integer(0x0);
			}

			for (int i = 0; i < controllers.size(); i++) 
			{
				CIMInstance contInst = (CIMInstance) controllers.get(i);

				kPairVector = contInst.getKeyValuePairs();

				// contCop is rebuilt for each controller from that controller's keys, with this
				// provider's namespace and host.
				contCop = new CIMObjectPath(contInst.getClassName(), kPairVector);

				contCop.setNameSpace(CimInitializer.NameSpace);
				contCop.setHost(CimInitializer.ThisSystem.getHostName());

				CIMInstance ci = Cc.newInstance();

				// Dependent is the controller and Antecedent is the test;
				// setLsiDiagnosticTestForMSEProps later reads the test from Antecedent.
				ci.setProperty("Dependent", new CIMValue(contCop, referenceCdt));

				ci.setProperty("Antecedent", new CIMValue(testCop, referenceCdt));

				instances.add(ci);
			}
		}
		return instances;
	}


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

		//	Set the MSE-specific properties
		setLsiDiagnosticTestForMSEProps(ci);

		return ci;
	}


	/**
	 * Sets the properties that the key does not carry. IsExclusiveForMSE is always false, and the
	 * time estimate depends on which test Antecedent names.
	 */
	protected void
	setLsiDiagnosticTestForMSEProps (CIMInstance Ci)
		throws CIMException
	{
		boolean isExclusiveForMSE = false;

		Ci.setProperty("IsExclusiveForMSE", new CIMValue(new Boolean(isExclusiveForMSE), boolCdt));

		CIMProperty prop = Ci.getProperty("Antecedent");
		String testStr   = prop.getValue().toString();

		// Compares the start of the Antecedent value's string form with the test class name. The
		// configuration-verification test gets 0, and any other test gets 10.
		if ( testStr.startsWith("LSI_MPTConfigVerificationTest") )
		{
			Ci.setProperty("EstimatedTimeOfPerforming", new CIMValue( new Integer(0), uInt32Cdt));
		}
		else
		{
			Ci.setProperty("EstimatedTimeOfPerforming", new CIMValue( new Integer(10), uInt32Cdt));
		}
	}
}
