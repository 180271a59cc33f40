/*
 * Drives the provider's jobs through CIMClient calls. Each test copies the run folder with chosen
 * debug settings, starts a server process on its own address, and checks property values, method
 * results and result files. Provider state lives in the server process, so a test that needs fresh
 * state starts a new process. The first test runs two processes one after the other on the same
 * folder to show that diagnostic results come back through the .dat files. The helpers invoke and
 * first act on the first instance an enumeration returns.
 */
package com.jalrifen.provider;

import static com.jalrifen.provider.CimServerProcess.LARA;
import static com.jalrifen.provider.CimServerProcess.runFolder;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrifen.provider.cim.CimClassVector;
import com.jalrifen.provider.cim.LsiClassVector;
import com.jalrifen.provider.cim.WmiClassVector;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * The provider's jobs, each from a CIMClient through the CIM object manager stand-in, on the
 * shipped page files.
 */
class ProviderJobsTest {

    @Test
    void pageTxtDiscoveryAndDiagnosticTestsWithResultsKeptOverARestart(@TempDir Path dir) throws Exception {
        // runFolder with no settings keeps LsiDebug.txt as shipped, so discovery reads the default
        // page file.
        Path run = runFolder(dir);
        // The first process runs both tests and writes their result files into run.
        try (CimServerProcess server = new CimServerProcess(run, "127.0.5.11")) {
            assertEquals(List.of("123456781-0"), server.values("LSI_SCSIController", "DeviceID"));
            assertEquals(List.of("20000000123456782100000012345678"), server.values("LSI_FibreChannelAdapter", "DeviceID"));
            assertEquals(List.of("3JA1B2C3-2 : 0", "3HX0A1B2-1 : 1"), server.values("LSI_DiskDrive", "DeviceID"));
            assertEquals(List.of("239"), server.values("LSI_FibrePort", "AddressIdentifier"));   // port id 0x0000EF

            // The result's time stamp carries the UTC offset in minutes, sign and three digits ('+000' in UTC).
            assertEquals("0", invoke(server, "LSI_MPTConfigVerificationTest", "RunTest", true));
            assertEquals("0", invoke(server, "LSI_DiagnosticResetTest", "RunTest", true));
            assertTrue(server.values("LSI_MPTConfigVerificationResult", "TestResults").get(0).endsWith("|MPT Configuration Verified]"));
            assertEquals(List.of("2"), server.values("LSI_DiagnosticResetResult", "TestState"));
            // The result file must be well filled after RunTest, so the second process has saved
            // results to load.
            assertTrue(Files.size(run.resolve("LSI_DiagnosticResetResult.dat")) > 100);
        }
        // A second process on the same folder starts with empty static state, so the one result
        // per test found here is what it loaded from the .dat files.
        try (CimServerProcess server = new CimServerProcess(run, "127.0.5.11")) {
            assertEquals(1, server.instances("LSI_MPTConfigVerificationResult").size());
            assertEquals(1, server.instances("LSI_DiagnosticResetResult").size());
            for (String test : List.of("LSI_MPTConfigVerificationTest", "LSI_DiagnosticResetTest")) {
                assertEquals("0", invoke(server, test, "ClearResults", false));
                // ClearResults returns 0 when it removed results and 1 when none were there, so
                // this second call proves that the first call emptied them.
                assertEquals("1", invoke(server, test, "ClearResults", false));   // nothing left
            }
            assertEquals(0, server.instances("LSI_MPTConfigVerificationResult").size());
            assertEquals(0, server.instances("LSI_DiagnosticResetResult").size());

            // An unknown method on a test class returns no value, while RunTest on a class that
            // lacks it fails with CIM_ERR_METHOD_NOT_FOUND.
            assertEquals("null", invoke(server, "LSI_DiagnosticResetTest", "NoSuchMethod", false));
            CIMException e = assertThrows(CIMException.class, () -> invoke(server, "LSI_DiskDrive", "RunTest", true));
            assertEquals("CIM_ERR_METHOD_NOT_FOUND", e.getID());
        }
    }

