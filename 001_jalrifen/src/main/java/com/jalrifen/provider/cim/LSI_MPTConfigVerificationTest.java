/*
 * Runs an MPT configuration verification diagnostic against one SCSI adapter and keeps one result
 * per adapter. RunTest resolves the controller and setting from its input vector and fills a fresh
 * LSI_MPTConfigVerificationResult instance. It adds the property built by genResultProp to Out
 * before the test starts, then either runs verifyMpt or, under simulation, records a fixed success
 * line. verifyMpt fetches IOC facts and, when the adapter reports IOC exceptions, walks the
 * manufacturing, IO unit and IOC pages through RealMpiPages, adding one timestamped line per
 * problem. Finished results go into the static Results list keyed by wwid and are persisted
 * through ClassReaderAndWriter; ClearResults removes them again.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.RealMpiPages;
import com.jalrifen.provider.system.LsiSCSIAdapter;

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

/* *****************************************************************************************************************
                            LSI_MPTConfigVerificationTest Class
 ***************************************************************************************************************** */

public class LSI_MPTConfigVerificationTest extends LSI_ControllerDiagTest
{
    /**
     * Shared instance, created on the first call to getMptConfigVerTest and returned unchanged
     * afterwards.
     */
    private static LSI_MPTConfigVerificationTest mptConfigVerTest = null;
    /**
     * The only value placed in the Characteristics array by setLSI_MPTConfigVerificationTestProps.
     */
    private static final Short IS_EXCLUSIVE = new Short((short)2);

    /**
     * Static, so one list is shared by every instance of this test. Entries are LSI_TestResult
     * objects; since addTestResult replaces a matching wwid instead of appending, each adapter has
     * at most one stored result.
     */
    public static ArrayList Results = new ArrayList();

    /**
     * Scans Results for the first entry with the same wwid. A match is replaced in place and its
     * persisted copy updated; otherwise the result is appended and written for the first time.
     * Example: running the test twice on one adapter leaves Results at the same size, holding only
     * the second run's instance.
     */
    private void addTestResult(CIMInstance ResultInstance, String Wwid)
   {
      LSI_TestResult testResult;
      for( int i = 0; i < Results.size(); i++ )
      {
         testResult = (LSI_TestResult)Results.get(i);
         if(testResult.getWwid().equals(Wwid) )
         {
            Results.set(i, new LSI_TestResult(ResultInstance, Wwid));
            // The instance was already written on an earlier run, so it is updated under its
            // ExecutionID key rather than written again.
            ClassReaderAndWriter.updateInstance(ResultInstance, "ExecutionID");
            return;
         }
      }
      Results.add(new LSI_TestResult(ResultInstance, Wwid));
      // First result for this wwid, so the instance is written as new, keyed by ExecutionID.
      ClassReaderAndWriter.writeInstance(ResultInstance, "ExecutionID");
   }

    public LSI_MPTConfigVerificationTest()
    {
        // ClassName feeds the DiagnosticName, ExecutionID, Caption and every line added to
        // TestResults.
        ClassName = "LSI_MPTConfigVerificationTest";
    }

