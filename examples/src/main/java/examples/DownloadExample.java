/*
 * run drives five numbered steps in order against an HTTP server and an SMTP listener that it
 * starts itself, printing what each step shows. Every wait goes through waitFor, and press sends
 * keys through the shared Robot until a given condition holds, so a step that never completes ends
 * the program instead of hanging. Step 3 reuses the address field and the detail text captured in
 * step 2, so the steps must keep their order. At the end, run stops both servers, removes the
 * temporary folder and calls System.exit.
 */
package examples;

import com.sun.net.httpserver.HttpServer;
import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.dialogs.EmailProgressDialog;
import com.zerog.ia.download.dialogs.ErrorDetailDialog;
import com.zerog.ia.download.dialogs.ErrorDialog;
import com.zerog.ia.download.dialogs.ProgressDialog;
import com.zerog.ia.download.downloaders.macexecutils.MacURLEncoder;
import com.zerog.ia.download.downloaders.macexecutils.MacUtilFile;
import com.zerog.ia.download.downloaders.macosx.ExecuteMacOSXInstaller;
import com.zerog.ia.download.utility.DiskSpaceCheckForDownload;
import com.zerog.ia.download.utility.Gestalt;
import com.zerog.ia.download.utility.Mail;
import com.zerog.ia.download.utility.Util;
import com.zerog.ia.download.utility.ZGProcess;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Plays the web-install applet's part for the download-dialog library (004_download): a disk-space
 * check and a download from an HTTP server on 127.0.0.1, the failure path with its error, detail
 * and save dialogs, a trouble report mailed to an SMTP listener on 127.0.0.1:25 (Mail's fixed port,
 * so it runs as root), the utilities, and the Mac OS X installer unpacking. A java.awt.Robot
 * presses the buttons of the modal dialogs from the keyboard. Needs a display (xvfb-run).
 */
public class DownloadExample {

    /**
     * Shared by every helper for pauses and key presses; it is set at the start of run, before any
     * helper is used.
     */
    static Robot robot;

    public static void main(String[] args) {
        try {
            run();
        } catch (Throwable e) {
            // A step that did not come: end instead of waiting with the dialogs open.
            e.printStackTrace();
            System.exit(1);
        }
    }