    @Test
    void pageScsiDegradedVolumeEnclosureEveryClassAndTurnOffAlarm(@TempDir Path dir) throws Exception {
        // LSI.SCSI=1 makes discovery read Page_Scsi.txt, the file that the next test edits under
        // the same setting; the turnOffAlarm check at the end reads the server's printed output.
        try (CimServerProcess server = new CimServerProcess(runFolder(dir, "LSI.SCSI=1", "LSI.PRINT=1"), "127.0.5.12")) {
            assertEquals(List.of("3"), server.values("LSI_StorageRedundancyGroup", "RedundancyStatus"));   // degraded
            // The lists follow enumeration order; the first disk has no value for these
            // properties, and values turns a missing value into "null".
            assertEquals(List.of("null", "Disk is online", "Disk has failed"), server.values("LSI_DiskDrive", "PhysicalDiskState"));
            assertEquals(List.of("null", "true", "false"), server.values("LSI_DiskDrive", "IsSynchronized"));
            assertEquals(List.of("Ok", "Ok", "Error"), server.values("LSI_DiskDrive", "Status"));   // the failed member
            assertEquals(List.of("3", "3"), server.values("LSI_Fan", "SpeedCode"));
            assertEquals(2, server.instances("LSI_PowerSupply").size());
            assertEquals(List.of("35"), server.values("LSI_NumericSensor", "CurrentReading"));
            assertEquals(List.of("Off"), server.values("LSI_AlarmDevice", "AlarmState"));
            assertEquals(8, server.instances("LSI_CollectedMSEs").size());

            // Every class of the three tables enumerates, and every instance found reads back but
            // those of three CIM_ classes: the key of CIM_PhysicalComponent and
            // CIM_StorageRedundancyGroup is chosen by the LSI_ class name, and CIM_OperatingSystem
            // has no getClassInstance of its own.
            Set<String> unread = new TreeSet<>();
            CIMClient client = server.client(LARA);
            int read = 0;
            // The names come from the three tables in the order CIM, WMI, LSI. A getInstance
            // failure is recorded rather than failing the test, so the set checked below holds
            // exactly the classes with an instance that did not read back.
            for (String name : classNames()) {
                Enumeration paths = client.enumInstances(new CIMObjectPath(name, LARA), false);
                while (paths.hasMoreElements()) {
                    try {
                        client.getInstance((CIMObjectPath) paths.nextElement(), false);
                        read++;
                    } catch (CIMException e) {
                        unread.add(name);
                    }
                }
            }
            assertEquals(Set.of("CIM_OperatingSystem", "CIM_PhysicalComponent", "CIM_StorageRedundancyGroup"), unread);
            // read counts only the getInstance calls that succeeded, across every class.
            assertTrue(read > 100, "instances read: " + read);
            // The class LsiProvider lists the CIM_ class names, one instance each.
            assertEquals(new CimClassVector().getSize(),
                         Collections.list(client.enumInstances(new CIMObjectPath("LsiProvider", LARA), false)).size());

            // turnOffAlarm takes the enclosure id as the in parameter Enclosure. Its return of 0
            // alone does not show the effect, so the loop below waits up to 5 seconds (50 × 100
            // ms) for the message to appear in the server's output.
            Vector in = new Vector();
            in.add(new CIMProperty("Enclosure", new CIMValue("ENC00001")));
            CIMObjectPath enclosure = (CIMObjectPath) client.enumInstances(
                new CIMObjectPath("LSI_CollectionOfEnclosureComponents", LARA), false).nextElement();
            assertEquals(Integer.valueOf(0), client.invokeMethod(enclosure, "turnOffAlarm", in, new Vector()).getValue());
            String alarmOff = "Alarm has been turned off for enclosure: ENC00001";
            for (int i = 0; i < 50 && !server.output().contains(alarmOff); i++) {
                Thread.sleep(100);   // the provider's output arrives through another thread
            }
            assertTrue(server.output().contains(alarmOff));
        }
    }

    @Test
    void singleEndedPortEnhancedMirrorTwoAlarmsAndAnUnreadableResultFile(@TempDir Path dir) throws Exception {
        Path run = runFolder(dir, "LSI.SCSI=1");
        Path page = run.resolve("Page_Scsi.txt");
        // The page is edited by exact text replacement before the server starts; String.replace
        // leaves the text unchanged when a match is missing, so only the asserts below confirm
        // that each edit took.
        Files.writeString(page, Files.readString(page)
                .replace("\"00000003\" End_SCSIPort0", "\"00000002\" End_SCSIPort0")      // SE
                .replace("\"00000002\"                                      // [4]", "\"00000001\" //")   // IME
                .replace("\"00000106\"", "\"00000206\"")                                   // 2 alarms
                .replace("\"48000000\"", "\"4C000000\"")                                   // and their status words
                .replace("\"00000001\" \"00000001\"                                    // alarm",
                         "\"00000001\" \"00000001\" \"00000001\" //"));
        // The result file is given bytes that are not an instance stream; after RunTest it must
        // still hold exactly these bytes, so a result file that cannot be read is not overwritten.
        byte[] unreadable = "not a stream of instances".getBytes();
        Files.write(run.resolve("LSI_DiagnosticResetResult.dat"), unreadable);
        try (CimServerProcess server = new CimServerProcess(run, "127.0.5.16")) {
            // Comparing as a set requires every SCSIInterface to report signal 3, however many
            // there are.
            assertEquals(Set.of("3"), new TreeSet<>(server.values("LSI_SCSIInterface", "SCSISignal")));
            assertEquals("true", server.values("LSI_StorageExtent", "IsBasedOnUnderlyingRedundancy").get(0));   // the volume
            // The edited page still yields a single alarm device instance.
            assertEquals(1, server.instances("LSI_AlarmDevice").size());
            assertEquals("0", invoke(server, "LSI_DiagnosticResetTest", "RunTest", true));
            assertArrayEquals(unreadable, Files.readAllBytes(run.resolve("LSI_DiagnosticResetResult.dat")));
        }
    }

