package com.jalrifen.provider;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * Test helper: the CIM object manager stand-in started as the README starts it, as a child process
 * whose working directory is a copy of the provider's run folder; the provider is loaded by it on
 * the first request. All provider state is static, so each page file gets its own process.
 */
public class CimServerProcess implements AutoCloseable {

    static final String LARA = "root/LSI_HBA/LARA";

    public final Path dir;
    final String address;
    private final Process process;
    private final StringBuffer output = new StringBuffer();

    /** Copies 001_jalrifen/run into dir and sets the given LsiDebug.txt lines ("LSI.SCSI=1"). */
    public static Path runFolder(Path dir, String... settings) throws Exception {
        try (Stream<Path> files = Files.list(Paths.get(System.getProperty("basedir", ""), "run"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.toString().endsWith(".dat")) {   // results a manual run left there
                    Files.copy(file, dir.resolve(file.getFileName()));
                }
            }
        }
        Path debug = dir.resolve("LsiDebug.txt");
        List<String> lines = new ArrayList<>(Files.readAllLines(debug));
        for (String setting : settings) {
            String key = setting.substring(0, setting.indexOf('=') + 1);
            lines.replaceAll(line -> line.startsWith(key) ? setting : line);
        }
        Files.write(debug, lines);
        return dir;
    }

    /** Starts the stand-in in dir, bound to address, and waits until it listens. */
    public CimServerProcess(Path dir, String address) throws Exception {
        this.dir = dir;
        this.address = address;
        process = java(dir, null, "org.snia.wbemcmd.cimom.CIMServer", address);
        Thread reader = new Thread(() -> drain(process.getInputStream(), output));
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 20000;
        while (output.indexOf("listening") < 0 && process.isAlive() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(output.indexOf("listening") >= 0, "CIMServer did not start: " + output);
    }

    /** A java child process with this class path and the native library path, output merged. */
    static Process java(Path dir, String hostsFile, String... mainAndArgs) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-Djava.library.path=" + System.getProperty("java.library.path"));
        if (hostsFile != null) {
            command.add("-Djdk.net.hosts.file=" + hostsFile);
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.addAll(List.of(mainAndArgs));
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
    }

    /**
     * Runs a command-line client's main with the local host name (and its upper case) pointing at
     * this server, and returns what it printed.
     */
    String runTool(String mainClass) throws Exception {
        String host = InetAddress.getLocalHost().getHostName();
        Path hosts = dir.resolve("hosts");
        Files.writeString(hosts, address + " " + host + " " + host.toUpperCase() + "\n");
        Process tool = java(dir, hosts.toString(), mainClass);
        StringBuffer out = new StringBuffer();
        drain(tool.getInputStream(), out);
        assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
        return out.toString();
    }

    private static void drain(InputStream in, StringBuffer into) {
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0;) {
                into.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // the process ended
        }
    }

    CIMClient client(String nameSpace) throws CIMException {
        return new CIMClient(new CIMNameSpace(address, nameSpace), "LsiUserName", "LsiPassword", 2);
    }

    /** Enumerates a class in LARA and reads each instance. */
    List<CIMInstance> instances(String className) throws CIMException {
        CIMClient client = client(LARA);
        List<CIMInstance> found = new ArrayList<>();
        Enumeration paths = client.enumInstances(new CIMObjectPath(className, LARA), false);
        while (paths.hasMoreElements()) {
            found.add(client.getInstance((CIMObjectPath) paths.nextElement(), false));
        }
        return found;
    }

    /** The values of one property of every instance of a class, as text. */
    List<String> values(String className, String property) throws CIMException {
        List<String> values = new ArrayList<>();
        for (CIMInstance instance : instances(className)) {
            CIMValue value = instance.getProperty(property).getValue();
            values.add(value == null ? "null" : String.valueOf(value.getValue()));
        }
        return values;
    }

    public String output() {
        return output.toString();
    }

    boolean isAlive() {
        return process.isAlive();
    }

    public void close() throws Exception {
        process.destroyForcibly();
        process.waitFor();
    }
}
