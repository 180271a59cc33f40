package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSCSIAdapter;
import com.jalrifen.provider.system.LsiSystem;

import java.io.File;
import java.rmi.RemoteException;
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
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * This class implements CIM class LSI_DiagnosticResetTest for the LSI Reset
 * Diagnostic Test.
 *
 */
public class LSI_DiagnosticResetTest extends LSI_ControllerDiagTest {

    /**
     * Path relative to the working directory, e.g. "./diagResetResults.txt" on a system whose
     * separator is "/".
     */
    private static final String FILE_NAME = new StringBuffer(".").append(File.separator).append("diagResetResults.txt").toString();
    private static LSI_DiagnosticResetTest DiagResetTest = null;
    /**
     * The single value placed in the Characteristics array of every test instance.
     */
    private final static Short IS_EXCLUSIVE = new Short((short)2);

    /**
     * Shared stored results of this test. addTestResult replaces entries with a matching wwid, so
     * the list holds at most one LSI_TestResult per adapter.
     */
    public static ArrayList Results = new ArrayList();

    /**
     * Constructor for class LSI_DiagnosticResetTest that sets the class
     * name attribute.
     */
    public LSI_DiagnosticResetTest() {
        ClassName = "LSI_DiagnosticResetTest";
    }

    /**
     * Stores the result for one adapter, keyed by wwid, in both the list and the persistent store.
     * In the store the instance is identified by its ExecutionID.
     */
    private void addTestResult(CIMInstance ResultInstance, String Wwid) {

        // replace the existing result for this adapter
        for (int i = 0; i < Results.size(); i++) {
            LSI_TestResult testResult = (LSI_TestResult)Results.get(i);
            if (testResult.getWwid().equals(Wwid))
            {
                Results.set(i, new LSI_TestResult(ResultInstance, Wwid));
                // A list entry already exists, so the instance is already stored; it is updated by
                // ExecutionID rather than written again.
                ClassReaderAndWriter.updateInstance(ResultInstance, "ExecutionID");
                return;
            }
        }

        // never found an existing adapter test result to replace, so store new one
        Results.add(new LSI_TestResult(ResultInstance, Wwid));
        // First result for this wwid, so a new instance is written.
        ClassReaderAndWriter.writeInstance(ResultInstance, "ExecutionID");
    }


    /**
     * Purpose: Implement the CIM Invoke Method "ClearResults".  Removes the
     * stored result of this test for the given controller.
     *
     * @param In    CIM Vector of in parameters. The first element is the
     *              reference property of the controller whose results
     *              are to be cleared.
     * @param Out   Vector that receives the "ResultsNotCleared" property.
     *
     * @return CIM Value object and CIMException
     */
    public CIMValue ClearResults(Vector In, Vector Out) throws CIMException {

        CIMValue cv=null;
        CIMProperty adapterRefProp = null;
        CIMObjectPath adapterPath = null;
        LsiSCSIAdapter WMIAdapter = null;

        CIMServer server = CIMServer.CIMServerLocate();
        CIMClass cc;

        /*
         * Need to find out the controller for which we want to clear results
         */
        try {
            // The controller class definition is needed to build the controller instance from the
            // passed reference. RemoteException is rethrown as a CIM failure.
            cc = server.getClass(new CIMObjectPath("Lsi_WMISCSIController", CimInitializer.NameSpace), false);
        }
        catch (RemoteException re) {
            throw new CIMException("CIM_ERR_FAILED : " + re);
        }

        // In must hold at least one element, and the first must be a property whose value is a
        // CIMObjectPath.
        adapterRefProp = (CIMProperty)In.get(0);
        adapterPath = (CIMObjectPath)adapterRefProp.getValue().getValue();

        // The instance is built from all keys of the path so that getAdapter can resolve the
        // adapter it refers to.
        CIMInstance contInstance = getClassInstance(adapterPath, cc);
        try {
            WMIAdapter = (LsiSCSIAdapter)getAdapter(contInstance);
        }
        catch (LsiException e) {
            throw new CIMException("CIM_ERR_FAILED: " + e);
        }

        // the wwid identifies the stored result of the controller
        String wwid = WMIAdapter.getWwid();
        // This stays empty on both paths, so callers always receive an empty ResultsNotCleared
        // array.
        Vector ResultsNotCleared = new Vector();
        for (int i = 0; i < Results.size(); i++) {
            LSI_TestResult testResult = (LSI_TestResult)Results.get(i);
            if (testResult.getWwid().equals(wwid)) {
                /*
                 * If the controller has an instance in the vector,
                 * extract the instance and delete it.
                 */
                ClassReaderAndWriter.removeInstance(testResult.getResultInst(), "ExecutionID");
                // The method returns straight after remove(i), so the shift of later indices never
                // matters. One removal is enough because the list keeps one entry per wwid.
                Results.remove(i);
                cv = new CIMValue(ResultsNotCleared, stringArrCdt);
                CIMProperty cp = new CIMProperty("ResultsNotCleared", cv);
                Out.add(cp);
                // OK only when a stored result was found and removed.
                return RET_CV_OK;
            }
        }
        // no stored result for this controller
        cv = new CIMValue(ResultsNotCleared, stringArrCdt);
        CIMProperty cp = new CIMProperty("ResultsNotCleared", cv);
        Out.add(cp);
        // Out still receives the empty ResultsNotCleared property, but the return code reports
        // that nothing was cleared.
        return RET_CV_UNSPEC_ERR;
    }


