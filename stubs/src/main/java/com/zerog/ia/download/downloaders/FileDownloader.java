package com.zerog.ia.download.downloaders;

import com.zerog.ia.download.outputListeners.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Stand-in for the web-install runtime's downloader base class (not in the repository): a thread
 * that fetches one URL and reports to its download listeners.
 */
public abstract class FileDownloader extends Thread {

    protected URL fileToDownload;
    protected Vector listeners = new Vector();
    protected volatile boolean stopped = false;

    public void setFileToDownload(URL url) {
        fileToDownload = url;
    }

    public void addDownloadListener(DownloadListener listener) {
        listeners.addElement(listener);
    }

    /** Gives up the download; the copy ends at once. */
    public void stopDownload() {
        stopped = true;
    }

    /**
     * Copies the stream into the file and tells the listeners; an incomplete file is deleted, and
     * a missing stream (null) fails the copy. Returns whether all bytes arrived.
     */
    protected boolean copy(InputStream in, File destination, long length) {
        fireDownloadStarted(length);
        long done = 0;
        try {
            if (in == null) {
                throw new IOException("no stream to copy from");
            }
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                while (!stopped && (length < 0 || done < length)) {
                    // Of a known length, only what has arrived is read, so that closing the
                    // stream from another thread does not wait for a stalled read.
                    if (length >= 0 && in.available() == 0) {
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                    int n = in.read(buffer);
                    if (n == -1) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    fireBytesDownloaded(done, length);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            if (!stopped) {
                System.err.println("FileDownloader: " + e);
            }
        }
        boolean complete = in != null && !stopped && (length < 0 || done == length);
        if (!complete) {
            destination.delete();
        }
        System.err.println("FileDownloader: " + done + " bytes to " + destination + (complete ? "" : ", incomplete"));
        fireDownloadFinished(complete);
        return complete;
    }

    protected void fireDownloadStarted(long length) {
        for (int i = 0; i < listeners.size(); i++) {
            ((DownloadListener) listeners.elementAt(i)).downloadStarted(this, length);
        }
    }

    protected void fireBytesDownloaded(long done, long length) {
        for (int i = 0; i < listeners.size(); i++) {
            ((DownloadListener) listeners.elementAt(i)).bytesDownloaded(this, done, length);
        }
    }

    protected void fireDownloadFinished(boolean complete) {
        for (int i = 0; i < listeners.size(); i++) {
            ((DownloadListener) listeners.elementAt(i)).downloadFinished(this, complete);
        }
    }
}
