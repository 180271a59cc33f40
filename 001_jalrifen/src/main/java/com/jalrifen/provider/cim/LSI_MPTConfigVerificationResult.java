package com.jalrifen.provider.cim;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

/**
 * This class implements CIM class LSI_MPTConfigVerificationResult.
 *
 */
public class LSI_MPTConfigVerificationResult extends LSI_ControllerDiagResult {

    /**
     * Constructor for class LSI_MPTConfigVerificationResult that sets the class name
     * attribute.
     */
    public LSI_MPTConfigVerificationResult() {
        // The class name set here identifies which CIM class this provider object serves.
        ClassName = "LSI_MPTConfigVerificationResult";
    }

    /**
     * Purpose: From enumClass, return a set of instances of this class.
     *
     * @param Cc    CIMClass object of this class
     * @param Deep  flattened option
     *
     * @return Vector of all LSI_MPTConfigVerificationResult instances
     */
    public Vector enumClass(CIMClass Cc, boolean Deep) throws CIMException {

        Vector instances = new Vector();

        // go through the set of results and provide an instance for each adapter where there is at least one result
        for (int i = 0; i < LSI_MPTConfigVerificationTest.Results.size(); i++) {
            LSI_TestResult testResult = (LSI_TestResult)LSI_MPTConfigVerificationTest.Results.get(i);
            instances.add(testResult.getResultInst());
        }

        return instances;
    }

    /**
     * Loads the stored result instances into the result list of
     * LSI_MPTConfigVerificationTest; the wwid is taken from the ExecutionID.
     */
    public static void loadPersistentResults() {
        // If reading fails, the method returns without touching Results.
        ArrayList instances = new ArrayList();
        try {
            instances = ClassReaderAndWriter.readInstances("LSI_MPTConfigVerificationResult");
        }
        catch (Exception e) {
            return;
        }

        Iterator iter = instances.iterator();
        while (iter.hasNext()) {
            CIMInstance ci = (CIMInstance)iter.next();
            // ExecutionID is expected as "<test name>|<wwid>", e.g. "Name|500605B0" gives wwid
            // "500605B0". Without a "|", indexOf returns -1 and the whole string becomes the wwid.
            String execId = ci.getProperty("ExecutionID").getValue().toString();
            int index = execId.indexOf("|");
            String wwid = execId.substring(index + 1);

            // Entries are appended with no check for an existing wwid.
            LSI_MPTConfigVerificationTest.Results.add(new LSI_TestResult(ci, wwid));
        }
    }

    /**
     * Purpose: This method returns object of LSI_MPTConfigVerificationResult class based
     * on the ExecutionID key.
     *
     * @param Cop       CIMObjectPath that will contain the key.
     * @param Cc        LSI_MPTConfigVerificationResult CIMClass object
     *
     * @return CIMInstance object of class LSI_MPTConfigVerificationResult
     *         and CIMException
     */
    public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc)
                                        throws CIMException {

        Vector retval = new Vector();

        // we have to use the key value to get just the instance that was requested

        // get the key value that we are being queried for
        String ExecIdIn = null;
        Vector copKeys = Cop.getKeys();
        Iterator keyIter = copKeys.iterator();
        while (keyIter.hasNext()) {
            CIMProperty cp = (CIMProperty)keyIter.next();
            // Only the first ExecutionID key is used; other keys are ignored.
            if (cp.getName().equals("ExecutionID")) {
                ExecIdIn = (String)cp.getValue().getValue();
                break;
            }
        }

        // look through all of the stored results for instances with the same key value
        // if one exists, return its CIM instance to the caller
        for (int i = 0; i < LSI_MPTConfigVerificationTest.Results.size(); i++) {
            LSI_TestResult testResult = (LSI_TestResult)LSI_MPTConfigVerificationTest.Results.get(i);
            String ExecId = (String)testResult.getResultInst().getProperty("ExecutionID").getValue().getValue();
            // A path without an ExecutionID key leaves ExecIdIn null, which matches nothing and
            // ends in NOT_FOUND.
            if (ExecIdIn != null && ExecIdIn.equals(ExecId))
                return testResult.getResultInst();
        }

        // if the key value does not match an existing instance, then we have to throw the not found CIM exception
        throw new CIMException("CIM_ERR_NOT_FOUND: Instance Not Found");
    }
}
