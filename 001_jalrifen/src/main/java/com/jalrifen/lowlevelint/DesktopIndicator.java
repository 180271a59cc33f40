/*
 * Wraps a native indicator library. initialize loads the library, and loadImage and freeImage
 * manage int image handles. show and update pass the stored image handle and tooltip to
 * nativeEnable, and hide calls nativeDisable. Each native call catches UnsatisfiedLinkError, so if
 * initialize has not succeeded these methods do nothing, print a debug line or return -1.
 * fireClicked passes clicks to the registered listeners.
 */
package com.jalrifen.lowlevelint;

import com.jalrifen.provider.discovery.CimInitializer;

import java.util.Enumeration;
import java.util.Vector;

public class DesktopIndicator {
    /**
     * Vector is synchronized, so add and remove need no extra locking, and fireClicked iterates a
     * copy.
     */
    private Vector listeners = new Vector();
    private int handler = 0;
    private int image;
    private String tooltip;

    public DesktopIndicator() {
    }


    public DesktopIndicator(int image, String tooltip) {
        this.image = image;
        this.tooltip = tooltip;
    }


    public void addDesktopIndicatorListener(DesktopIndicatorListener listener) {
        listeners.addElement(listener);
    }


    /**
     * Disables the native indicator when the collector finalizes this object.
     */
    protected void finalize() {
        hide();
    }


    public void fireClicked() {
        // Iterating a clone lets a listener add or remove listeners inside its callback without
        // changing this pass.
        Vector listenersClone = (Vector) listeners.clone();
        Enumeration e = listenersClone.elements();
        while (e.hasMoreElements()) {
            DesktopIndicatorListener listener = (DesktopIndicatorListener) e.nextElement();
            listener.onDesktopIndicatorClicked(this);
        }
    }


    /**
     * Free an image. You can only free using this function graphical content
     * that was loaded for this indicator (\see loadImage).
     * @param image image to be freed, obtained by loadImage
     */
    public static void freeImage(int image) {
        try {
            nativeFreeImage(image);
        } catch (UnsatisfiedLinkError e) {
            if (CimInitializer.PrintDebug)
                System.out.println("Freeing of system tray icon image failed");
        }
    }


    public void hide() {
        try {
            nativeDisable();
        } catch (UnsatisfiedLinkError e) {

        }
    }


    /**
     * Try to load the shared library into process memory so that it can be used by this application.
     * @return true if success fuly loaded, false otherwise
     */
    public static boolean initialize() {
        try {
            // The name is mapped to the platform file, e.g. DesktopIndicator.dll on Windows or
            // libDesktopIndicator.so on Linux, and searched on java.library.path.
            System.loadLibrary("DesktopIndicator");
        }
        catch (UnsatisfiedLinkError x) {
            if (CimInitializer.PrintDebug) {
                System.out.println("java.library.path: " + System.getProperty("java.library.path"));
                System.out.println("Unable to find DesktopIndicator library: " + x);
            }
            return false;
        }
        return true;
    }


    public static int loadImage(String filename) {
        try {
            return nativeLoadImage(filename);
        } catch (UnsatisfiedLinkError e) {
            // -1 tells callers the native loader could not be linked, e.g. when initialize
            // returned false.
            return -1;
        }
    }


    native private void nativeDisable() throws UnsatisfiedLinkError;


    native private void nativeEnable(int image, String tooltip) throws UnsatisfiedLinkError;


    native private static void nativeFreeImage(int image) throws UnsatisfiedLinkError;


    native private static int nativeLoadImage(String filename) throws UnsatisfiedLinkError;


    public void removeDesktopIndicatorListener(DesktopIndicatorListener listener) {
        listeners.removeElement(listener);
    }


    /**
     * With the no-argument constructor the stored image is 0 and the tooltip null until update
     * sets them.
     */
    public void show() {
        try {
            nativeEnable(image, tooltip);
        } catch (UnsatisfiedLinkError e) {
        }

    }


    public void update(int image, String tooltip) {
        // Fields are stored before the native call, so a later show reuses these values even if
        // this call fails.
        this.image = image;
        this.tooltip = tooltip;
        try {
            nativeEnable(image, tooltip);
        }
        catch (UnsatisfiedLinkError e) {
            if (CimInitializer.PrintDebug)
                System.out.println("Update of system tray icon image failed");
        }
    }
}
