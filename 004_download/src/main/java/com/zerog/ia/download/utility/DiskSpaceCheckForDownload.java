/*
 * Checks that a download will fit on disk. It asks the URL for the download's size, writes a
 * placeholder file of that size at the destination, then deletes it. Afterwards run either starts
 * a ZGDownloader into the same file or, on failure, shows an error dialog and starts a
 * BrowserDownloader fallback. update is called when the progress dialog notifies this observer; it
 * clears continueChecking, which stops the write loop, and closes the static input stream. At the
 * end, run reads that flag and treats the check as cancelled. contentLength and input are static,
 * so every instance shares them.
 */
package com.zerog.ia.download.utility;

import com.zerog.ia.download.WebInstallerApplet;
import com.zerog.ia.download.dialogs.ErrorDialog;
import com.zerog.ia.download.dialogs.ProgressDialog;
import com.zerog.ia.download.downloaders.BrowserDownloader;
import com.zerog.ia.download.downloaders.FileDownloader;
import com.zerog.ia.download.downloaders.ZGDownloader;
import com.zerog.ia.download.outputListeners.GUIDownloadListener;
import com.zerog.ia.download.outputListeners.TimeoutListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Observable;
import java.util.Observer;

import netscape.security.PrivilegeManager;

public class DiskSpaceCheckForDownload implements Runnable, Observer
{
    private URL urlSource;
    private File diskSpaceCheckFile;
    private ProgressDialog progressDialog;
    private WebInstallerApplet applet;
    /**
     * Byte count reported by the server, set by lengthOfDownloadFile. It is -1 when the server
     * does not give a length.
     */
    public static long contentLength;
    /**
     * Stream opened while fetching the length. It is kept so that update can close it on cancel.
     */
    public static volatile InputStream input;
    private boolean enoughDiskSpace;
    /**
     * Cleared by update on cancel. It is volatile so the write loop in run sees a change made from
     * another thread.
     */
    private volatile boolean continueChecking;
    /**
     * Set when the destination already holds a file of the expected size, which skips the
     * placeholder write.
     */
    private boolean fileAlreadyExists;
    