    @Test
    void lunPageFilesGiveEachLunItsDiskWithItsWholeSerialNumber(@TempDir Path dir) throws Exception {
        // Each LUN setting gets its own subfolder and server, because runFolder copies into the
        // folder it is given and the two runs must not share files or provider state.
        Path scsi = Files.createDirectory(dir.resolve("scsi"));
        try (CimServerProcess server = new CimServerProcess(runFolder(scsi, "LSI.SCSI.LUN=1"), "127.0.5.13")) {
            // One disk per LUN, in enumeration order: three from the SCSI LUN page and four from
            // the FC LUN page below.
            assertEquals(List.of("ARRAY01-L0-3 : 0", "ARRAY01-L1-10003 : 0", "ARRAY01-L2-20003 : 0"),
                         server.values("LSI_DiskDrive", "DeviceID"));
        }
        Path fc = Files.createDirectory(dir.resolve("fc"));
        try (CimServerProcess server = new CimServerProcess(runFolder(fc, "LSI.FC.LUN=1"), "127.0.5.14")) {
            assertEquals(List.of("FCARR02-L0-4 : 0", "FCARR02-L1-10004 : 0", "FCARR02-L2-20004 : 0", "FCARR02-L3-30004 : 0"),
                         server.values("LSI_DiskDrive", "DeviceID"));
            assertEquals(List.of("66048"), server.values("LSI_FibrePort", "AddressIdentifier"));   // 0x010200
        }
    }

    @Test
    void realModeWithTheNativeStandInFindsNoAdaptersAndServesTheSystem(@TempDir Path dir) throws Exception {
        // LSI.SIM=0 turns simulation off, so the provider uses the native library on
        // java.library.path; no adapters are found, yet the system and software classes are still
        // served and the process stays alive.
        try (CimServerProcess server = new CimServerProcess(runFolder(dir, "LSI.SIM=0"), "127.0.5.15")) {
            assertEquals(0, server.instances("LSI_SCSIController").size());
            assertEquals(0, server.instances("LSI_FibreChannelAdapter").size());
            assertEquals(1, server.instances("LSI_UnitaryComputerSystem").size());
            assertEquals(1, server.instances("LSI_OperatingSystem").size());
            assertEquals(List.of("2.1", "0.1"), server.values("LSI_SoftwareElement", "Version"));   // interface, provider
            assertTrue(server.isAlive());
        }
    }

    /**
     * Builds one name list from the three class tables; the WMI table names its classes through
     * getWmiClassName, the other two through getClassName.
     */
    private static List<String> classNames() throws Exception {
        List<String> names = new ArrayList<>();
        CimClassVector cim = new CimClassVector();
        WmiClassVector wmi = new WmiClassVector();
        LsiClassVector lsi = new LsiClassVector();
        for (int i = 0; i < cim.getSize(); i++) {
            names.add(cim.getClassName(i));
        }
        for (int i = 0; i < wmi.getSize(); i++) {
            names.add(wmi.getWmiClassName(i));
        }
        for (int i = 0; i < lsi.getSize(); i++) {
            names.add(lsi.getClassName(i));
        }
        return names;
    }

    /**
     * Invokes a method on the first instance of a class; with withSetting the controller and the
     * test's setting are passed as RunTest takes them, else only the controller.
     */
    private static String invoke(CimServerProcess server, String className, String method, boolean withSetting)
            throws CIMException {
        CIMClient client = server.client(LARA);
        Vector in = new Vector();
        // Every call passes the first LSI_WMISCSIController instance as SystemElement.
        in.add(new CIMProperty("SystemElement", new CIMValue(first(client, "LSI_WMISCSIController"), new CIMDataType(41))));
        if (withSetting) {
            // The setting class is derived from the test class name, e.g. LSI_DiagnosticResetTest
            // gives LSI_DiagnosticResetSetting.
            String setting = className.replace("Test", "Setting");
            in.add(new CIMProperty("Setting", new CIMValue(first(client, setting), new CIMDataType(41))));
        }
        CIMValue value = client.invokeMethod(first(client, className), method, in, new Vector());
        // A method that returns no value maps to "null", which is what the NoSuchMethod check
        // compares against.
        return value == null ? "null" : String.valueOf(value.getValue());
    }

    private static CIMObjectPath first(CIMClient client, String className) throws CIMException {
        // By the Enumeration contract, nextElement throws when there are no elements, so every
        // class passed in must have at least one instance.
        return (CIMObjectPath) client.enumInstances(new CIMObjectPath(className, LARA), false).nextElement();
    }
}
