package com.zerog.ia.download.downloaders;

import com.zerog.ia.download.WebInstallerApplet;

import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Stand-in for the web-install runtime's BrowserDownloader (not in the repository), the fallback
 * after a failed disk-space check. It does what the browser would: asks where to save the download
 * (a save dialog that opens in java.io.tmpdir with the URL's file name) and fetches the URL into
 * the chosen file.
 */
public class BrowserDownloader extends FileDownloader {

    private WebInstallerApplet applet;

    public BrowserDownloader(WebInstallerApplet applet) {
        this.applet = applet;
    }

    public void run() {
        String path = fileToDownload.getPath();
        FileDialog saveDialog = new FileDialog(applet.getParentFrame(), "Save installer as", FileDialog.SAVE);
        saveDialog.setDirectory(System.getProperty("java.io.tmpdir"));
        saveDialog.setFile(path.substring(path.lastIndexOf('/') + 1));
        saveDialog.show();
        if (saveDialog.getFile() == null) {
            System.err.println("BrowserDownloader: not saved");
            return;
        }
        File destination = new File(saveDialog.getDirectory(), saveDialog.getFile());
        try {
            URLConnection connection = fileToDownload.openConnection();
            copy(connection.getInputStream(), destination, connection.getContentLength());
        } catch (IOException e) {
            System.err.println("BrowserDownloader: " + e);
        }
    }
}
