package com.zerog.ia.download.outputListeners;

import com.zerog.ia.download.dialogs.ProgressDialog;
import com.zerog.ia.download.downloaders.FileDownloader;
import com.zerog.ia.download.downloaders.ZGDownloader;

import java.io.File;

/**
 * Stand-in for the web-install runtime's GUIDownloadListener (not in the repository): shows a
 * ZGDownloader's copy in the ProgressDialog, switching it to download mode when the copy begins,
 * moving the bar, and switching to start-installer mode when all bytes are in.
 */
public class GUIDownloadListener implements DownloadListener {

    private ZGDownloader downloader;
    private ProgressDialog progressDialog;

    public GUIDownloadListener(ZGDownloader downloader, ProgressDialog progressDialog) {
        this.downloader = downloader;
        this.progressDialog = progressDialog;
    }

    public void downloadStarted(FileDownloader d, long length) {
        File file = downloader.getFileDestination();
        progressDialog.setProgressDialogText(ProgressDialog.MODE_DOWNLOAD, file.getName(), file.toString());
        progressDialog.setPercentDone(0);
        progressDialog.pack();
    }

    public void bytesDownloaded(FileDownloader d, long done, long length) {
        if (length > 0) {
            progressDialog.setPercentDone((int) (done * 100 / length));
        }
    }

    public void downloadFinished(FileDownloader d, boolean complete) {
        if (complete) {
            progressDialog.setProgressDialogText(ProgressDialog.MODE_START_INSTALLER, null, downloader.getFileDestination().toString());
            progressDialog.pack();
        }
    }
}
