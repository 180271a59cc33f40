package com.jalrifen.lowlevelint;

import com.jalrifen.provider.discovery.CimInitializer;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Owns the tray icon's lifetime. It registers the shared listener, blocks until
 * notifyDesktopListener, then unregisters and frees both icon images.
 */
public class DesktopIndicatorLoader extends Thread implements DesktopIndicatorListener {

    private DesktopIndicator indicator;
    /**
     * Shared monitor for wait/notify. setListener must be called before run or
     * notifyDesktopListener, otherwise synchronizing on null throws NullPointerException.
     */
    static DesktopIndicatorLoader listener;
    /** Set under the listener monitor once notifyDesktopListener has run. */
    private static boolean listenerNotified;
    int goodCIM;
    int badCIM;
    private javax.swing.JOptionPane jOptionPane1 = new javax.swing.JOptionPane();


    /** Creates DesktopIndicatorLoader Object */
    public DesktopIndicatorLoader() {
    }


    /** This method should respond to any clicks on surrogate window */
    public void onDesktopIndicatorClicked(DesktopIndicator source) {
        this.indicator = source;
        // A new dialog opens only after the previous one was dismissed, so repeated clicks do not
        // stack dialogs.
        if (CimInitializer.DiscThread.getPopUpDismissed())
            showCIMStatusPopUp(CimInitializer.DiscThread.getCIMStatus());
    }


    /** Waits for user to interact with the system tray icon */
    public void run() {
        DesktopIndicator.initialize();
        indicator = new DesktopIndicator();

        indicator.addDesktopIndicatorListener(listener);

        try {
            synchronized (listener) {
                // Waits on the same object that notifyDesktopListener notifies, until it has
                // run. An interrupt goes on to cleanup.
                while (!listenerNotified)
                    listener.wait();
            }
        }
        catch (InterruptedException x) {
        }
        indicator.removeDesktopIndicatorListener(listener);
        indicator.freeImage(goodCIM);
        indicator.freeImage(badCIM);
    }


    /**
     * Sets the shared static listener object, which is used for the
     * notify and wait mechanism.
     *
     * @param dtit Object of this class. Used notify and wait mechanism.
     *
     */
    public synchronized void setListener(DesktopIndicatorLoader dtit) {
        this.listener = dtit;
    }


    /**
     * @return the DesktopIndicator instance created or last clicked in this thread.
     *
     */
    public DesktopIndicator getIndicatorObject() {
        return indicator;
    }


    /**
     * This return the cim handle to the caller.
     *
     * @return badCIM the cim handle of the icon which would be displayed.
     *
     */
    public int getBadCimHandle() {
        return badCIM;
    }


    /**
     * This return the cim handle to the caller.
     *
     * @return goodCIM the cim handle of the icon which would be displayed.
     *
     */
    public int getGoodCimHandle() {
        return goodCIM;
    }


    public void showCIMStatusPopUp(String cimStatus) {
        // Cleared before the dialog and set again after it, because showMessageDialog blocks until
        // the user closes it.
        CimInitializer.DiscThread.setPopUpDismissed(false);

        // cimStatus must not be null. UNKNOWN and ERROR show the same warning; any other value
        // shows no dialog, but the flags are still updated.
        if (cimStatus.equals("UNKNOWN"))
            JOptionPane.showMessageDialog(jOptionPane1, "Warning: Potential error detected in one or more hard drives.\n" + "Please check the LSI CIMBrowser utility in the Programs folder for additional details.", "CIM Status", javax.swing.JOptionPane.WARNING_MESSAGE);
        else if (cimStatus.equals("ERROR"))
            JOptionPane.showMessageDialog(jOptionPane1, "Warning: Potential error detected in one or more hard drives.\n" + "Please check the LSI CIMBrowser utility in the Programs folder for additional details.", "CIM Status", javax.swing.JOptionPane.WARNING_MESSAGE);
        else if (cimStatus.equals("OK"))
            JOptionPane.showMessageDialog(jOptionPane1, "All devices associated with the system are found to be in good status.", "CIM Status", javax.swing.JOptionPane.INFORMATION_MESSAGE);


        // getCachedStatus must not return null here.
        if (!CimInitializer.DiscThread.getCachedStatus().equalsIgnoreCase("None")) {
            CimInitializer.DiscThread.setStatus(true);
        }

        CimInitializer.DiscThread.setPopUpDismissed(true);
    }


    public static void notifyDesktopListener() {
        synchronized (listener) {
            if (CimInitializer.PrintDebug)
                System.out.println("Notifying the desktop listener...");
            listenerNotified = true;
            listener.notifyAll();
        }
    }


    /**
     * The good cim icon file is loaded from the current directory. The loadImage
     * method of the DesktopIndicator class is invoked and the handle to it is
     * stored in goodCIM. File.separator is used so that the path works on any OS.
     */
    public void setGoodCimHandle() {
        // Resolved against the process working directory, not the class path.
        String fileName = "." + File.separator + "goodCIM.ico";

        goodCIM = DesktopIndicator.loadImage(fileName);


        // On failure goodCIM stays -1, and getGoodCimHandle returns it as is.
        if (goodCIM == -1) {
            if (CimInitializer.PrintDebug)
                System.out.println("Could not load the image file \"Good CIM Icon\" ");

            return;
        }
    }


    public void setBadCimHandle() {
        String fileName = "." + File.separator + "badCIM.ico";
        badCIM = DesktopIndicator.loadImage(fileName);


        if (badCIM == -1) {

            if (CimInitializer.PrintDebug)
                System.out.println("Could not load the image file \"Bad CIM Icon\" ");
            return;
        }
    }
}
