/*
 * Runs three command-line client programs, each as its own process, against one CIM server process
 * that is started once for the whole class from a copy of the run folder with the shipped debug
 * settings. start runs before any test and stop after all of them, so every test works on the same
 * server and the same provider state. runTool writes the hosts file into the shared folder before
 * each run. The first test checks the INTEL class before running LsiMain, so its first asserts
 * depend on that class not yet carrying the provider qualifier.
 */
package com.jalrifen.provider;

import static com.jalrifen.provider.CimServerProcess.runFolder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

/**
 * The command-line clients, each run as its own process against the stand-in serving Page.txt,
 * which a hosts file names as the local host.
 */
class CommandLineClientsTest {

    @TempDir
    static Path dir;
    static CimServerProcess server;

    @BeforeAll
    static void start() throws Exception {
        server = new CimServerProcess(runFolder(dir), "127.0.5.16");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    @Test
    void lsiMainAddsTheProviderQualifierToTheWmiClassesInIntel() throws Exception {
        // Before LsiMain runs, the WMI controller class has no provider qualifier and enumerating
        // it yields nothing; the asserts after the run show that the tool added both.
        CIMClient intel = server.client("root/LSI_HBA/INTEL");
        CIMObjectPath controller = new CIMObjectPath("LSI_WMISCSIController");
        assertNull(intel.getClass(controller, false).getQualifier("provider"));
        assertFalse(intel.enumInstances(controller, false).hasMoreElements());

        String out = server.runTool("com.jalrifen.provider.LsiMain");
        // The output must reach the last class the tool processes and hold no "Unable" message.
        assertTrue(out.contains("Process LSI_DiagnosticResultForTest") && !out.contains("Unable"), out);
        assertEquals("com.jalrifen.provider.LsiProvider", intel.getClass(controller, false).getQualifier("provider").getValue().toString());
        assertTrue(intel.enumInstances(controller, false).hasMoreElements());
    }

    @Test
    void lsiTest1PrintsTheInstancesOfTheWmiClasses() throws Exception {
        String out = server.runTool("com.jalrifen.provider.LsiTest1");
        assertTrue(out.contains("Begin class LSI_WMIDiskDrive") && out.contains("End class LSI_DiagnosticResultForTest"), out);
        assertTrue(out.contains("SerialNumber::3JA1B2C3") && out.contains("Model::ST336607LW"), out);
        assertTrue(out.contains("DeviceID::123456781-0") && !out.contains("exception"), out);
        assertTrue(out.contains("FirmwareVersion::00.00.00.00"), out);   // the simulation reads no IOC facts
    }

    @Test
    void diagnosticTestRunsEveryTestOnItsController() throws Exception {
        String out = server.runTool("com.jalrifen.provider.DiagnosticTest");
        // Splitting on a text gives one more piece than it has occurrences, so length minus one
        // counts them: two zero returns give three pieces.
        assertEquals(2, out.split("Value returned from test: 0").length - 1, out);
        // each test's out parameters hold its own result only
        assertEquals(1, out.split("Result=LSI_MPTConfigVerificationResult").length - 1, out);
        // These are read through the server after the tool process has ended, so the results are
        // kept by the server, one per test.
        assertEquals(1, server.instances("LSI_MPTConfigVerificationResult").size());
        assertEquals(1, server.instances("LSI_DiagnosticResetResult").size());
    }
}