    /**
     * Purpose: Satisfy a CIMOP enumerateInstance request.  A single test
     * instance for this system is returned.
     *
     * @param Cc    CIMClass object of this class
     * @param Deep  flattened option
     *
     * @return Vector of all LSI_DiagnosticResetTest instances
     *         and CIMException
     */
    public Vector enumClass(CIMClass Cc, boolean Deep)
                            throws CIMException {

        Vector test = new Vector(1);
        CIMInstance ci = Cc.newInstance();

        ci.setProperty("SystemCreationClassName", new CIMValue("LSI_UnitaryComputerSystem"));
        ci.setProperty("SystemName", new CIMValue((CimInitializer.ThisSystem.getHostName())));
        // CreationClassName comes from the class passed in, not from ClassName.
        ci.setProperty("CreationClassName", new CIMValue(((CIMElement)Cc).getName()));
        ci.setProperty("Name", new CIMValue("LSI_DiagnosticResetTest"));
        test.add(ci);
        return test;
    }


    /**
     * This method returns an instance built from all keys of the given
     * object path, with the LSI_DiagnosticResetTest properties filled in.
     *
     * @param Cop       CIMObjectPath that will contain the keys
     * @param Cc        CIMClass object of the instance to build
     *
     * @return CIMInstance object of class LSI_DiagnosticResetTest
     *         and CIMException
     */
    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)
                                        throws CIMException {

        CIMInstance ci = Cc.newInstance();
        Vector keys = Cop.getKeys();

        // All keys are copied, unlike the setting classes, which copy only the first.
        Iterator keyIter = keys.iterator();
        while (keyIter.hasNext()) {
            CIMProperty cp = (CIMProperty)keyIter.next();
            ci.setProperty(cp.getName(), cp.getValue());
        }

        setLSI_DiagnosticResetTestProps(ci);

        return ci;
    }


    /**
     * Returns the shared instance, creating it on first use.
     *
     * @return LSI_DiagnosticResetTest object
     */
    public static LSI_DiagnosticResetTest getDiagResetTest() {
        // Created on the first call; every later call returns the same object.
        if (DiagResetTest == null) {
            DiagResetTest = new LSI_DiagnosticResetTest();
        }
        return DiagResetTest;
    }


    /**
     * Instantiate an empty LSI_DiagnosticResetResult instance that can have
     * the result information added to it
     *
     * @return new CIMInstance of the LSI_DiagnosticResetResult class
     */
    private CIMInstance initResult() throws CIMException {

        CIMInstance ci;
        CIMServer server = CIMServer.CIMServerLocate();
        CIMClass cc;

        try {
            // The result class definition is fetched from the CIM server on every call.
            cc = server.getClass(new CIMObjectPath("LSI_DiagnosticResetResult", CimInitializer.NameSpace), false);
        }
        catch (RemoteException re) {
            throw new CIMException("CIM_ERR_FAILED : " + re);
        }

        ci = cc.newInstance();
        return ci;
    }


    /**
     * Purpose: Implement the CIM Invoke Method "RunTest".  This function
     * will conduct a diagnostic test of the LSI adapter card's reset function.
     *
     * The first in parameter refers to the controller, the second to the
     * LSI_DiagnosticResetSetting to use.
     *
     * @param In    CIM Vector of in parameters
     * @param Out   output parameters; receives the reference property of
     *              the LSI_DiagnosticResetResult instance
     *
     * @return CIM Value object and CIMException -  contains Return/Status Code
     */
    public CIMValue RunTest(Vector In, Vector Out)
                            throws CIMException {

        Vector testResults = new Vector();
        String wwid;

        // In[0] refers to the controller and In[1] to the setting; both must be present.
        LsiSCSIAdapter wmiAdapter =
                controllerFromProperty((CIMProperty)In.get(0));

        CIMInstance settingInst = settingFromProperty((CIMProperty)In.get(1));

        CIMInstance resultInst = initResult();

        wwid = wmiAdapter.getWwid();

        // fill in test specific fields of the resultInst
        resultInst.setProperty("DiagnosticName", new CIMValue(ClassName, stringCdt));
        // DiagnosticName and DiagnosticCreationClassName both carry this test's class name.
        resultInst.setProperty("DiagnosticCreationClassName",
                               new CIMValue(ClassName, stringCdt));
        // combine all of the multiple test results for an adapter into a single execution for the same adapter
        resultInst.setProperty("ExecutionID",
                               new CIMValue(ClassName + "|" + wwid, stringCdt));
        // Identifies the hosting system the same way enumClass does.
        resultInst.setProperty("DiagSystemCreationClassName",
                               new CIMValue("LSI_UnitaryComputerSystem", stringCdt));
        resultInst.setProperty("DiagSystemName",
                               new CIMValue((CimInitializer.ThisSystem.getHostName())));
        // Caption repeats the ExecutionID, e.g. "LSI_DiagnosticResetTest|500605B0" for wwid
        // "500605B0". LSI_MPTConfigVerificationResult recovers the wwid by taking the text after
        // the first "|".
        resultInst.setProperty("Caption", new CIMValue(ClassName + "|" + wwid, stringCdt));
        resultInst.setProperty("Description",
                               new CIMValue("LSI_DiagnosticResetTest result: " +
                                            wwid, stringCdt));

        resultInst.setProperty("IsPackage", new CIMValue((new Boolean(false)), boolCdt));
        // Next, update for the following: TestWarningLevel, ReportSoftErrors, ReportStatusMessages, HaltOnError, QuickMode.
        resultInst.updatePropertyValue(settingInst.getProperty("TestWarningLevel"));
        // Each of these copies the chosen setting's value into the result, so the result records
        // the options the test ran with.
        resultInst.updatePropertyValue(settingInst.getProperty("ReportSoftErrors"));
        resultInst.updatePropertyValue(settingInst.getProperty("ReportStatusMessages"));
        resultInst.updatePropertyValue(settingInst.getProperty("HaltOnError"));
        resultInst.updatePropertyValue(settingInst.getProperty("QuickMode"));

        // load up the diagnostic result reference property to put back into Out
        CIMProperty resultProp = genResultProp(resultInst);
        // Out gets the result reference before the test runs. The properties set above this point,
        // including ExecutionID, are already in place.
        Out.add(resultProp);

        /*
         * Start ResetDiagnostic Test
         */
        resultInst.setProperty("TestStartTime", new CIMValue(currentTime(), dateTimeCdt));

        int returnCode;
        if (SimInitializer.Sim == false) { // if real implementation
            // Any nonzero return code counts as failure.
            returnCode = LsiSystem.Interface.diagnosticReset(wmiAdapter.getAdapterIndex());
        }
        else {
            // In simulation the adapter is never touched and the test always passes.
            returnCode = 0; // report success when simulating
        }
        Short testState;
        if (returnCode != 0) {
            // we failed in some way if here
            String testResultTimeStr = genTestResultsTimeString();

            // Entry format is "<time>|LSI_DiagnosticResetTest|<outcome>".
            testResults.add(testResultTimeStr + "|" + ClassName +
                            "|Test Failed - Unspecified Error");
            testState = TESTSTATE_FAILED;
        }
        else {
            String testResultTimeStr = genTestResultsTimeString();

            testResults.add(testResultTimeStr + "|" + ClassName + "|" +
                            "Test Passed");
            testState = TESTSTATE_PASSED;
        }


        /*
         * Update ResetResult
         */
        resultInst.setProperty("TestState", new CIMValue(testState, uInt16Cdt));
        // Each currentTime() call is separate, so the completion time and TimeStamp can differ
        // slightly.
        resultInst.setProperty("TestCompletionTime", new CIMValue(currentTime(), dateTimeCdt));
        // the result is last updated at the end of the test, so the time stamp is the completion time
        resultInst.setProperty("TimeStamp", new CIMValue(currentTime(), dateTimeCdt));
        // the test has finished
        resultInst.setProperty("PercentComplete", new CIMValue(new Short((short)100), uInt8Cdt));
        resultInst.setProperty("TestResults", new CIMValue(testResults, stringArrCdt));

        // Stored only after every property is set, so the stored copy is the finished result. It
        // replaces any earlier result for this adapter.
        addTestResult(resultInst, wwid);

        // OK is returned even when the reset failed; the outcome is carried only in TestState and
        // TestResults.
        return RET_CV_OK;
    }


    /**
     * This method fills-in all properties in LSI_DiagnosticResetTest class
     * instance. They will remain the same for each value of the
     * LSI_DiagnosticResetTest object.
     *
     * @param Ci CIMInstance to set LSI_DiagnosticResetTest properties
     */
    public void setLSI_DiagnosticResetTestProps(CIMInstance Ci) {

        Vector characteristics = new Vector();
        // Characteristics holds exactly one value.
        characteristics.add(IS_EXCLUSIVE);
        Ci.setProperty("Characteristics", new CIMValue(characteristics, uInt16ArrCdt));
        // Properties common to all controller diagnostic tests are filled in by the base class.
        setLsiControllerDiagTestProps(Ci);
    }

}