    static void run() throws Exception {
        robot = new Robot();
        // Adds a 40 ms pause after each Robot event so the dialogs can keep up with the key
        // presses.
        robot.setAutoDelay(40);
        File work = Files.createTempDirectory("download-example").toFile();
        // 3 << 20 is 3145728 bytes, exactly 48 chunks of 65536 for the handler below.
        byte[] installer = new byte[3 << 20];
        new Random(1).nextBytes(installer);
        // Port 0 lets the system pick a free port; url reads it back after the server has started.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/installer.bin", exchange -> {
            exchange.sendResponseHeaders(200, installer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Each 64 KiB chunk is followed by a 40 ms pause, so the 48 chunks take about 2 s
                // and the progress dialog can be seen moving.
                for (int off = 0; off < installer.length; off += 65536) {
                    out.write(installer, off, 65536);
                    robot.delay(40);
                }
            }
        });
        http.start();
        URL url = new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/installer.bin");
        StringBuffer mail = new StringBuffer();
        // Bound before Mail connects, on port 25 because that is the port Mail uses.
        ServerSocket smtp = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"));
        serveSmtp(smtp, mail);

        Frame frame = new Frame("Web installer");
        WebInstallerApplet applet = new WebInstallerApplet(frame, "support@example.com", true);

        System.out.println("== 1. Disk-space check and download of " + url);
        File target = new File(work, "download/installer.bin");
        ProgressDialog progress = startCheck(url, target, applet);
        // Done means the file has its full length and the progress dialog has closed; waitFor
        // gives up after about 60 s.
        waitFor(() -> target.length() == installer.length && !progress.isShowing());
        System.out.println("downloaded " + target + ": " + target.length() + " bytes, same as served: "
                + Arrays.equals(Files.readAllBytes(target.toPath()), installer));

        System.out.println("== 2. Failure path: the folder is a plain file");
        // A plain file stands where the target's folder should be, so the check cannot make the
        // folder and takes its failure path.
        File blocker = new File(work, "blocker");
        blocker.createNewFile();
        startCheck(url, new File(blocker, "installer.bin"), applet);
        Window error = waitForWindow(ErrorDialog.class);
        // Space presses the focused button; the reaction awaited is the detail dialog showing.
        press(find(error, Button.class, "Show error detail..."), KeyEvent.VK_SPACE, () -> showing(ErrorDetailDialog.class) != null);
        Window detail = waitForWindow(ErrorDetailDialog.class);
        // The detail text is kept as the body of the trouble report mailed in step 3.
        String log = find(detail, TextArea.class, null).getText();
        press(find(detail, Button.class, "OK"), KeyEvent.VK_SPACE, () -> !detail.isShowing());
        Checkbox send = find(error, Checkbox.class, null);
        // Space toggles the checkbox; the reaction awaited is its state turning true.
        press(send, KeyEvent.VK_SPACE, send::getState);
        TextField address = find(error, TextField.class, null);
        address.setText("user.example.com");
        // An address without an at sign is rejected; the reaction awaited is the dialog replacing
        // the field's text.
        press(find(error, Button.class, "OK"), KeyEvent.VK_SPACE, () -> !address.getText().equals("user.example.com"));
        System.out.println("OK with address 'user.example.com': the dialog stays, its field holds '" + address.getText() + "'");
        address.setText("user@example.com");
        // A valid address closes the error dialog.
        press(find(error, Button.class, "OK"), KeyEvent.VK_SPACE, () -> !error.isShowing());
        System.out.println("address '" + address.getText() + "' accepted, send box checked: " + send.getState());
        // A file dialog for saving the installer follows the closed error dialog.
        Window save = waitForWindow(FileDialog.class);
        // Enter in the name field saves.
        press(save, KeyEvent.VK_ENTER, () -> !save.isShowing());
        // Enter accepts the dialog's proposed folder and name, which the example expects to be the
        // system temp folder and installer.bin.
        File saved = new File(System.getProperty("java.io.tmpdir"), "installer.bin");
        // The saved file must reach the full size, and the applet must report the download as
        // stopped.
        waitFor(() -> saved.length() == installer.length && !save.isShowing() && applet.isDownloadStopped());
        System.out.println("saved by the browser fallback: " + saved + ", applet told the download stopped: "
                + applet.isDownloadStopped());
        saved.delete();

        System.out.println("== 3. Trouble report by e-mail");
        // OK stays disabled until done is called, so the status can be changed while the report is
        // on its way.
        EmailProgressDialog sending = new EmailProgressDialog(frame, null);
        sending.setStatusLabel("Sending the trouble report to " + applet.getTroubleEmailAddress() + "...");
        // The pauses before and after sending keep each status on screen long enough to be read.
        robot.delay(800);
        // Sent from the address typed in the error dialog, with the detail text from step 2 as the
        // body.
        boolean sent = new Mail("127.0.0.1", "localhost", address.getText(), applet.getTroubleEmailAddress(), log).sendMail();
        sending.setStatusLabel(sent ? "The trouble report has been sent." : "The trouble report could not be sent.");
        // done enables OK, so the press below can close the dialog.
        sending.done();
        robot.delay(800);
        press(find(sending, Button.class, "OK"), KeyEvent.VK_SPACE, () -> !sending.isShowing());
        System.out.println("sent: " + sent + "; the SMTP listener received:\n" + mail);

        System.out.println("== 4. Utilities");
        System.out.println("Gestalt: platform " + Gestalt.getPlatform() + ", VM vendor " + Gestalt.getVMVendor()
                + ", Unix " + Gestalt.isThisPlatformUnix() + ", supported VM " + Gestalt.isSupportedVM()
                + ", may send e-mail " + Gestalt.isAbleToSendEmail() + ", may create files "
                + Gestalt.isAbleToCreateFiles() + ", may execute files " + Gestalt.isAbleToExecuteFiles()
                + ", java on PATH " + Gestalt.checkPathForVM());
        // Newlines are printed as | so the wrapped result stays on one output line.
        System.out.println("Util.addNewlines: " + Util.addNewlines("The installer could not be saved in the folder you chose.", 20)
                .replace("\n", "|"));
        System.out.println("Util.prepFileName: " + Util.prepFileName("C:\\Temp\\installer.exe"));
        System.out.println("ZGProcess 'uname -s': " + new ZGProcess("uname -s").getLine());
        System.out.println("MacURLEncoder: " + MacURLEncoder.encode("/Applications/Web Installer+1.app"));
        System.out.println("MacUtilFile: " + MacUtilFile.removeDoubleSlashes("/Volumes//Disk///Installer.app"));

        System.out.println("== 5. Mac OS X installer from a zip");
        File zip = new File(work, "Installer.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Installer.app/Contents/Info.plist"));
            out.write("<plist/>".getBytes());
            // An entry with .. in its name; the check below looks for it in work's parent folder,
            // where it would land.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("must stay out".getBytes());
        }
        ExecuteMacOSXInstaller.execute(zip);
        System.out.println("unpacked Installer.app/Contents/Info.plist: "
                + new File(work, "Installer.app/Contents/Info.plist").isFile() + ", ../outside.txt written: "
                + new File(work.getParentFile(), "outside.txt").exists());

        http.stop(0);
        smtp.close();
        frame.dispose();
        // Reverse order puts every path before its parent folder, so each folder is already empty
        // when its turn comes.
        try (Stream<Path> files = Files.walk(work.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        // Ends the JVM even though AWT threads are still running.
        System.exit(0);
    }

    /** Starts the disk-space check the way the applet does; the check goes on to the download. */
    static ProgressDialog startCheck(URL url, File target, WebInstallerApplet applet) {
        ProgressDialog progress = new ProgressDialog(applet);
        progress.setProgressDialogText(ProgressDialog.MODE_CHECKDISKSPACE, null, target.toString());
        DiskSpaceCheckForDownload check = new DiskSpaceCheckForDownload(url, target, progress, applet);
        // Added as observer before the thread starts, so the dialog's Cancel always reaches the
        // check.
        progress.addObserver(check);
        new Thread(check, "disk space check").start();
        return progress;
    }

    /** A one-connection SMTP listener that answers every command and keeps the message. */
    static void serveSmtp(ServerSocket server, StringBuffer message) {
        Thread listener = new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                // The greeting comes first because an SMTP client waits for it before sending any
                // command.
                out.print("220 127.0.0.1 ready\r\n");
                out.flush();
                boolean data = false;
                for (String line; (line = in.readLine()) != null; ) {
                    // Inside the message every line but the lone dot is body, indented with "  | "
                    // for the printout.
                    if (data && !line.equals(".")) {
                        message.append("  | ").append(line).append('\n');
                        continue;
                    }
                    // While in the message, the only line reaching here is the lone dot, which is
                    // printed as the end of the message.
                    System.out.println("SMTP: " + (data ? "(end of message)" : line));
                    // Worked through: HELO gets 250, DATA gets 354, the closing dot gets 250
                    // accepted, and QUIT gets 221.
                    String reply = data ? "250 accepted" : line.startsWith("DATA") ? "354 go ahead" : line.startsWith("QUIT") ? "221 bye" : "250 ok";
                    // Set after the reply is chosen, so the DATA line itself gets 354 and only the
                    // lines after it are body.
                    data = line.startsWith("DATA");
                    out.print(reply + "\r\n");
                    out.flush();
                }
            } catch (Exception e) {
                System.out.println("SMTP listener: " + e);
            }
        }, "smtp listener");
        // A daemon thread, so a listener still waiting for a connection does not keep the JVM
        // alive.
        listener.setDaemon(true);
        listener.start();
    }

    static void waitFor(BooleanSupplier condition) {
        // Checks before each 100 ms pause and throws once more than 600 pauses, about 60 s, have
        // gone by.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 600) {
                throw new IllegalStateException("waited 60 s in vain");
            }
            robot.delay(100);
        }
    }

    /**
     * The first showing window of the type, or null; windows that AWT still lists but that are
     * hidden are skipped.
     */
    static Window showing(Class type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    static Window waitForWindow(Class type) {
        waitFor(() -> showing(type) != null);
        // The 800 ms pause lets the new window lay out and settle before its components are looked
        // up or sent keys.
        robot.delay(800);
        return showing(type);
    }

    /** The first component of the type in the container, a button by its trimmed label. */
    static <T extends Component> T find(Container container, Class<T> type, String label) {
        for (Component c : container.getComponents()) {
            // The label test casts to Button, so a label may be given only when looking for
            // buttons; with null, the first component of the type is returned.
            if (type.isInstance(c) && (label == null || ((Button) c).getLabel().trim().equals(label))) {
                return type.cast(c);
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " " + label + " in " + container);
    }

    /**
     * Presses the key on c until the dialog reacts. Keys, not the mouse: without a window manager
     * Java sometimes keeps a wrong location for a dialog it has moved, and a click there misses.
     * Each press waits until c shows and has the focus, which a window gets without a window
     * manager only when asked for it (the save dialog is not focused by Java: its keys go to the
     * window under the pointer), then gives the dialog 5 s to react; five presses without a
     * reaction end the example.
     */
    static void press(Component c, int key, BooleanSupplier reacted) {
        // The condition is checked before each press, so nothing is pressed if the dialog has
        // already reacted.
        for (int i = 0; !reacted.getAsBoolean(); i++) {
            if (i == 5) {
                throw new IllegalStateException("no reaction to five presses on " + c);
            }
            waitFor(() -> {
                // Focus is asked for again on each poll until it arrives; windows are not asked.
                if (c.isShowing() && !(c instanceof Window) && !c.isFocusOwner()) {
                    c.requestFocus();
                }
                return c.isShowing() && (c instanceof Window || c.isFocusOwner());
            });
            if (c instanceof Window) {
                // Puts the pointer inside the window, 200 px in from its left edge and 20 px down
                // from its top, so the key goes to it.
                robot.mouseMove(c.getX() + 200, c.getY() + 20);
            }
            robot.keyPress(key);
            robot.keyRelease(key);
            // Up to 50 checks, 100 ms apart: the 5 s the dialog gets to react.
            for (int k = 0; k < 50 && !reacted.getAsBoolean(); k++) {
                robot.delay(100);
            }
        }
        // A last pause lets the dialog finish closing or redrawing before the next step acts on
        // the screen.
        robot.delay(400);
    }
}
