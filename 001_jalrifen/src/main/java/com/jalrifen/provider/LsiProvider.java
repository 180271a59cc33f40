package com.jalrifen.provider;

import com.jalrifen.provider.cim.LSI_DiagnosticResetTest;
import com.jalrifen.provider.cim.LSI_MPTConfigVerificationTest;
import com.jalrifen.provider.cim.LsiCollectionOfEnclosureComponents;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.CimomInterface;
import com.jalrifen.provider.misc.LsiException;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/**
 * LsiProvider implements InstanceProvider and MethodProvider so all CIM
 * request go through this provider.    That is, all CIM request can be 
 * serviced from this class
 *
 * singleton class
 *
 */
public class LsiProvider implements InstanceProvider, MethodProvider {

    private static LsiProvider onlyProvider = null;
    private static CimomInterface CimInterface;

    static {
        // Discovery runs once, at class load, before any request is served. An unchecked exception
        // here fails class initialization, and then no request can be served.
        CimInitializer Initilizer = new CimInitializer();
        Initilizer.initializeDiscovery();
        // Static, so every LsiProvider instance shares one CimomInterface.
        CimInterface = new CimomInterface();
    }

    
    // does nothing
    public void cleanup() throws CIMException {
    }

    /**
     * 
     * @param Cop the object path
     * @param CimInstance the instance to create
     * 
     * @return null always 
     * @throws org.snia.wbem.cim.CIMException
     */
    public CIMObjectPath createInstance(CIMObjectPath Cop, CIMInstance CimInstance) throws CIMException {
        // Instance creation is not supported. The request is accepted and null is returned.
        return null;
    }

    // does nothing
    public void deleteInstance(CIMObjectPath Cp) throws CIMException {
    }

    // enumerates the instances of the given class
    public Vector enumInstances(CIMObjectPath Cop, boolean Deep, CIMClass CimClass) throws CIMException {
        try {
            // A request for the class named LsiProvider is answered from the provider's own class
            // list, not from CimomInterface.
            if (((CIMElement) CimClass).getName().equals("LsiProvider")) {
                return enumProvider();
            }
            
            return CimInterface.enumLsiCimClass(Cop, Deep, CimClass);
        } catch (Exception e) {
            // Any exception, runtime ones included, is printed and replaced by a bare
            // CIMException. The caller never sees the original message.
            e.printStackTrace();

            throw new CIMException();
        }
    }

    /**
     * Enumerates the instances of the given class and sub-classes.
     * @param Cop The path of the class that is to be enumerated.
     * @param Deep Passed on to the three-argument enumInstances.
     * @param CimClass A reference to the class that is to be enumerated.
     * @param LocalOnly There is no current implementation for this argument.
     * @throws CIMException A CIMException will be thrown if an exception is thrown internally.
     * @return A Vector containing a list of instances of the enumerated class.
     */
    public Vector enumInstances(CIMObjectPath Cop, boolean Deep, CIMClass CimClass, boolean LocalOnly) throws CIMException {
        // LocalOnly is dropped. Results are the same as the three-argument form.
        return enumInstances(Cop, Deep, CimClass);
    }

    //<editor-fold defaultstate="collapsed" desc="enumProvider">
    /**
     * returns a vector representing the providers classes
     *
     * @return a vector of CIMInstances representing the providers classes
     */
    private Vector enumProvider() {
        Vector ClassVector = new Vector();
        int i = 0;

        try {
            // Ends when getClassName throws LsiException past the last index. Each instance
            // carries only its Name property, and other exceptions propagate.
            while (true) {
                String className = CimomInterface.CimClasses.getClassName(i);
                CIMInstance ci = new CIMInstance();
                
                ci.setProperty("Name", new CIMValue(className));
                ClassVector.add(ci);
                    
                i++;
            }

        } catch (LsiException e) {
            return ClassVector;
        }
    }
//</editor-fold>

    /**
     * queries are not supported
     *
     * @param Op
     * @param QueryStatement
     * @param Ql
     * @param CimClass
     * @return null always
     */
    public Vector execQuery(CIMObjectPath Op, String QueryStatement, int Ql, CIMClass CimClass) {
        return null;
    }

    public static CimomInterface getCimInterface() {
        return CimInterface;
    }

    /**
     * returns the CIMInstnace of the desired CIM-PATH
     *
     * @param Cop the path to the desired CIM-PATH
     * @param LocalOnly not used
     * @param CimClass  
     * @throws org.snia.wbem.cim.CIMException
     * @return the CIMInstance of the CIMPATH 
     */
    public CIMInstance getInstance(CIMObjectPath Cop, CIMClass CimClass, boolean LocalOnly) throws CIMException {
        CIMInstance ci;

        // LocalOnly is not passed on.
        ci = getCimInterface().getInstance(Cop, CimClass);

        return ci;
    }

    /**
     * Lazily creates the shared instance on first call.
     */
    public static LsiProvider getLsiProvider() {
        if (onlyProvider == null) {
            onlyProvider = new LsiProvider();
        }

        return onlyProvider;
    }

    /**
     * 
     * @param Ch not used
     * @throws org.snia.wbem.cim.CIMException
     */
    public void initialize(CIMOMHandle Ch) throws CIMException {
    }

    /**
     * does nothing
     *
     * @param Cop
     * @param CimInstance
     * @throws org.snia.wbem.cim.CIMException
     */
    public void setInstance(CIMObjectPath Cop, CIMInstance CimInstance) throws CIMException {
    }

    /**
     * invoke a diagnostic test
     *
     * @param cop the path of the class whose method is invoked
     * @param Name the name of the method
     * @param In
     * @param Out
     * @throws org.snia.wbem.cim.CIMException
     * @return the value returned from the test
     */
    public CIMValue invokeMethod(CIMObjectPath cop, String Name, Vector In, Vector Out) throws CIMException {
        CIMValue    retValue = null;

        // Class names must match exactly. An unrecognised method name on a known test class
        // returns null rather than throwing. The enclosure class ignores Name and always turns off
        // the alarm. Any other class gets CIM_ERR_METHOD_NOT_FOUND.
        String className = cop.getObjectName();

        if (className.equals("LSI_MPTConfigVerificationTest")) {
            LSI_MPTConfigVerificationTest DiagTest1 = LSI_MPTConfigVerificationTest.getMptConfigVerTest();
            
            if (Name.equals("RunTest")) {
                retValue = DiagTest1.RunTest(In, Out);
            } else if (Name.equals("ClearResults")) {
                retValue =  DiagTest1.ClearResults(In, Out);
            }
        } else if (className.equals("LSI_DiagnosticResetTest")) {
            LSI_DiagnosticResetTest DiagTest2 = LSI_DiagnosticResetTest.getDiagResetTest();
            
            if (Name.equals("RunTest")) {
                retValue = DiagTest2.RunTest(In, Out);
            } else if (Name.equals("ClearResults")) {
                retValue = DiagTest2.ClearResults(In, Out);
            }
        } else if (className.equals("LSI_CollectionOfEnclosureComponents")) {
            LsiCollectionOfEnclosureComponents Enclosure = LsiCollectionOfEnclosureComponents.getEnclosureObject();
            
            retValue = Enclosure.turnOffAlarm(In);
        } else {
            throw new CIMException("CIM_ERR_METHOD_NOT_FOUND");
        }

        return retValue;
    }
}
