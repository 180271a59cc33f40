/*
 * Links each supported diagnostic test to its settings object. enumClass walks
 * Lsi_WmiScsiController.SupportedTests and maps each test to its setting class. It links the first
 * test instance to the first setting instance, so it yields one association per supported test.
 * getClassInstance copies the requested path's keys into a new instance, then fills the other
 * properties through the inherited setDiagnosticSettingForTestProps.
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

public class A_LSI_DiagnosticSettingForTest extends A_DiagnosticSettingForTest
{
	public A_LSI_DiagnosticSettingForTest()
	{
		ClassName = "LSI_DiagnosticSettingForTest";
	}

	public Vector
	enumClass(CIMClass Cc, boolean Deep)
		throws CIMException
	{
		Vector 		 instances = new Vector();
		Iterator 	 tests = Lsi_WmiScsiController.SupportedTests.iterator();
		Enumeration	 testEnum;
		Enumeration	 settingEnum;

		CIMServer cimsv = CIMServer.CIMServerLocate();

		while(tests.hasNext())
		{
			String testStr = (String) tests.next();
			String settingName;

			// Only the configuration-verification and diagnostic-reset tests have a setting class.
			// Any other name aborts the enumeration with CIM_ERR_NOT_FOUND.
			if ( testStr.equals("LSI_MPTConfigVerificationTest")) 
			{
				settingName = "LSI_MPTConfigVerificationSetting";
			} 
			else if ( testStr.equals("LSI_DiagnosticResetTest")) 
			{
				settingName = "LSI_DiagnosticResetSetting";
			} 
			else 
			{
				throw(new CIMException("CIM_ERR_NOT_FOUND: Test not supported"));
			}

			CIMObjectPath testCop 	   = new CIMObjectPath(testStr,    CimInitializer.NameSpace);
			CIMObjectPath settingCop   = new CIMObjectPath(settingName, CimInitializer.NameSpace);

			// Both server requests share one try block; a RemoteException from either is rethrown
			// as CIM_ERR_FAILED.
			try 
			{
				testEnum 	= cimsv.enumInstances (testCop,    true);
				settingEnum = cimsv.enumInstances (settingCop, true);
			} 
			catch (RemoteException re) 
			{
				throw new CIMException("CIM_ERR_FAILED : " + re);
			}

			CIMInstance	 testInst = (CIMInstance)testEnum.nextElement();
			Vector 		 kPairVector = testInst.getKeyValuePairs();

			testCop = new CIMObjectPath(testInst.getClassName(), kPairVector);

			testCop.setNameSpace(CimInitializer.NameSpace);
			testCop.setHost(CimInitializer.ThisSystem.getHostName());

			// Only the first setting instance is taken, even if the class has several.
			CIMInstance settingInst = (CIMInstance)settingEnum.nextElement();
			kPairVector  = settingInst.getKeyValuePairs();
			settingCop   = new CIMObjectPath(settingInst.getClassName(), kPairVector);

			settingCop.setNameSpace(CimInitializer.NameSpace);
			settingCop.setHost(CimInitializer.ThisSystem.getHostName());

			CIMInstance ci = Cc.newInstance();

			// Element refers to the test and Setting to its settings. Both are references that
			// carry this provider's namespace and host.
			ci.setProperty("Element", new CIMValue(testCop, referenceCdt));
	
			ci.setProperty("Setting", new CIMValue(settingCop, referenceCdt));
	
			instances.add(ci);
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

		// Runs after the keys are copied, so the setter sees an instance that already holds
		// Element and Setting.
		setLsiDiagnosticSettingForTestProps(ci);

		return ci;
	}


	/**
	 * Sets the LSI-specific properties; it only delegates to the base class setter.
	 */
	protected void
	setLsiDiagnosticSettingForTestProps (CIMInstance Ci)
		throws CIMException
	{
		setDiagnosticSettingForTestProps (Ci);	
	}
}