    public DiskSpaceCheckForDownload(final URL urlSource, final File diskSpaceCheckFile, final ProgressDialog progressDialog, final WebInstallerApplet applet) {
        this.urlSource = null;
        this.diskSpaceCheckFile = null;
        this.progressDialog = null;
        this.applet = null;
        this.enoughDiskSpace = false;
        this.continueChecking = true;
        this.fileAlreadyExists = false;
        this.urlSource = urlSource;
        this.diskSpaceCheckFile = diskSpaceCheckFile;
        this.progressDialog = progressDialog;
        this.applet = applet;
    }
    
    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        boolean errorOccurred = false;
        System.err.println("DiskSpaceCheck: beginning check for disk space availability...");
        // Requests the Netscape file access privilege when that security model is present, before
        // any file is touched.
        if (Gestalt.isNetscapeSecurityModelAvailable()) {
            PrivilegeManager.enablePrivilege(Gestalt.NETSCAPE_FILE_ACCESS);
        }
        // If the directories can't be created, the length is never fetched, so contentLength keeps
        // its earlier value (0 on first use). The code below still tries to write the file.
        if (!Util.makeLeadingDirectories(this.diskSpaceCheckFile)) {
            System.err.println(new StringBuffer().append("DiskSpaceCheck: failure to create download directories: '").append(this.diskSpaceCheckFile.toString()).append("'").toString());
        }
        else {
            System.err.println(new StringBuffer().append("DiskSpaceCheck: download directories created: '").append(this.diskSpaceCheckFile.toString()).append("'").toString());
            this.lengthOfDownloadFile();
            System.err.println(new StringBuffer().append("DiskSpaceCheck: space required for download: ").append(DiskSpaceCheckForDownload.contentLength).toString());
            // A file of matching size is taken as an earlier complete download. A missing file has
            // length 0, so a reported length of 0 also lands here.
            if (this.diskSpaceCheckFile.length() == DiskSpaceCheckForDownload.contentLength) {
                System.err.println("DiskSpaceCheck: Installer already present on machine (same size), aborting re-download");
                this.progressDialog.setProgressDialogText(0, null, this.diskSpaceCheckFile.toString());
                this.progressDialog.pack();
                this.progressDialog.show();
                this.fileAlreadyExists = true;
                this.enoughDiskSpace = true;
                this.continueChecking = true;
            }
        }
        if (!this.fileAlreadyExists) {
            System.err.println("DiskSpaceCheck: Installer not present on machine, downloading...");
            this.progressDialog.show();
            try {
                // Opening the stream creates or truncates the destination. A failure here is
                // reported as an error, not as a lack of space.
                fileOutputStream = new FileOutputStream(this.diskSpaceCheckFile);
                System.err.println("DiskSpaceCheck: FileOutputStream created");
            }
            catch (IOException e) {
                System.err.println("DiskSpaceCheck: FileOutputStream failed creation, unable to determine disk space availability");
                e.printStackTrace();
                fileOutputStream = null;
                this.enoughDiskSpace = false;
                errorOccurred = true;
            }
            if (fileOutputStream != null) {
                // fill a placeholder file of the download's size to prove the space is available
                final byte[] buffer = new byte[1024];
                long bytesWritten = 0L;
                int percentDone = 0;
                int newPercent = 0;
                try {
                    // Writes whole 1024-byte blocks, then the remainder. For a length of 2500, two
                    // blocks report 40% and 81%, then 452 bytes are written, so the bar reaches
                    // 100 only for multiples of 1024. A cancel stops the loop, but the remainder
                    // is still written and enoughDiskSpace still becomes true.
                    for (long block = 0L; block < DiskSpaceCheckForDownload.contentLength / 1024L && this.continueChecking; ++block) {
                        fileOutputStream.write(buffer, 0, 1024);
                        bytesWritten += 1024L;
                        newPercent = (int)(bytesWritten * 100L / DiskSpaceCheckForDownload.contentLength);
                        if (newPercent != percentDone) {
                            this.progressDialog.setPercentDone(newPercent);
                            percentDone = newPercent;
                        }
                    }
                    // With an unknown length of -1 the loop does not run and this write gets
                    // length -1, which throws, so the check reports too little space.
                    fileOutputStream.write(buffer, 0, (int)(DiskSpaceCheckForDownload.contentLength % 1024L));
                    this.enoughDiskSpace = true;
                }
                catch (Exception e) {
                    this.enoughDiskSpace = false;
                }
                finally {
                    // A failure to flush or close the stream also counts as too little space.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            fileOutputStream = null;
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        this.enoughDiskSpace = false;
                    }
                    // The placeholder is removed whether or not the write succeeded, so the real
                    // download later starts on an empty path.
                    int deleted = 0;
                    if (this.diskSpaceCheckFile.exists()) {
                        System.err.println(new StringBuffer().append("DiskSpaceCheck: attempting to delete disk space check file: ").append(this.diskSpaceCheckFile.toString()).toString());
                        deleted = (this.diskSpaceCheckFile.delete() ? 1 : 0);
                        if (deleted != 0) {
                            System.err.println("    - disk space check file deleted");
                        }
                    }
                    else {
                        System.err.println(new StringBuffer().append("DiskSpaceCheck: disk space check file: ").append(this.diskSpaceCheckFile.toString()).toString());
                        System.err.println("    - did not exist. There may not be enough disk space to continue");
                    }
                    // Uses the absolute path when the canonical one can't be resolved. Deleting
                    // the parent directory succeeds only if it is empty, so a directory that still
                    // holds other files stays.
                    File file = null;
                    try {
                        String path = this.diskSpaceCheckFile.getCanonicalPath();
                        if (path != null) {
                            path = new File(path).getParent();
                        }
                        if (path != null) {
                            file = new File(path);
                        }
                    }
                    catch (Exception e) {
                        String path = this.diskSpaceCheckFile.getAbsolutePath();
                        if (path != null) {
                            path = new File(path).getParent();
                        }
                        if (path != null) {
                            file = new File(path);
                        }
                    }
                    System.err.println(new StringBuffer().append("DiskSpaceCheck: attempting to delete parent directories: ").append(file.toString()).toString());
                    deleted = (file.delete() ? 1 : 0);
                    if (deleted != 0) {
                        System.err.println("    - disk space check file deleted");
                    }
                }
            }
        }
        // Unregisters from the dialog so later notifications from it no longer reach update, and
        // continueChecking keeps its current value.
        this.progressDialog.deleteObserver(this);
        if (this.continueChecking) {
            System.err.println("DiskSpaceCheck: confirming disk space availability results");
            // On failure the user sees an error dialog, the progress dialog is closed, and the URL
            // is handed to a BrowserDownloader. downloadStopped is called right after that
            // downloader starts. errorOccurred only chooses the dialog title.
            if (!this.hasEnoughDiskSpace()) {
                String title = null;
                String message = null;
                if (errorOccurred) {
                    System.err.println("DiskSpaceCheck: an error occurred attempting to verify disk space availability");
                    title = "An error occurred while determining available disk space.";
                    message = "Either write permissions do not exist on this volume or there\nmay not have been sufficient space to download the installer.\n\nYou will be asked to choose another location on your system\nin which to save the installer.  Once downloaded, the installer\nmay be run manually from the new location.";
                }
                else {
                    System.err.println("DiskSpaceCheck: insufficient disk space");
                    title = "Unable to verify disk space on this volume.";
                    message = "Either write permissions do not exist on this volume or there\nmay not have been sufficient space to download the installer.\n\nYou will be asked to choose another location on your system\nin which to save the installer.  Once downloaded, the installer\nmay be run manually from the new location.";
                }
                new ErrorDialog(this.applet.getParentFrame(), title, message, this.applet);
                this.progressDialog.setVisible(false);
                this.progressDialog.dispose();
                final FileDownloader fileDownloader = new BrowserDownloader(this.applet);
                fileDownloader.setFileToDownload(this.urlSource);
                fileDownloader.start();
                this.applet.downloadStopped();
            }
            else {
                System.err.println(new StringBuffer().append("DiskSpaceCheck: disk space okay (").append(this.continueChecking).append(",").append(this.progressDialog.isShowing()).append(")").toString());
                // The real download starts only if the dialog is still showing; otherwise nothing
                // more happens. The downloader gets a TimeoutListener built with 30000 and a GUI
                // listener bound to the same dialog, and it writes to the file the check used.
                if (this.continueChecking && this.progressDialog.isShowing()) {
                    System.err.println("DiskSpaceCheck: preparing downloader/executor object");
                    final FileDownloader zgDownloader = new ZGDownloader(this.applet, this.progressDialog);
                    zgDownloader.addDownloadListener(new TimeoutListener(zgDownloader, 30000L));
                    zgDownloader.addDownloadListener(new GUIDownloadListener((ZGDownloader)zgDownloader, this.progressDialog));
                    zgDownloader.setFileToDownload(this.urlSource);
                    ((ZGDownloader)zgDownloader).setFileDestination(this.diskSpaceCheckFile);
                    System.err.println(new StringBuffer().append("DiskSpaceCheck: destination file = '").append(this.diskSpaceCheckFile).append("'").toString());
                    System.err.println("DiskSpaceCheck: initiating downloader/executor object...");
                    zgDownloader.start();
                }
            }
        }
        else {
            System.err.println("DiskSpaceCheck: user has cancelled download/disk space checking");
            this.progressDialog.setVisible(false);
            this.progressDialog.dispose();
            this.applet.downloadStopped();
        }
    }
    
    /**
     * Opens the connection only to learn the size. The stream is left open and stored in input so
     * update can close it. Any exception while connecting is printed, and the length is then read
     * from the connection.
     */
    private void lengthOfDownloadFile() {
        URLConnection openConnection = null;
        try {
            openConnection = this.urlSource.openConnection();
            openConnection.connect();
            DiskSpaceCheckForDownload.input = openConnection.getInputStream();
        }
        catch (Exception e) {
            System.err.println("DiskSpaceCheck.lengthOfDownloadFile():  exception establishing URL connection");
            e.printStackTrace();
        }
        DiskSpaceCheckForDownload.contentLength = openConnection.getContentLength();
    }
    
    /**
     * True after the placeholder write and close finished without an exception, or when the
     * destination already matched the size.
     */
    public boolean hasEnoughDiskSpace() {
        return this.enoughDiskSpace;
    }
    
    /**
     * Observer callback that treats any notification, whatever its argument, as a cancel. It
     * clears continueChecking, which ends the write loop early, and closes input. A failure to
     * close is only printed.
     */
    public void update(final Observable observable, final Object arg) {
        this.continueChecking = false;
        System.err.println("DiskSpaceCheck: cancelling disk space check on user request.");
        try {
            if (DiskSpaceCheckForDownload.input != null) {
                DiskSpaceCheckForDownload.input.close();
            }
            System.err.println("DiskSpaceCheck: streams have been closed");
        }
        catch (Exception e) {
            System.err.println("DiskSpaceCheck: exception while attempting to close streams");
            e.printStackTrace();
        }
    }
}
