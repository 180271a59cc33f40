/*
 * Serves result instances of the reset diagnostic from the static Results list held by
 * LSI_DiagnosticResetTest. Enumeration returns them all in list order, and lookup matches the
 * path's ExecutionID key against each stored instance. Earlier results appear only after
 * loadPersistentResults has run. It reads the stored instances and appends them to that same list,
 * pairing each with the text after '|' in its ExecutionID.
 */
package com.jalrifen.provider.cim;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

public class LSI_DiagnosticResetResult extends LSI_ControllerDiagResult{

    /**
     * File.separator makes the relative path fit the host platform; it resolves against the
     * process working directory.
     */
    private static String FILE_NAME   = new StringBuffer(".").
                                            append(File.separator).
                                            append("diagResetResults.txt").
                                            toString();

    public LSI_DiagnosticResetResult(){
        ClassName = "LSI_DiagnosticResetResult";
    }

    public Vector enumClass(CIMClass Cc, boolean Deep)throws CIMException{
        Vector instances = new Vector();

        for(int i = 0; i < LSI_DiagnosticResetTest.Results.size(); i++){
            LSI_TestResult testResult = (LSI_TestResult)LSI_DiagnosticResetTest.Results.get(i);
            instances.add(testResult.getResultInst());
        }

        return instances;
    }

    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)
                                            throws CIMException{
        CIMInstance     ci             = null;
        Vector          instances      = new Vector();
        String          ExecId         = null;
        String          ExecIdIn       = null;
        LSI_TestResult  testResult     = null;

        Vector copKeys = Cop.getKeys();

        Iterator keyIter = copKeys.iterator();
        while(keyIter.hasNext()){
            CIMProperty cp = (CIMProperty) keyIter.next();

            // Only the first ExecutionID key is used; the other keys are ignored.
            if(((CIMElement)cp).getName().equals("ExecutionID")){
                ExecIdIn = (String)cp.getValue().getValue();
                break;
            }
        }

        // Linear scan in list order, so with duplicate ExecutionIDs the first stored result wins,
        // and an empty list goes straight to CIM_ERR_NOT_FOUND. A path without ExecutionID leaves
        // ExecIdIn null, so equals throws NullPointerException once any result exists.
        for(int i = 0; i < LSI_DiagnosticResetTest.Results.size(); i++){
            testResult = (LSI_TestResult)LSI_DiagnosticResetTest.Results.get(i);
            ExecId     = (String)testResult.getResultInst().
                            getProperty("ExecutionID").getValue().getValue();

            if(ExecIdIn.equals(ExecId)){
                return testResult.getResultInst();
            }
        }

        throw new CIMException("CIM_ERR_NOT_FOUND: Instance Not Found");
    }

    public static void loadPersistentResults(){
        ArrayList instances = new ArrayList();

        // Any failure while reading is swallowed and leaves the list empty, so loading simply adds
        // nothing.
        try{
            instances = ClassReaderAndWriter.
                            readInstances("LSI_DiagnosticResetResult");
        }
        catch(Exception e){}

        Iterator iter = instances.iterator();

        while(iter.hasNext()){
            CIMInstance ci  = (CIMInstance)iter.next();

            //the WWID follows the '|' in the execution id
            String execId   = ci.getProperty("ExecutionID").
                                getValue().toString();
            // For an ID "A|B" the wwid is "B"; with no '|', indexOf gives -1 and the whole ID
            // becomes the wwid.
            int index = execId.indexOf("|");
            String wwid = execId.substring(index + 1);
            // Appends without checking for existing entries, so a second call adds every stored
            // result again.
            LSI_DiagnosticResetTest.Results.
                add(new LSI_TestResult(ci, wwid));
        }
    }

}