    /**
     * In[0] must be a reference property naming a controller. The controller's path keys are
     * turned into an instance of Lsi_WMISCSIController, getAdapter resolves it to an adapter, and
     * that adapter's wwid selects the result to drop. Out always receives an empty
     * ResultsNotCleared array. The method returns RET_CV_OK when a result was removed and
     * RET_CV_UNSPEC_ERR when none matched.
     */
    public CIMValue ClearResults(Vector In, Vector Out) throws CIMException
    {
        CIMValue  cv = null;
        CIMProperty    adapterRefProp = null;
        CIMObjectPath  adapterPath = null;
        LsiSCSIAdapter  WMIAdapter = null;

        /* Bring up the class */

        CIMServer server = CIMServer.CIMServerLocate();
        CIMClass cc;
        try
        {
            cc = server.getClass(new CIMObjectPath("Lsi_WMISCSIController", CimInitializer.NameSpace), false);
        } catch(RemoteException re)
        {
            // A remote failure while looking up the class is reported to the caller as a
            // CIMException with a CIM_ERR_FAILED prefix.
            throw new CIMException(new StringBuffer("CIM_ERR_FAILED : ").append(re).toString());
        }


        /* get the incoming adapter from the input vector */

        adapterRefProp   = (CIMProperty)(In.get(0));
        // The reference property's value wraps a CIMObjectPath; the cast assumes In[0] really is a
        // reference.
        adapterPath = (CIMObjectPath)adapterRefProp.getValue().getValue();

        // Builds the controller instance from the path keys alone, using this class's
        // getClassInstance.
        CIMInstance contInstance = getClassInstance(adapterPath, cc);

        try {
        WMIAdapter = (LsiSCSIAdapter)getAdapter(contInstance);
        } catch( LsiException e )
        {
            // Adapter lookup failures are reported with the same CIM_ERR_FAILED prefix as the
            // class lookup failure.
            throw new CIMException(new StringBuffer("CIM_ERR_FAILED: ").append(e).toString());
        }

        String wwid = WMIAdapter.getWwid();

        // Nothing is ever added to this vector, so ResultsNotCleared is reported empty on both
        // return paths.
        Vector resultsNotCleared = new Vector();

        for( int i = 0; i < Results.size(); i++ )
        {
            LSI_TestResult testResult = (LSI_TestResult)Results.get(i);
            if(testResult.getWwid().equals(wwid) )
            {
                // The persisted instance is removed first, then the in-memory entry, so both
                // stores lose the result together.
                ClassReaderAndWriter.removeInstance(testResult.getResultInst(), "ExecutionID");
                // Removing while iterating by index is harmless here because the method returns
                // immediately; only the first entry with this wwid is cleared.
                Results.remove(i);

                cv = new CIMValue(resultsNotCleared, stringArrCdt);
                CIMProperty cp = new CIMProperty("ResultsNotCleared", cv);
                Out.add(cp);
                return RET_CV_OK;

            }
        }

        // No stored result for this adapter: the output array is still supplied, but the return
        // code signals an unspecified error.
        cv = new CIMValue(resultsNotCleared, stringArrCdt);
        CIMProperty cp = new CIMProperty("ResultsNotCleared", cv);
        Out.add(cp);
        return RET_CV_UNSPEC_ERR;
    }

    /* Returns a vector holding the single instance of this test */

    public Vector enumClass(CIMClass Cc, boolean Deep) throws CIMException
    {
        Vector v = new Vector(1);
        CIMInstance ci = Cc.newInstance();


        // SystemName comes from the local host name, so the single enumerated instance identifies
        // this machine; Deep is ignored.
        ci.setProperty("SystemCreationClassName", new CIMValue("LSI_UnitaryComputerSystem"));
        ci.setProperty("SystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
        ci.setProperty("CreationClassName", new CIMValue(((CIMElement)Cc).getName()));
        ci.setProperty("Name", new CIMValue("LSI_MPTConfigVerificationTest"));

        v.add(ci);

        return v;

    }

    /* Given an object path, return a CIM instance of this class. */

    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) throws CIMException
    {
        /* We want to set the props for the keys. */

        CIMInstance ci = Cc.newInstance();
        // Each key of the path is copied onto the new instance by name and value. After that, only
        // the properties set by setLSI_MPTConfigVerificationTestProps are filled in.
        Vector keys = Cop.getKeys();
        CIMProperty cp;
        Iterator keyIter = keys.iterator();

        while(keyIter.hasNext())
        {
            cp = (CIMProperty)keyIter.next();
            ci.setProperty(cp.getName(), cp.getValue());
        }
        this.setLSI_MPTConfigVerificationTestProps(ci);

        return ci;
    }

    public static LSI_MPTConfigVerificationTest getMptConfigVerTest()
    {

        // Lazy creation on first use; every later call returns the same object.
        if (mptConfigVerTest == null )

            mptConfigVerTest = new LSI_MPTConfigVerificationTest();

        return mptConfigVerTest;

    }

