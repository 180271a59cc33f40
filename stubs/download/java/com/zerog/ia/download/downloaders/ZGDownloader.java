package com.zerog.ia.download.downloaders;

import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.dialogs.ProgressDialog;
import com.zerog.ia.download.downloaders.macosx.ExecuteMacOSXInstaller;
import com.zerog.ia.download.utility.DiskSpaceCheckForDownload;
import com.zerog.ia.download.utility.Gestalt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;

/**
 * Stand-in for the web-install runtime's ZGDownloader (not in the repository), started by
 * DiskSpaceCheckForDownload once the space is there. It copies the download into the destination
 * file from the stream the check left open (DiskSpaceCheckForDownload.input), re-creating the
 * folder the check removed with its placeholder, then starts the installer. A file already there
 * at full length is not copied again; a missing stream (the URL did not answer with the file)
 * fails the download as a failed copy does. Cancel in the ProgressDialog, or a TimeoutListener,
 * closes the stream and stops the copy.
 */
public class ZGDownloader extends FileDownloader implements Observer {

    private WebInstallerApplet applet;
    private ProgressDialog progressDialog;
    private File fileDestination;

    public ZGDownloader(WebInstallerApplet applet, ProgressDialog progressDialog) {
        this.applet = applet;
        this.progressDialog = progressDialog;
        progressDialog.addObserver(this);
    }

    public void setFileDestination(File file) {
        fileDestination = file;
    }

    public File getFileDestination() {
        return fileDestination;
    }

    public void run() {
        InputStream in = DiskSpaceCheckForDownload.input;
        long length = DiskSpaceCheckForDownload.contentLength;
        boolean complete;
        if (fileDestination.exists() && fileDestination.length() == length) {
            // The check found it and already shows "Starting Installer".
            System.err.println("ZGDownloader: " + fileDestination + " is already complete");
            closeInput();
            complete = true;
            fireDownloadFinished(true);
        } else {
            fileDestination.getAbsoluteFile().getParentFile().mkdirs();
            complete = copy(in, fileDestination, length);
        }
        progressDialog.deleteObserver(this);
        if (complete) {
            startInstaller();
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
            }
        }
        progressDialog.setVisible(false);
        progressDialog.dispose();
        if (!complete) {
            applet.downloadStopped();
        }
    }

    public void stopDownload() {
        super.stopDownload();
        closeInput();
    }

    /** The user pressed Cancel in the ProgressDialog. */
    public void update(Observable o, Object arg) {
        System.err.println("ZGDownloader: download cancelled");
        stopDownload();
    }

    private void closeInput() {
        try {
            if (DiskSpaceCheckForDownload.input != null) {
                DiskSpaceCheckForDownload.input.close();
            }
        } catch (IOException e) {
        }
    }

    private void startInstaller() {
        try {
            if (Gestalt.getPlatform() == Gestalt.MAC_OS_X_PLATFORM) {
                ExecuteMacOSXInstaller.execute(fileDestination);
            } else if (Gestalt.isAbleToExecuteFiles()) {
                Runtime.getRuntime().exec(new String[] { fileDestination.getAbsolutePath() });
            } else {
                System.err.println("ZGDownloader: this VM may not run programs; the installer is " + fileDestination);
            }
        } catch (IOException e) {
            System.err.println("ZGDownloader: the installer did not start: " + e);
        }
    }
}
