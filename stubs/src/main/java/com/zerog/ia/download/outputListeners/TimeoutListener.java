package com.zerog.ia.download.outputListeners;

import com.zerog.ia.download.downloaders.FileDownloader;

/**
 * Stand-in for the web-install runtime's TimeoutListener (not in the repository): gives up a
 * download that receives nothing for the given number of milliseconds.
 */
public class TimeoutListener implements DownloadListener, Runnable {

    private FileDownloader downloader;
    private long timeout;
    private volatile long lastActivity;
    private volatile boolean finished = false;

    public TimeoutListener(FileDownloader downloader, long timeout) {
        this.downloader = downloader;
        this.timeout = timeout;
    }

    public void downloadStarted(FileDownloader d, long length) {
        lastActivity = System.currentTimeMillis();
        Thread watch = new Thread(this, "download timeout");
        watch.setDaemon(true);
        watch.start();
    }

    public void bytesDownloaded(FileDownloader d, long done, long length) {
        lastActivity = System.currentTimeMillis();
    }

    public void downloadFinished(FileDownloader d, boolean complete) {
        finished = true;
    }

    public void run() {
        while (!finished) {
            try {
                Thread.sleep(Math.min(timeout, 500L));
            } catch (InterruptedException e) {
                return;
            }
            if (!finished && System.currentTimeMillis() - lastActivity >= timeout) {
                System.err.println("TimeoutListener: nothing received for " + timeout + " ms, giving up the download");
                finished = true;
                downloader.stopDownload();
            }
        }
    }
}
