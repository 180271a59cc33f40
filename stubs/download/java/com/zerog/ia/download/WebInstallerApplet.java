package com.zerog.ia.download;

import com.zerog.ia.download.shared.DownloadContext;
import com.zerog.ia.download.utility.AppletResourceBundle;

import java.awt.Frame;

/**
 * Stand-in for the web-install applet (not in the repository) that the download library was made
 * for; a plain DownloadContext, not an Applet. The program that plays the applet's part creates it
 * and hands it to the dialogs and to DiskSpaceCheckForDownload. It gives the dialogs their owner
 * frame, the trouble e-mail address and whether a trouble report may be e-mailed, records
 * downloadStopped(), and registers the OK and Cancel button texts that the dialogs read under its
 * class name.
 */
public class WebInstallerApplet implements DownloadContext {

    private Frame parentFrame;
    private String troubleEmailAddress;
    private boolean allowingEmailToBeSent;
    private volatile boolean downloadStopped = false;

    public WebInstallerApplet(Frame parentFrame, String troubleEmailAddress, boolean allowingEmailToBeSent) {
        this.parentFrame = parentFrame;
        this.troubleEmailAddress = troubleEmailAddress;
        this.allowingEmailToBeSent = allowingEmailToBeSent;
    }

    public Frame getParentFrame() {
        return parentFrame;
    }

    public String getTroubleEmailAddress() {
        return troubleEmailAddress;
    }

    public boolean isAllowingEmailToBeSent() {
        return allowingEmailToBeSent;
    }

    /** Called when the disk-space check fails or the user cancels. */
    public void downloadStopped() {
        System.err.println("WebInstallerApplet: download stopped");
        downloadStopped = true;
    }

    public boolean isDownloadStopped() {
        return downloadStopped;
    }

    static {
        AppletResourceBundle.setDefaultLocalizedString(WebInstallerApplet.class, ".Button.OK", "OK");
        AppletResourceBundle.setDefaultLocalizedString(WebInstallerApplet.class, ".Button.Cancel", "Cancel");
    }
}
