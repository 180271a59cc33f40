package com.zerog.ia.download.outputListeners;

import com.zerog.ia.download.downloaders.FileDownloader;

/**
 * Stand-in for the web-install runtime's download listener type (not in the repository), the type
 * that TimeoutListener and GUIDownloadListener are both added to a FileDownloader as.
 */
public interface DownloadListener {

    /** The copy begins; length is the expected size in bytes, or -1 when unknown. */
    void downloadStarted(FileDownloader downloader, long length);

    void bytesDownloaded(FileDownloader downloader, long done, long length);

    /** The copy is over: complete, or given up, cancelled or failed. */
    void downloadFinished(FileDownloader downloader, boolean complete);
}
