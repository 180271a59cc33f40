/*
 * Each test copies the run folder into a fresh JUnit temporary folder and appends one setting line
 * to LsiDebug.txt. It then runs TrayExample there in a child JVM, with the stub classes ahead of
 * the provider and example classes, and checks the lines the example printed.
 */
package examples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tray and service-stop example in a child JVM (the provider keeps static state), its working
 * directory a copy of the run folder with one setting added to LsiDebug.txt. Needs a display.
 */
class TrayExampleTest {

    @TempDir
    Path folder;

    @Test
    void trayClickShowsTheStatusDiscoveryFound() throws Exception {
        String out = run("LSI.SCSI=1");
        // The whole output is the failure message, so a failed assertion shows what the child
        // printed.
        assertTrue(out.contains("CIM status UNKNOWN, badStatus file: true"), out);
        assertTrue(out.contains("status pop-up: CIM Status: Warning: Potential error"), out);
        assertTrue(out.contains("status dialog: CIM Status: Warning: Potential error"), out);
    }

    @Test
    void serviceStopEndsTheDiscoveryAndEventThreads() throws Exception {
        String out = run("LSI.SIM=0");
        assertTrue(out.contains("discovery thread alive true, event thread alive true"), out);
        assertTrue(out.contains("discovery thread alive false, event thread alive false"), out);
    }

    String run(String setting) throws Exception {
        // The path is relative to the test JVM's working directory, so the tests expect to run
        // from the examples module. Only the folder's direct entries are copied.
        for (File f : new File("../001_jalrifen/run").listFiles()) {
            Files.copy(f.toPath(), folder.resolve(f.getName()));
        }
        Path debug = folder.resolve("LsiDebug.txt");
        // If the file does not end with a newline, the setting joins its last line.
        Files.writeString(debug, Files.readString(debug) + setting + "\n");
        String top = new File("..").getCanonicalPath();
        Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + top + "/stubs/target/native", "-cp",
                top + "/stubs/target/classes:" + top + "/001_jalrifen/target/classes:" + top + "/examples/target/classes",
                "examples.TrayExample").directory(folder.toFile()).redirectErrorStream(true)
                .redirectOutput(folder.resolve("out.txt").toFile()).start();
        // A child still running after 120 s is killed, and the output it wrote so far is still
        // read and checked.
        if (!java.waitFor(120, TimeUnit.SECONDS)) {
            java.destroyForcibly().waitFor();
        }
        return Files.readString(folder.resolve("out.txt"));
    }
}
