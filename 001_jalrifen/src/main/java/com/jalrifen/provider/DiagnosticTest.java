/*
 * A command-line client that connects to a CIMOM on the local host in namespace root/cimv2 and
 * runs every diagnostic test it can find. It walks the LSI_DiagnosticTestForMSE association
 * instances. For each one it picks a setting based on the test class and calls RunTest with a
 * SystemElement and a Setting parameter, printing the result. main fills the shared static Client
 * and CimNameSpace before runAllTests uses them.
 */
package com.jalrifen.provider;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class DiagnosticTest {

    public static final String NameSpace = "root/cimv2";
    public static String HostName = "";
    public static CIMClient Client = null;
    public static InetAddress INetAddr;
    public static CIMNameSpace CimNameSpace = null;
    public static final int GET_PROP = 1;
    static CIMDataType uInt32Cdt = new CIMDataType(5);
    static CIMDataType stringCdt = new CIMDataType(9);

    public DiagnosticTest() {
    }

    public static void main(String[] args) {
        // The host name is upper-cased before it goes into the namespace. If the lookup or the
        // connection fails, the error is printed and the program returns before any test runs.
        try {
            INetAddr = InetAddress.getLocalHost();
            HostName = INetAddr.getHostName();
            HostName = HostName.toUpperCase();
        } catch (UnknownHostException e) {
            System.out.println(e);
            return;
        }
        try {
            CimNameSpace = new CIMNameSpace(HostName, NameSpace);
            Client = new CIMClient(CimNameSpace, "LsiUserName", "LsiPassword", 2);
        } catch (Exception e) {
            System.out.println("MAIN caught on exception" + e);
            return;
        }
        try {
            // A CIMException from the tests is printed here. The first failure ends the run.
            runAllTests();
        } catch (CIMException e) {
            System.out.println(e);
        }
    }

    private static void runAllTests() throws CIMException {
        // In and Out are reused for every association and cleared at the top of each pass. Without
        // that clearing, a second test would get the first test's parameters as well.
        Vector 	mainIn = new Vector();
        Vector 	In = new Vector();
        Vector 	Out = new Vector();

        CIMProperty	cimSettingProp = null;
        String		nameSpace = CimNameSpace.getNameSpace();
        CIMObjectPath	cimTestForMsePath = new CIMObjectPath("LSI_DiagnosticTestForMSE", nameSpace);
        Enumeration	testForMseEnum;
        try {
            // The elements are object paths, which the loop casts. A failure is rethrown with a
            // CIM_ERR_FAILED prefix.
            testForMseEnum = Client.enumInstances(cimTestForMsePath, true);
        } catch (CIMException ce) {
            throw new CIMException("CIM_ERR_FAILED : " + ce);
        }

        while (testForMseEnum.hasMoreElements()) {
            CIMObjectPath cimSettingPath = null;
            In.clear();
            Out.clear();
            cimSettingProp = null;
            //	Obtain the association instance.
            cimTestForMsePath = (CIMObjectPath)testForMseEnum.nextElement();
            // In each association instance, Antecedent holds the test's path and Dependent holds
            // the element the test runs on.
            CIMInstance cimAssocInst = Client.getInstance(cimTestForMsePath, true);
            //	Get the test associated with the association instance.
            CIMProperty cimTestProp = cimAssocInst.getProperty("Antecedent");
            //	GET test object path
            CIMObjectPath cimTestPath = (CIMObjectPath)cimTestProp.getValue().getValue();
            //	Get the instance to be passed in as a parameter
            CIMProperty cimContProp = cimAssocInst.getProperty("Dependent");
            //	Now that we have the test path, we need to associate that test with
            //	a setting.
            if (cimTestPath.getObjectName().equals("LSI_MPTConfigVerificationTest")) {
                cimSettingPath = new CIMObjectPath("LSI_MPTConfigVerificationSetting", nameSpace);
                Enumeration settingEnum;
                try {
                    settingEnum = Client.enumInstances(cimSettingPath, true);
                } catch (CIMException ce) {
                    throw new CIMException("CIM_ERR_FAILED : " + ce);
                }
                // Only the first setting instance is used. If there are none, nextElement throws
                // NoSuchElementException, which is not a CIMException.
                cimSettingPath = (CIMObjectPath) settingEnum.nextElement();
                // The setting path is wrapped as a reference value typed CIM_DiagnosticSetting so
                // it can be passed as the Setting argument.
                CIMValue value = new CIMValue(cimSettingPath, new CIMDataType("CIM_DiagnosticSetting"));
                cimSettingProp = new CIMProperty("Setting", value);
            } else if (cimTestPath.getObjectName().equals("LSI_DiagnosticResetTest")) {
                cimSettingPath = new CIMObjectPath("LSI_DiagnosticResetSetting", nameSpace);
                Enumeration settingEnum;
                try {
                    settingEnum = Client.enumInstances(cimSettingPath, true);
                } catch (CIMException ce) {
                    throw new CIMException("CIM_ERR_FAILED : " + ce);
                }
                cimSettingPath = (CIMObjectPath) settingEnum.nextElement();
                CIMValue value = new CIMValue(cimSettingPath, new CIMDataType("CIM_DiagnosticSetting"));
                cimSettingProp = new CIMProperty("Setting", value);
            }
            // A test class other than the two handled leaves the setting null. This throw then
            // ends the whole run, not just that test.
            if (cimSettingProp == null) {
                throw new CIMException("CIM_ERR_INVALID_PARAMETER: No test setting found for RunTest method.");
            }
            CIMValue retValue;
            // The Dependent value is passed on unchanged, relabelled as SystemElement. In then
            // holds SystemElement followed by Setting.
            CIMValue value = cimContProp.getValue();
            cimContProp = new CIMProperty("SystemElement", value);
            In.add(cimContProp);
            In.add(cimSettingProp);
            try {
                retValue = Client.invokeMethod(cimTestPath, "RunTest", In, Out);
            } catch (CIMException ce) {
                // The exception is printed here and printed again by main after the rethrow.
                System.out.println(ce);
                throw ce;
            }
            // Out is filled by invokeMethod with any output parameters of the test.
            System.out.println("Value returned from test: " + retValue.getValue());
            System.out.println("Out Parameter: " + Out.toString());
        }
    }
}