  /**
   * Looks up the LSI_MPTConfigVerificationResult class and returns an empty instance of it.
   * RunTest calls this once per run, so every run starts from a fresh result object.
   */
  private CIMInstance initResult() throws CIMException
  {
      /* Bring up the class */

      CIMServer server = CIMServer.CIMServerLocate();
      CIMClass cc;
      try
      {
          cc = server.getClass(new CIMObjectPath("LSI_MPTConfigVerificationResult", CimInitializer.NameSpace), false);
      } catch(RemoteException re)
      {
          throw new CIMException(new StringBuffer("CIM_ERR_FAILED : ").append(re).toString());
      }

     return cc.newInstance();
  }

   /**
    * Takes the top byte of the header as the page type and tests its upper nibble; the page counts
    * as persistent only when that nibble is 2 or 3. Example: 0x21000000 gives pageType 0x21,
    * nibble 2, so true; 0x05000000 gives nibble 0, so false. For headers with the top bit set, the
    * right shift sign-extends, but masking with 0xF0 keeps only the nibble. For example,
    * 0x80000000 yields nibble 8.
    */
   public boolean pageIsPersistent( int pageHeader)
   {
      int pageType = (( pageHeader & 0xff000000) >> 24);

      // if the page is either persistable or persistent read only
      //    it is a persisted page
      if (((pageType & 0xF0) >> 4 ) != 2 &&
          ((pageType & 0xF0) >> 4 ) != 3)
         return false;
      else
         return true;
   }


    /**
     * In[0] is the controller reference and In[1] the setting. The method returns RET_CV_OK
     * whether the test passed or failed; the outcome is carried only by TestState and TestResults.
     */
    public CIMValue RunTest(Vector In, Vector Out) throws CIMException
    {
        CIMProperty        resultProp;
        Vector             testResults = new Vector();

        LsiSCSIAdapter wmiAdapter = controllerFromProperty((CIMProperty)In.get(0));
        CIMInstance       settingInst = settingFromProperty((CIMProperty)In.get(1));
        CIMInstance       resultInst = initResult();
        // The wwid keys the stored result, so repeated runs on the same adapter overwrite one
        // another.
        String wwid = wmiAdapter.getWwid();

        resultInst.setProperty("DiagnosticName", new CIMValue(ClassName, stringCdt));
        resultInst.setProperty("DiagnosticCreationClassName", new CIMValue(ClassName, stringCdt));
        // ExecutionID is ClassName, a bar, then the wwid. It is therefore the same for every run
        // on one adapter, which matches the replace-by-wwid logic in addTestResult.
        resultInst.setProperty("ExecutionID", new CIMValue(new StringBuffer(String.valueOf(this.ClassName)).append("|").append(wwid).toString(), stringCdt));
        resultInst.setProperty("DiagSystemCreationClassName", new CIMValue("LSI_UnitaryComputerSystem", stringCdt));
        resultInst.setProperty("DiagSystemName", new CIMValue(CimInitializer.ThisSystem.getHostName()));
        resultInst.setProperty("Caption", new CIMValue(new StringBuffer(String.valueOf(this.ClassName)).append("|").append(wwid).toString(), stringCdt));
        resultInst.setProperty("Description", new CIMValue(new StringBuffer("LSI_MPTConfigVerificationTest result: ").append(wwid).toString(), stringCdt));
        resultInst.setProperty("IsPackage", new CIMValue(new Boolean(false),  boolCdt));

        /* Transfer $settingInst values to the $resultInst. */

        resultInst.updatePropertyValue(settingInst.getProperty("TestWarningLevel"));
        // These five values are copied straight from the setting instance into the result,
        // alongside TestWarningLevel above.
        resultInst.updatePropertyValue(settingInst.getProperty("ReportSoftErrors"));
        resultInst.updatePropertyValue(settingInst.getProperty("ReportStatusMessages"));
        resultInst.updatePropertyValue(settingInst.getProperty("HaltOnError"));
        resultInst.updatePropertyValue(settingInst.getProperty("QuickMode"));

        /* Aggregate results */

        resultProp = genResultProp(resultInst);

        /* Send the back reference out */

        Out.add(resultProp);

        /* Start the test */

        resultInst.setProperty("TestStartTime", new CIMValue(currentTime(), dateTimeCdt));

        int returnCode;
        Short testState;

        // In simulation mode no adapter access happens; a fixed success line is recorded and the
        // state is set to the literal 2.
        if( !SimInitializer.Sim)
        {
            // verifyMpt returns 0 for a verified configuration and 1 for any failure; only 0 maps
            // to TESTSTATE_PASSED.
            returnCode = verifyMpt(wmiAdapter, testResults );
            if(returnCode == 0)
                testState = TESTSTATE_PASSED;
            else
                testState = TESTSTATE_FAILED;
        }
        else
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT Configuration Verified").toString());
            testState = new Short((short)2);
        }

