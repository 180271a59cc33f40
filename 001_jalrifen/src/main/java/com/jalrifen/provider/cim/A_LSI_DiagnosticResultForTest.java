/*
 * Links each supported diagnostic test to the results it produced. For each name in
 * Lsi_WmiScsiController.SupportedTests, enumClass maps the test class to its result class and
 * fetches both from the CIM server. It then pairs the first test instance with every result
 * instance. getClassInstance rebuilds an association only from the key values in the requested
 * path.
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

public class A_LSI_DiagnosticResultForTest extends A_DiagnosticResultForTest
{
	public A_LSI_DiagnosticResultForTest()
	{
		ClassName = "LSI_DiagnosticResultForTest";
	}

	public Vector
	enumClass(CIMClass Cc, boolean Deep)
		throws CIMException
	{
		Vector	instances = new Vector();
		Iterator tests = Lsi_WmiScsiController.SupportedTests.iterator();
		Enumeration testEnum;
		Enumeration resultEnum;
		
		CIMServer cimsv = CIMServer.CIMServerLocate();

		while(tests.hasNext())
		{
			String testStr = (String) tests.next();
			String resultName;

			// Only the two named tests have a result class. Any other entry aborts the whole
			// enumeration with CIM_ERR_NOT_FOUND and discards the associations already built.
			if ( testStr.equals("LSI_MPTConfigVerificationTest")) 
			{
				resultName = "LSI_MPTConfigVerificationResult";
			} 
			else if ( testStr.equals("LSI_DiagnosticResetTest")) 
			{
				resultName = "LSI_DiagnosticResetResult";
			} 
			else 
			{
				throw(new CIMException("CIM_ERR_NOT_FOUND: Test not supported"));
			}
			CIMObjectPath testCop 	 = new CIMObjectPath(testStr, CimInitializer.NameSpace);
			CIMObjectPath resultCop  = new CIMObjectPath(resultName, CimInitializer.NameSpace);

			try 
			{
				testEnum 	= cimsv.enumInstances(testCop, true);
				resultEnum 	= cimsv.enumInstances(resultCop, true);
			} 
			catch (RemoteException re) 
			{
				throw new CIMException("CIM_ERR_FAILED : " + re);
			}

			// Only the first instance of the test class is used, and every result of that test
			// refers to it.
			CIMInstance testInst = (CIMInstance)testEnum.nextElement();

			Vector kPairVector = testInst.getKeyValuePairs();
			testCop = new CIMObjectPath(testInst.getClassName(), kPairVector);
			testCop.setNameSpace(CimInitializer.NameSpace);
			testCop.setHost(CimInitializer.ThisSystem.getHostName());

			// Builds one association per result instance, so 3 reset results give 3 associations
			// for the reset test.
			while (resultEnum.hasMoreElements())
			{
				CIMInstance assocInst = Cc.newInstance();

				CIMInstance resultInst = (CIMInstance)resultEnum.nextElement();
				kPairVector = resultInst.getKeyValuePairs();
				// resultCop is reused here for each result's own path, which now carries its keys,
				// namespace and host.
				resultCop = new CIMObjectPath(resultInst.getClassName(), kPairVector);
				resultCop.setNameSpace(CimInitializer.NameSpace);
				resultCop.setHost(CimInitializer.ThisSystem.getHostName());

				assocInst.setProperty("DiagnosticTest", new CIMValue(testCop, referenceCdt));

				assocInst.setProperty("DiagnosticResult", new CIMValue(resultCop, referenceCdt));

				instances.add(assocInst);
			}
		}
		return instances;
	}


	/**
	 * Each key property of the requested path becomes a property of the new instance; nothing is
	 * fetched from the server.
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
