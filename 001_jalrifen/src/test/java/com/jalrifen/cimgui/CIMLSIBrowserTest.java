/*
 * Drives the browser end to end through its Swing components, each test relying on what earlier
 * ones left behind: hosts connected or removed, the password changed to newpw, servers stopped.
 * The helpers share one pattern. find locates a component by name or button text, and click queues
 * doClick on the event thread. window and showing poll the open windows for a dialog class, onEdt
 * runs a reading or changing step on the event thread and rethrows its failure on the test thread,
 * and waitFor polls a condition every 100 ms for up to 30 seconds. The dialog helpers connect and
 * logIn return the message box text, or null when the dialog closed without one.
 */
package com.jalrifen.cimgui;

import static com.jalrifen.provider.CimServerProcess.runFolder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;
import com.jalrifen.provider.CimServerProcess;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The browser's jobs, run in order on one browser that CIMLSIBrowser.main starts in this JVM, whose
 * working directory (target/browser-run) gets the run folder's properties.txt and LsiDebug.txt and
 * a uidpwd file. Three CIM object manager stand-ins run as child processes, each in its own copy of
 * the run folder: the local host (Page.txt), 127.0.0.2 (Page_Scsi.txt: IM volume and SAF-TE
 * enclosure) and 127.0.0.3 (Page_Luns.txt). Menus and buttons are clicked on the event thread;
 * a click that opens a modal box is queued and the box is then found among the windows.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CIMLSIBrowserTest {

    /**
     * Source of the files copied in start; the relative path is resolved against the working
     * directory.
     */
    static final Path RUN = Paths.get("..", "..", "run");
    /**
     * This machine's address as InetAddress reports it; the first server binds to it and the
     * browser shows it as the local host.
     */
    static String local;
    static final List<CimServerProcess> servers = new ArrayList<>();
    /**
     * Parent of one subfolder per server, each named by its address; JUnit removes it after the
     * class.
     */
    @TempDir
    static Path dir;
    /**
     * Taken just before the browser starts; the timed-rescan check in the refresh test waits until
     * 150 seconds after it.
     */
    static long started;

    @BeforeAll
    static void start() throws Exception {
        // REPLACE_EXISTING lets a rerun overwrite the copies a previous run left in the working
        // directory.
        for (String file : new String[] {"properties.txt", "LsiDebug.txt"}) {
            Files.copy(RUN.resolve(file), Paths.get(file), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The file holds three serialized strings: the user name, a separator and the MD5 digest
        // of the password decoded as ISO-8859-1, which maps each digest byte to one char; logging
        // in with oldpw must match this digest.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(Paths.get("uidpwd")))) {
            out.writeObject("administrator");
            out.writeObject(":");
            out.writeObject(new String(MessageDigest.getInstance("MD5").digest("oldpw".getBytes()), "ISO-8859-1"));
        }
        local = InetAddress.getLocalHost().getHostAddress();
        server(local);
        // The extra strings are this server's settings, passed with its new folder to runFolder.
        server("127.0.0.2", "LSI.SCSI=1", "LSI.PRINT=1");
        server("127.0.0.3", "LSI.FC.LUN=1");
        started = System.currentTimeMillis();
        new Thread(() -> CIMLSIBrowser.main(new String[] {"hostname", "127.0.0.2", "refresh", "1"})).start();
        // No test may run until the global browser instance exists and is on screen.
        waitFor(() -> CIMLSIBrowser.gCIMLSIBrowser != null && CIMLSIBrowser.gCIMLSIBrowser.isShowing());
    }

    /** A stand-in bound to address in a copy of the run folder with the given LsiDebug.txt lines. */
    static void server(String address, String... settings) throws Exception {
        // Files.createDirectory throws if the folder already exists, so each address can be
        // started only once per run.
        servers.add(new CimServerProcess(runFolder(Files.createDirectory(dir.resolve(address)), settings), address));
    }

    @AfterAll
    static void stop() throws Exception {
        // Closes every server in the list, including those the refresh test already closed.
        for (CimServerProcess server : servers) {
            server.close();
        }
    }

    @Test
    @Order(1)
    void startShowsTheLocalHostAndTheCommandLineHost() throws Exception {
        // The command-line refresh of 1 comes back as 60000, one minute in milliseconds.
        assertEquals(60000, CommandLineParameters.getRefreshTime());
        // the hosts are shown at once, the tree's root being hidden (properties.txt)
        assertTrue(onEdt(() -> ((JTree) find(CIMLSIBrowser.gCIMLSIBrowser, "hardwareTree"))
                .isVisible(new javax.swing.tree.TreePath(hostNode("127.0.0.2").getPath()))));
        // containsAll rather than equals: these nodes must be under the local host, in any order
        // and possibly among others.
        List<String> localTree = explore(local);
        assertTrue(localTree.containsAll(List.of("LSI FC929X F0 - 1", "Loop 0", "SEAGATE- (0,1,0)",
                "LSI SCSI1030 - 0", "SEAGATE- (0,2,0)")), localTree.toString());
        assertEquals(List.of("LSI SCSI1030 - 0", "IM Volume - (0,0,0)", "SEAGATE- (1)", "SEAGATE- (2)",
                "GENERIC - Enclosure", "SAF-TE Processor (0,6,0)"), explore("127.0.0.2"));
    }

    @Test
    @Order(2)
    void eachNodeTypeShowsItsTabs() throws Exception {
        // explore also waits until each host's node exists before tabs selects nodes below it.
        explore(local);
        explore("127.0.0.2");
        // A null label selects the host node itself, whose first tab must show the host's address.
        tabs(local, null, "Host", local);
        tabs(local, "LSI FC929X F0 - 1", "FC Adapter|FC Interconnection|Software Info", "LSI FC-929X");
        tabs(local, "Loop 0", "Loop", "Loop ID:");
        // Titles are trimmed and joined with | before comparing; the last argument must equal one
        // JLabel text from the first tab.
        tabs(local, "SEAGATE- (0,1,0)", "Device Summary|Device Details|SMART Data", "3HX0A1B2");
        tabs(local, "LSI SCSI1030 - 0", "SCSI Adapter|SCSI Interconnection|Software Info", "LSI 53C1030");
        tabs("127.0.0.2", "IM Volume - (0,0,0)", "IM Volume", "JALRIFEN");
        // The failed member disk has an Error Info tab where the local disk has SMART Data.
        tabs("127.0.0.2", "SEAGATE- (2)", "Device Summary|Device Details|Error Info", "Disk has failed");
        tabs("127.0.0.2", "GENERIC - Enclosure", "Enclosure|Sensors|Fans|Power Supplies", "GENERIC");
        tabs("127.0.0.2", "SAF-TE Processor (0,6,0)", "SAF-TE Processor", "2.05");
    }

    @Test
    @Order(3)
    void connectChecksTheHostThenAddsIt() throws Exception {
        // Each message index must start the box's text: msg[6] for a name that does not resolve,
        // msg[5] for a host already shown, msg[0] for an address with no server.
        assertTrue(connect("nosuchhost.invalid").startsWith(Messages.msg[6]));
        assertTrue(connect("127.0.0.2").startsWith(Messages.msg[5]));
        assertTrue(connect("127.0.9.1").startsWith(Messages.msg[0]));
        // Null means the dialog closed without a message box, so the host was added.
        assertEquals(null, connect("127.0.0.3"));
        assertTrue(explore("127.0.0.3").contains("GENERIC- (0,4,3)"));
    }

    @Test
    @Order(4)
    void disconnectRemovesTheHost() throws Exception {
        select("127.0.0.3", null);
        // the status bar tells what the armed menu item does
        assertEquals(java.util.ResourceBundle.getBundle("MessageBundle").getString("Menu_Tip5"), onEdt(() -> {
            ((javax.swing.JMenuItem) find(CIMLSIBrowser.gCIMLSIBrowser, "DisconnectItem")).setArmed(true);
            // The status label is read in the same event-thread step that armed the item.
            return CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getText();
        }));
        // disconnect checks that both the tree node and the thread manager's data for the host are
        // gone.
        disconnect("127.0.0.3");
    }

    @Test
    @Order(5)
    void advancedConnectionFindsTheHostsThatAnswer() throws Exception {
        // a range, connecting every host found
        Window dialog = openAdvanced();
        // ConnectAll chooses connecting every host found; fill splits each address into the octet
        // fields, FromText1..4 and ToText1..4.
        onEdt(() -> {
            ((AbstractButton) find(dialog, "ConnectAll")).doClick();
            return fill(dialog, "FromText", "127.0.0.2", "ToText", "127.0.0.5");
        });
        click(find(dialog, "AdvancedConnection"));
        waitFor(() -> hostNode("127.0.0.3") != null);
        // Removed again so the subnet scan below has a host to add.
        disconnect("127.0.0.3");
        // a subnet, choosing from the hosts found
        Window again = openAdvanced();
        onEdt(() -> {
            ((AbstractButton) find(again, "IPSubnet")).doClick();
            ((AbstractButton) find(again, "EnableSelection")).doClick();
            return fill(again, "SubnetText", "127.0.0.0", "NetMask", "255.255.255.248");
        });
        click(find(again, "AdvancedConnection"));
        Window select = window(SelectIPDialog.class);
        JList list = (JList) find(select, "SysList");
        assertEquals("127.0.0.3", onEdt(() -> {
            list.setSelectionInterval(0, list.getModel().getSize() - 1);
            return ((InetAddress) list.getModel().getElementAt(list.getModel().getSize() - 1)).getHostAddress()
                    + (list.getModel().getSize() == 1 ? "" : " and more");
        }));
        // JButton1 confirms the selection, then the host is polled for in the tree.
        click(find(select, "JButton1"));
        waitFor(() -> hostNode("127.0.0.3") != null);
    }

    @Test
    @Order(6)
    void administratorLogsInChangesThePasswordAndLogsOut() throws Exception {
        System.setProperty("user.name", "someone");
        CIMLSIBrowser browser = CIMLSIBrowser.gCIMLSIBrowser;
        // A wrong password leaves the dialog open with box msg[13]; the right one closes it and
        // returns null.
        assertEquals(Messages.msg[13], logIn("wrong"));
        assertEquals(null, logIn("oldpw"));
        // Logging in must set isAdmin, show the admin icon and enable Change Password.
        assertTrue(browser.isAdmin && browser.getAdminIcon().isVisible() && browser.getChange_PasswordMenuItem().isEnabled());

        click(browser.getChange_PasswordMenuItem());
        Window change = window(ChangePasswordDialog.class);
        onEdt(() -> fill(change, "oldPasswordField", "oldpw", "newPasswordField", "newpw", "renewPasswordField", "newpw"));
        click(find(change, "okButton"));
        // msg[18] is the box shown once the change is accepted.
        assertEquals(Messages.msg[18], closeMsgBox());
        // Reloading from disk makes authenticate check what the dialog wrote, not what it held
        // before.
        browser.loadPasswordFile();
        assertTrue(browser.authenticate("newpw".toCharArray()));

        // Clicked inside onEdt, which waits for the click to finish, rather than queued.
        onEdt(() -> { browser.getLogout_AdminMenuItem().doClick(); return null; });
        assertFalse(browser.isAdmin || browser.getAdminIcon().isVisible());
        // After logout the privilege item is enabled again, as the next test's logIn needs.
        assertTrue(browser.getChange_PrivilegeMenuItem().isEnabled());
    }

    @Test
    @Order(7)
    void administratorTurnsOffTheEnclosureAlarm() throws Exception {
        explore("127.0.0.2");
        AbstractButton item = popUpOn("127.0.0.2", "GENERIC - Enclosure");
        // Before login the Turn Off Alarm item is disabled.
        assertFalse(item.isEnabled());
        // The pop-up is hidden through the menu holding the item, so the next right-click opens a
        // fresh one.
        onEdt(() -> { item.getParent().setVisible(false); return null; });
        // The password set in the previous test.
        assertEquals(null, logIn("newpw"));
        AbstractButton enabled = popUpOn("127.0.0.2", "GENERIC - Enclosure");
        assertTrue(enabled.isEnabled());
        click(enabled);
        waitFor(() -> servers.get(1).output().contains("Alarm has been turned off for enclosure: ENC00001"));
    }

    @Test
    @Order(8)
    void helpOpensTheOnlineAndTheContextPagesAndTheAboutBox() throws Exception {
        click(find(CIMLSIBrowser.gCIMLSIBrowser, "Online_HelpMenuItem"));
        JEditorPane page = (JEditorPane) find(window(CIMHelpLauncher.class), "JEditorPane1");
        // The help page is polled by URL until it ends in General.html; the same editor pane is
        // checked again for the context page.
        waitFor(() -> String.valueOf(page.getPage()).endsWith("/html/General.html"));
        select("127.0.0.2", "GENERIC - Enclosure");
        // Tab 2 of the enclosure is Fans (Enclosure|Sensors|Fans|Power Supplies), so HelpButton
        // must open Fan.html.
        onEdt(() -> { ((JTabbedPane) find(CIMLSIBrowser.gCIMLSIBrowser, "InfoTabbedPanes")).setSelectedIndex(2); return null; });
        click(find(CIMLSIBrowser.gCIMLSIBrowser, "HelpButton"));
        waitFor(() -> String.valueOf(page.getPage()).endsWith("/html/Fan.html"));
        click(find(window(CIMHelpLauncher.class), "closeButton"));

        click(find(CIMLSIBrowser.gCIMLSIBrowser, "About_BoxMenuItem"));
        Window about = window(CIMLSIBrowserAboutBox.class);
        click(find(about, "OkButton"));
        // OK must close the about box.
        waitFor(() -> !about.isShowing());
    }

    @Test
    @Order(9)
    void refreshRediscoversAChangedHostAndTheTimedRescanEmptiesAStoppedOne() throws Exception {
        // The failed member disk of 127.0.0.2 comes back: the provider counts a rediscovery.
        Path page = servers.get(1).dir.resolve("Page_Scsi.txt");
        // Swaps the disk's status string in that server's copy of Page_Scsi.txt so the next
        // discovery finds a change.
        Files.writeString(page, Files.readString(page).replace("\"00000301\"", "\"00000000\""));
        // Kept so a newer data object can be told apart by identity.
        LSIHashData before = LSIThreadManager.getSystemData("127.0.0.2");
        select("127.0.0.2", null);
        click(find(CIMLSIBrowser.gCIMLSIBrowser, "RefreshButton"));
        // Done when the thread manager holds a new data object and the host's tree node refers to
        // that same object.
        waitFor(() -> {
            LSIHashData after = LSIThreadManager.getSystemData("127.0.0.2");
            return after != null && after != before && hostNode("127.0.0.2") != null
                    && hostNode("127.0.0.2").getTreeNode().getHashData() == after;
        });
        // Exactly one rediscovery has been counted since the browser started.
        assertEquals(1, LSIThreadManager.getSystemData("127.0.0.2").getLSISystem().getRediscoveryCount());

        // Turn Off Alarm on a host that has just stopped tells the user it failed.
        explore("127.0.0.2");
        AbstractButton item = popUpOn("127.0.0.2", "GENERIC - Enclosure");
        // The server stops after the pop-up is open but before the item is clicked, so the action
        // reaches a host that no longer answers.
        servers.get(1).close();
        click(item);
        assertTrue(closeMsgBox().startsWith(Messages.msg[0]));

        // The local stand-in stops; the rescan every minute empties the local host.
        servers.get(0).close();
        HardwareTreeNode localHost = hostNode(local);
        assertTrue(localHost.getChildCount() > 0);
        // The deadline counts from started, not from now; 150 seconds span at least two of the
        // one-minute refresh periods.
        long end = started + 150000;
        // Polled every 500 ms by hand because waitFor's 30-second limit is shorter than one
        // refresh period.
        while (localHost.getChildCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(500);
        }
        assertEquals(0, localHost.getChildCount());
        // The host's entry stays, marked as having no provider, rather than being removed.
        assertEquals(com.jalrifen.cimdata.LSISystem.SystemConnectionNoProvider,
                LSIThreadManager.getSystemData(local).getLSISystem().getSystemConnection());
    }

    @Test
    @Order(10)
    void exitClosesTheWindowAndEndsTheProgram() throws Exception {
        // Holds the exit code; -1 until exit is called.
        int[] status = {-1};
        // Turns System.exit into an exception so the JVM running the tests survives; every other
        // permission is granted.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            click(find(CIMLSIBrowser.gCIMLSIBrowser, "ExitMenuItem"));
            // Passes once the browser has asked to exit with code 0.
            waitFor(() -> status[0] == 0);
            assertFalse(CIMLSIBrowser.gCIMLSIBrowser.isDisplayable());
        } finally {
            // Removed in finally so code run after this test runs without it.
            System.setSecurityManager(null);
        }
    }

    // ---- helpers ----

    /** Types name into Connect to Host and connects: the text of the message box shown, or null. */
    static String connect(String name) throws Exception {
        click(find(CIMLSIBrowser.gCIMLSIBrowser, "ConnectItem"));
        Window dialog = window(ConnectDialog.class);
        onEdt(() -> {
            // Both the editor text and the selected item are set, so whichever the dialog reads
            // holds the name.
            JComboBox combo = (JComboBox) find(dialog, "InputCombo");
            combo.getEditor().setItem(name);
            combo.setSelectedItem(name);
            return null;
        });
        click(find(dialog, "Connect"));
        // Either the dialog closes because the host was accepted, or a message box opens because
        // it was rejected.
        waitFor(() -> !dialog.isShowing() || showing(MsgBox.class) != null);
        if (!dialog.isShowing()) {
            return null;
        }
        String message = closeMsgBox();
        // After a rejection the dialog stays open and is closed with Exit.
        click(find(dialog, "Exit"));
        waitFor(() -> !dialog.isShowing());
        return message;
    }

    static void disconnect(String ip) throws Exception {
        select(ip, null);
        // Clicked inside onEdt, which waits, so the checks below see the host already removed.
        onEdt(() -> { ((AbstractButton) find(CIMLSIBrowser.gCIMLSIBrowser, "DisconnectButton")).doClick(); return null; });
        assertEquals(null, hostNode(ip));
        assertEquals(null, LSIThreadManager.getSystemData(ip));
    }

    static Window openAdvanced() throws Exception {
        // Searched from the menu bar, where find descends into each menu's items.
        click(find(CIMLSIBrowser.gCIMLSIBrowser.getJMenuBar(), "AdvancedConnection"));
        return window(AdvancedConnectDialog.class);
    }

    /** Logs in with the password: the text of the message box shown, or null. */
    static String logIn(String password) throws Exception {
        click(CIMLSIBrowser.gCIMLSIBrowser.getChange_PrivilegeMenuItem());
        Window dialog = window(AdminDialog.class);
        onEdt(() -> fill(dialog, "JPasswordField", password));
        click(find(dialog, "OK"));
        // Same outcome check as in connect: the dialog closes on success, a message box opens
        // otherwise.
        waitFor(() -> !dialog.isShowing() || showing(MsgBox.class) != null);
        if (!dialog.isShowing()) {
            return null;
        }
        String message = closeMsgBox();
        // A rejected login dialog is disposed directly.
        onEdt(() -> { dialog.dispose(); return null; });
        return message;
    }

    /** Right-clicks the node as a user does (button 3 pressed and released on it): the pop-up's Turn Off Alarm item. */
    static AbstractButton popUpOn(String ip, String label) throws Exception {
        select(ip, label);
        JTree tree = (JTree) find(CIMLSIBrowser.gCIMLSIBrowser, "hardwareTree");
        // Row bounds are read on the event thread and turned into screen coordinates for Robot, 5
        // px into the row and halfway down it.
        java.awt.Point point = onEdt(() -> {
            tree.scrollPathToVisible(tree.getSelectionPath());
            java.awt.Rectangle bounds = tree.getPathBounds(tree.getSelectionPath());
            java.awt.Point p = new java.awt.Point(bounds.x + 5, bounds.y + bounds.height / 2);
            SwingUtilities.convertPointToScreen(p, tree);
            return p;
        });
        java.awt.Robot robot = new java.awt.Robot();
        // Robot pauses 50 ms after each event, spacing the move, press and release.
        robot.setAutoDelay(50);
        robot.mouseMove(point.x, point.y);
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        // The item is found by its text, MessageBundle key Menu_Item10.
        String text = java.util.ResourceBundle.getBundle("MessageBundle").getString("Menu_Item10");
        AbstractButton[] item = new AbstractButton[1];
        waitFor(() -> {
            // Every showing window is searched, since the pop-up may be shown in a window of its
            // own.
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && find(window, text) != null) {
                    item[0] = (AbstractButton) find(window, text);
                }
            }
            return item[0] != null && item[0].isShowing();
        });
        return item[0];
    }

    /** Selects the node and checks the tab titles ("|"-separated) and a text the first tab shows. */
    static void tabs(String ip, String label, String titles, String shown) throws Exception {
        select(ip, label);
        onEdt(() -> {
            JTabbedPane tabs = (JTabbedPane) find(CIMLSIBrowser.gCIMLSIBrowser, "InfoTabbedPanes");
            List<String> found = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                found.add(tabs.getTitleAt(i).trim());
                // Every tab must also carry an icon of positive width.
                assertTrue(tabs.getIconAt(i).getIconWidth() > 0, label + " tab " + i);
            }
            assertEquals(titles, String.join("|", found), label);
            List<String> texts = new ArrayList<>();
            collect(tabs.getComponentAt(0), texts);
            assertTrue(texts.contains(shown), label + ": " + texts);
            return null;
        });
    }

    static void collect(Component component, List<String> texts) {
        // Gathers JLabel texts from the whole subtree, so the expected text may sit in any nested
        // panel; other text components are not collected.
        if (component instanceof JLabel) {
            texts.add(((JLabel) component).getText());
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, texts);
            }
        }
    }

    /** Expands the host's node and everything below it; the labels below it, depth first. */
    static List<String> explore(String ip) throws Exception {
        // Waits up to 30 seconds for the host's node to appear.
        waitFor(() -> hostNode(ip) != null);
        return onEdt(() -> {
            JTree tree = (JTree) find(CIMLSIBrowser.gCIMLSIBrowser, "hardwareTree");
            HardwareTreeNode host = hostNode(ip);
            tree.expandPath(new javax.swing.tree.TreePath(host.getPath()));
            // getRowCount is read on each pass and grows as rows expand, so nested nodes are
            // reached too; rows after the host's subtree are expanded as well.
            for (int row = tree.getRowForPath(new javax.swing.tree.TreePath(host.getPath())); row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
            List<String> labels = new ArrayList<>();
            for (Enumeration nodes = host.preorderEnumeration(); nodes.hasMoreElements();) {
                labels.add(nodes.nextElement().toString());
            }
            // Preorder lists the host first; subList(1, ...) drops its own label.
            return labels.subList(1, labels.size());
        });
    }

    /** Selects the node with this label below the host, or the host's node itself. */
    static void select(String ip, String label) throws Exception {
        onEdt(() -> {
            HardwareTreeNode node = hostNode(ip);
            // With a null label the loop never runs and the host stays selected; if no label
            // matches, node ends as the last node in preorder.
            for (Enumeration nodes = node.preorderEnumeration(); label != null && nodes.hasMoreElements();) {
                node = (HardwareTreeNode) nodes.nextElement();
                if (node.toString().equals(label)) {
                    break;
                }
            }
            ((JTree) find(CIMLSIBrowser.gCIMLSIBrowser, "hardwareTree"))
                    .setSelectionPath(new javax.swing.tree.TreePath(node.getPath()));
            return null;
        });
    }

    static HardwareTreeNode hostNode(String ip) {
        for (Enumeration hosts = CIMLSIBrowser.gCIMLSIBrowser.getRootNode().children(); hosts.hasMoreElements();) {
            HardwareTreeNode host = (HardwareTreeNode) hosts.nextElement();
            // Hosts are matched by their tree data's unique ID against the address string.
            if (host.getTreeNode().getUniqueID().equals(ip)) {
                return host;
            }
        }
        return null;
    }

    /** Sets the text fields named by name (or by prefix + 1..4 for the octets of an address). */
    static Object fill(Container container, String... namesAndValues) {
        // Arguments come as name, value pairs.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String[] octets = namesAndValues[i + 1].split("\\.");
            if (namesAndValues[i].endsWith("Field")) {
                octets = new String[] {namesAndValues[i + 1]};
            }
            for (int k = 0; k < octets.length; k++) {
                String name = namesAndValues[i] + (octets.length > 1 ? String.valueOf(k + 1) : "");
                ((JTextComponent) find(container, name)).setText(octets[k]);
            }
        }
        // Returns null so it can serve as an onEdt Callable.
        return null;
    }

    /** Reads the message box shown, presses its OK and returns its text. */
    static String closeMsgBox() throws Exception {
        Window box = window(MsgBox.class);
        // The text is read before OK, while the box is still showing.
        String text = onEdt(() -> ((JTextComponent) find(box, "MsgText")).getText());
        click(find(box, "OkButton"));
        waitFor(() -> !box.isShowing());
        return text;
    }

    /** The component named name, or with that text, in the container (menus included). */
    static Component find(Container container, String name) {
        // A JMenu's items sit in its popup, not in getComponents, so menus are searched through
        // getMenuComponents.
        for (Component child : container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
            // Matches the component name or a button's text; the first match in depth-first order
            // wins.
            if (name.equals(child.getName()) || (child instanceof AbstractButton && name.equals(((AbstractButton) child).getText()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Queues a click, so that a modal box it opens does not block the test. */
    static void click(Component button) {
        assertTrue(button != null);
        // invokeLater returns at once, so a modal dialog opened by doClick does not hold up the
        // test thread.
        SwingUtilities.invokeLater(((AbstractButton) button)::doClick);
    }

    static Window showing(Class<?> type) {
        for (Window window : Window.getWindows()) {
            // The first showing window of the class; hidden ones are skipped.
            if (type.isInstance(window) && window.isShowing()) {
                return window;
            }
        }
        return null;
    }

    static Window window(Class<?> type) throws Exception {
        waitFor(() -> showing(type) != null);
        return showing(type);
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        // Catching inside the task keeps failures as they are; invokeAndWait would otherwise wrap
        // them in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        // Errors, assertion failures included, are rethrown as they are, and so are exceptions.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw (Exception) failure[0];
        }
        return (T) result[0];
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // 30-second limit; when it passes, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(100);
        }
    }
}