        resultInst.setProperty("TestState", new CIMValue(testState, uInt16Cdt));
        // Completion time and TimeStamp are taken from separate currentTime() calls after the test
        // finishes.
        resultInst.setProperty("TestCompletionTime", new CIMValue(currentTime(), dateTimeCdt));

        resultInst.setProperty("TimeStamp", new CIMValue(currentTime(), dateTimeCdt));

        resultInst.setProperty("PercentComplete", new CIMValue(new Short((short)100), uInt8Cdt));
        // TestResults holds the lines collected during the run, each formatted as
        // time|ClassName|message.
        resultInst.setProperty("TestResults", new CIMValue(testResults, stringArrCdt));

        // Stored last, so the saved instance already carries the final state, times and result
        // lines.
        addTestResult(resultInst, wwid);

        return RET_CV_OK;
    }
    /**
     * Sets Characteristics to a one-element array holding IS_EXCLUSIVE, then applies the shared
     * controller-diagnostic properties from the base class.
     */
    public void setLSI_MPTConfigVerificationTestProps(CIMInstance Ci)
    {

        Vector v = new Vector();
        v.add(IS_EXCLUSIVE);
        Ci.setProperty("Characteristics", new CIMValue(v, uInt16ArrCdt));
        this.setLsiControllerDiagTestProps(Ci);
    }

    /**
     * Checks IOC pages 0 to 4 in order with the same steps for each. The page header is read
     * first; if that throws, "MPT PageHeader invalid" is logged and -1 is used so the page read is
     * skipped. If the header marks the page persistent, the page is read, and any LsiException is
     * logged as a checksum failure for that page. Non-persistent pages are skipped without any
     * line. A failure on one page never stops the remaining pages.
     */
    private void verifyIOCPages(LsiSCSIAdapter wmiAdapter, Vector testResults)
    {


        // One RealMpiPages object, bound to this adapter's index, serves all five page reads.
        RealMpiPages mp = new RealMpiPages(wmiAdapter.getAdapterIndex());
        int pageHeader;

        // Check IOC Page 0
        try
        {
            pageHeader = wmiAdapter.getIocPage0PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            // -1 marks a failed header read. A genuine header of 0xFFFFFFFF would also equal -1,
            // but pageIsPersistent rejects it anyway, so both paths skip the read.
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                // The read's result is discarded; only whether it throws matters to this check.
                mp.mpiReadIocPage( 0, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOCPage0 Checksum Failure").toString());
            }
        }

        // Check IOC Page 1
        try
        {
            pageHeader = wmiAdapter.getIocPage1PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIocPage( 1, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOCPage1 Checksum Failure").toString());
            }
        }

        // Check IOC Page 2
        try
        {
            pageHeader = wmiAdapter.getIocPage2PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIocPage( 2, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOCPage2 Checksum Failure").toString());
            }
        }

        // Check IOC Page 3
        try
        {
            pageHeader = wmiAdapter.getIocPage3PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIocPage( 3, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOCPage3 Checksum Failure").toString());
            }
        }

        // Check IOC Page 4
        try
        {
            pageHeader = wmiAdapter.getIocPage4PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIocPage( 4, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOCPage4 Checksum Failure").toString());
            }
        }
    }


    /**
     * Same per-page procedure as verifyIOCPages, applied to IO unit pages 0 to 3 through
     * mpiReadIoUnitPage.
     */
    private void verifyIOUnitPages(LsiSCSIAdapter wmiAdapter, Vector testResults)
    {

        RealMpiPages mp = new RealMpiPages(wmiAdapter.getAdapterIndex());
        int pageHeader;

        // Check IO Unit Page 0
        try
        {
            pageHeader = wmiAdapter.getIoUnitPage0PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            // Sentinel that skips the page read after a failed header fetch.
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIoUnitPage( 0, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOUnitPage0 Checksum Failure").toString());
            }
        }

        // Check IO Unit Page 1
        try
        {
            pageHeader = wmiAdapter.getIoUnitPage1PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIoUnitPage( 1, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOUnitPage1 Checksum Failure").toString());
            }
        }

        // Check IO Unit Page 2
        try
        {
            pageHeader = wmiAdapter.getIoUnitPage2PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIoUnitPage( 2, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOUnitPage2 Checksum Failure").toString());
            }
        }

        // Check IO Unit Page 3
        try
        {
            pageHeader = wmiAdapter.getIoUnitPage3PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadIoUnitPage( 3, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("IOUnitPage3 Checksum Failure").toString());
            }
        }
    }

    /**
     * Same per-page procedure as verifyIOCPages, applied to manufacturing pages 0 to 4 through
     * mpiReadManufacturingPage.
     */
    private void verifyManufacturingPages(LsiSCSIAdapter wmiAdapter,  Vector testResults)
    {

        RealMpiPages mp = new RealMpiPages(wmiAdapter.getAdapterIndex());
        int pageHeader;

        // Check Manufacturing Page 0
        try
        {
            pageHeader = wmiAdapter.getManufacturingPage0PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            // Sentinel that skips the page read after a failed header fetch.
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadManufacturingPage( 0, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("ManufacturingPage0 Checksum Failure").toString());
            }
        }

        // Check Manufacturing Page 1
        try
        {
            pageHeader = wmiAdapter.getManufacturingPage1PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadManufacturingPage( 1, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("ManufacturingPage1 Checksum Failure").toString());
            }
        }

        // Check Manufacturing Page 2
        try
        {
            pageHeader = wmiAdapter.getManufacturingPage2PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadManufacturingPage( 2, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("ManufacturingPage2 Checksum Failure").toString());
            }
        }

        // Check Manufacturing Page 3
        try
        {
            pageHeader = wmiAdapter.getManufacturingPage3PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadManufacturingPage( 3, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("ManufacturingPage3 Checksum Failure").toString());
            }
        }

        // Check Manufacturing Page 4
        try
        {
            pageHeader = wmiAdapter.getManufacturingPage4PageHeader();
        }
        catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT PageHeader invalid").toString());
            pageHeader = -1;
        }

        if( pageHeader != -1 && pageIsPersistent(pageHeader))
        {
            try
            {
                mp.mpiReadManufacturingPage( 4, wmiAdapter );
            }
            catch (LsiException e)
            {
                String testResultTimeStr = genTestResultsTimeString();
                testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("ManufacturingPage4 Checksum Failure").toString());
            }
        }
    }

    /*
     * Verify MPT Configuration
     */

    private int verifyMpt(LsiSCSIAdapter wmiAdapter,  Vector testResults)
    {
        // IOC facts are fetched first. If that request fails, one failure line is recorded and 1
        // is returned without checking any pages.
        try {
            wmiAdapter.getScsiPort().parseSCSIIocFacts();
        } catch (LsiException e)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT Configuration verification failed - IOCFacts request failed").toString());
            return(1);
        }

        // Only an exception flag of exactly 1 triggers the page walk. The result is still 1
        // however the page checks turn out; they only add detail lines.
        if (wmiAdapter.getScsiPort().getIOCExceptions() == 1)
        {
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT Configuration verification failed").toString());
            // verify all IOC pages
            verifyManufacturingPages( wmiAdapter,  testResults );
            // Page groups are checked in a fixed order: manufacturing, then IO unit, then IOC, so
            // their lines appear in that order in TestResults.
            verifyIOUnitPages( wmiAdapter,  testResults );
            verifyIOCPages( wmiAdapter,  testResults );

            return(1);
        }
        else
        {
            // Any other flag value counts as a verified configuration and adds a single success
            // line.
            String testResultTimeStr = genTestResultsTimeString();
            testResults.add(new StringBuffer(String.valueOf(testResultTimeStr)).append("|").append(this.ClassName).append("|").append("MPT Configuration Verified").toString());
            return(0);
        }
    }

}
