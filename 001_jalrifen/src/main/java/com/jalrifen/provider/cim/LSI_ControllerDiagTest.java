/*
 * Shared helpers for controller diagnostic tests: prebuilt return-code values, pass and fail
 * test-state codes, timestamps, and resolution of reference properties. controllerFromProperty and
 * settingFromProperty each take a property whose value is an object path and fetch what it names
 * through the locally located CIMServer. genResultProp works the other way, turning a result
 * instance into a Result reference stamped with the provider's namespace and host.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSCSIAdapter;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

public class LSI_ControllerDiagTest extends DiagnosticTest{

    /**
     * Built once when the class loads and shared by all tests; each wraps one DiagnosticTest
     * result code with data type 5.
     */
    protected static CIMValue RET_CV_OK            = new CIMValue(new Integer(OK),                new CIMDataType(5));
    protected static CIMValue RET_CV_UNSPEC_ERR    = new CIMValue(new Integer(UNSPECIFIED_ERROR), new CIMDataType(5));
    protected static CIMValue RET_CV_NOT_IMPLEMTED = new CIMValue(new Integer(NOT_IMPLEMENTED),   new CIMDataType(5));
    protected static CIMValue RET_CV_OUT_OF_RESOURCES = new CIMValue(new Integer(OUT_OF_RESOURCES),new CIMDataType(5));

    protected static final Short TESTSTATE_PASSED = new Short((short)2);
    protected static final Short TESTSTATE_FAILED = new Short((short)3);

    /**
     * The timestamp comes from a GregorianCalendar created for the current moment in the default
     * time zone.
     */
    protected CIMDateTime currentTime(){
        Date         dt  = new Date();
        GregorianCalendar cal = new GregorianCalendar();
        CIMDateTime  cdt = new CIMDateTime(cal);

        return (cdt);
    }

    /**
     * Rebuilds an object path from the instance's class name and key-value pairs and stamps it
     * with CimInitializer's namespace and this system's host name. It returns the path as a
     * property named Result, typed by CIM_DiagnosticResult.
     */
    protected    CIMProperty genResultProp(CIMInstance resultInst){
        CIMInstance resInst                = resultInst;
        Vector keyPairVector    = resInst.getKeyValuePairs();
        CIMObjectPath resultCop = new CIMObjectPath(resInst.getClassName(),
                                                    keyPairVector);
        resultCop.setNameSpace(CimInitializer.NameSpace);
        resultCop.setHost(CimInitializer.ThisSystem.getHostName());
        
        CIMValue resultVal      =
            new CIMValue(resultCop,
                         new CIMDataType("CIM_DiagnosticResult"));
        CIMProperty resultProp  = new CIMProperty("Result", resultVal);
        return resultProp;
    }

    //drops the fractional seconds but keeps the UTC offset
    protected String genTestResultsTimeString(){
        // The time text must contain a '.' and the offset's sign, '-' or '+'.
        String rawTime = currentTime().toString();
        String time = null;
        int index = rawTime.indexOf(".");
        time = rawTime.substring(0, index);
        // Math.max takes whichever sign occurs later in the text; when neither occurs it yields -1
        // and substring throws StringIndexOutOfBoundsException, as does a missing '.' two lines
        // up.
        index = Math.max(rawTime.indexOf("-"), rawTime.indexOf("+"));
        String utc = rawTime.substring(index);
        // For a raw text "123456.789+060": '.' is at index 6, so time is "123456"; '+' is at index
        // 10, so utc is "+060", and the result is "123456+060".
        return new StringBuffer(time).append(utc).toString();
    }

    public LSI_ControllerDiagTest(){
    }

    public void setLsiControllerDiagTestProps(CIMInstance Ci){
        setDiagnosticTestProps(Ci);
    }

    /**
     * Fetches the Lsi_WMISCSIController class definition from the local CIMServer, turns the
     * property's object path into an instance with getClassInstance, and maps that instance to an
     * adapter with getAdapter. RemoteException and LsiException both surface as CIM_ERR_FAILED.
     */
    protected LsiSCSIAdapter controllerFromProperty(CIMProperty property)
                    throws CIMException
    {
        CIMServer server = CIMServer.CIMServerLocate();
        CIMClass cc = null;
        try
        {
            cc = server.getClass
                (new CIMObjectPath
                    ("Lsi_WMISCSIController",
                     CimInitializer.NameSpace),
                 false);
        }
        catch(RemoteException re)
        {
            throw new CIMException("CIM_ERR_FAILED : " + re);
        }
        // The property value must hold a CIMObjectPath; anything else throws ClassCastException.
        CIMObjectPath adapterPath = (CIMObjectPath)property.getValue().getValue();
        CIMInstance contInstance =  getClassInstance(adapterPath, cc);
        LsiSCSIAdapter WMIAdapter = null;
        try
        {
            WMIAdapter = (LsiSCSIAdapter) getAdapter(contInstance);
        }
        catch(LsiException e)
        {
            throw new CIMException("CIM_ERR_FAILED: " + e);
        }
        return WMIAdapter;
    }

    //strips everything up to and including the first ':'
    private String pathConverter(String path)
    {
        // "ns:SomeClass" becomes "SomeClass"; with no ':' indexOf gives -1 and substring(0)
        // returns the path unchanged.
        int index = path.indexOf(":");
        path = path.substring(index + 1);
        return path;
    }

    protected CIMInstance settingFromProperty(CIMProperty property)
                                        throws CIMException{
        CIMObjectPath settingPath = null;

        settingPath = (CIMObjectPath)property.getValue().getValue();
        String objName = pathConverter(settingPath.getObjectName());
        Vector settingKeys = settingPath.getKeys();
        String nameSpace = settingPath.getNameSpace();
        // Only the bare class name, the keys and the namespace are carried into the new path, so
        // no host is set on it before the instance is fetched.
        settingPath = new CIMObjectPath(objName, settingKeys);
        settingPath.setNameSpace(nameSpace);
        CIMServer server = CIMServer.CIMServerLocate();
        try
        {
            CIMInstance settingInst = server.getInstance(settingPath, true);
            return settingInst;
        }
        catch(RemoteException re)
        {
            throw new CIMException("CIM_ERR_FAILED : " + re);
        }
    }
}
