package examples;

import com.jalrifen.lowlevelint.DesktopIndicatorLoader;
import com.jalrifen.provider.SCMEvent.SCMEvent;
import com.jalrifen.provider.SCMEvent.SCMEventManager;
import com.jalrifen.provider.SCMEvent.ShutDownService;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.EventThread;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays the parts of the Windows programs around the provider: the provider's host starts
 * discovery (CimInitializer, in the run folder that is the working directory), the tray program
 * starts DesktopIndicatorLoader and clicks its icon, and the service host creates ShutDownService
 * and reports JS_SERVICE_STOPPED through SCMEventManager. The host is named a Windows system
 * (os.name "Windows 2000"), so discovery's status check runs: the badStatus file and the status
 * pop-up. OK in each dialog is pressed after 3 s, as the user would. Needs a display (xvfb-run).
 */
public class TrayExample {

    public static void main(String[] args) throws Exception {
        // The JDK's graphics read os.name too, so they start before the host is named Windows.
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        System.setProperty("os.name", "Windows 2000");

        System.out.println("== provider host: discovery in " + new File("").getAbsolutePath());
        new CimInitializer().initializeDiscovery();
        waitFor(() -> CimInitializer.DiscThread.getState() == Thread.State.TIMED_WAITING);
        System.out.println("CIM status " + CimInitializer.DiscThread.getCIMStatus() + ", badStatus file: "
                + new File("badStatus").exists());
        if (!CimInitializer.DiscThread.getPopUpDismissed()) {
            System.out.println("status pop-up: " + pressOk());
            waitFor(() -> CimInitializer.DiscThread.getPopUpDismissed());
        }

        System.out.println("== tray program: loader and a click on the icon");
        DesktopIndicatorLoader loader = new DesktopIndicatorLoader();
        loader.setListener(loader);
        loader.setGoodCimHandle();
        loader.setBadCimHandle();
        loader.start();
        waitFor(() -> loader.getState() == Thread.State.WAITING);
        System.out.println("icon handles good " + loader.getGoodCimHandle() + ", bad " + loader.getBadCimHandle());
        Thread click = new Thread(() -> loader.getIndicatorObject().fireClicked(), "tray click");
        click.start();
        System.out.println("status dialog: " + pressOk());
        click.join();

        System.out.println("== service host: JS_SERVICE_STOPPED");
        System.out.println("discovery thread alive " + CimInitializer.DiscThread.isAlive() + ", event thread alive "
                + EventThread.eventThread.isAlive());
        new ShutDownService();
        SCMEventManager.getInstance().dispatchSCMEvent(SCMEvent.JS_SERVICE_STOPPED);
        CimInitializer.DiscThread.join(5000);
        EventThread.eventThread.join(5000);
        System.out.println("discovery thread alive " + CimInitializer.DiscThread.isAlive() + ", event thread alive "
                + EventThread.eventThread.isAlive());

        DesktopIndicatorLoader.notifyDesktopListener();
        loader.join();
        System.exit(0);
    }

    /** Waits for a dialog, shows it 3 s, presses its OK button; returns title and message. */
    static String pressOk() {
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog[0] = (JDialog) w;
                }
            }
            return dialog[0] != null;
        });
        sleep(3000);
        JOptionPane pane = (JOptionPane) find(dialog[0], JOptionPane.class);
        String text = dialog[0].getTitle() + ": " + String.valueOf(pane.getMessage()).replace('\n', ' ');
        SwingUtilities.invokeLater(((JButton) find(pane, JButton.class))::doClick);
        waitFor(() -> !dialog[0].isShowing());
        return text;
    }

    static Component find(Container container, Class type) {
        for (Component c : container.getComponents()) {
            Component found = type.isInstance(c) ? c : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 600) {
                throw new IllegalStateException("waited 60 s in vain");
            }
            sleep(100);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
