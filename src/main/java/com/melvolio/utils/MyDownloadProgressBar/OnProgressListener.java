/*
 * Callbacks for the two stages, download then unzip, called on the UI thread by DatabaseDownloader
 * and UnZipper.
 */
package com.melvolio.utils.MyDownloadProgressBar;

public interface OnProgressListener {
    // download section ...
    public void startDownload();

    public void downloadProgress(int progress, double fileSize);

    public void downloadSuccess();

    public void downloadError(String message);

    // unzip section ...
    public void unZipStart();

    public void unZipSuccess();

    public void unZipError(String message);
}
