/*
 * Prepares the database folder and starts the download-then-unzip chain for one database zip. It
 * keeps the running DatabaseDownloader so that it can be cancelled.
 */
package com.melvolio.utils.MyDownloadProgressBar;

import android.os.AsyncTask;

import java.io.File;

public class ZipDataDownloader {
    private String rootFolder;

    private DatabaseDownloader databaseDownloader;

    private OnProgressListener onProgressListener;

    private String DB_NAME;

    private String DB_BASE_URL;

    public ZipDataDownloader(String rootFolder, String DB_NAME, String DB_BASE_URL, OnProgressListener onProgressListener) {
        this.rootFolder = rootFolder;
        this.DB_NAME = DB_NAME;
        this.DB_BASE_URL = DB_BASE_URL;
        this.onProgressListener = onProgressListener;
    }

    public void startDownload() {
        // rootFolder is joined by concatenation, so it must end with a separator; dbFileName is
        // used only to find the -shm and -wal files.
        String zipFileName = this.rootFolder + DB_NAME + ".zip";
        String dbFileName = this.rootFolder + DB_NAME + ".db";

        File downloadZipFile = new File(zipFileName);
        // The -shm and -wal names are SQLite's write-ahead-log side files for the .db; the .db
        // itself is deleted later, in UnZipper.onPreExecute.
        File dbShmFile = new File(dbFileName + "-shm");
        File dbWalFile = new File(dbFileName + "-wal");

        if (downloadZipFile.exists())
            downloadZipFile.delete();

        if (dbShmFile.exists())
            dbShmFile.delete();

        if (dbWalFile.exists())
            dbWalFile.delete();

        // The remote file name is always dua.zip whatever DB_NAME is; only the local file names
        // use DB_NAME.
        String downloadUrl = this.DB_BASE_URL + "dua.zip";

        File rootDir = new File(this.rootFolder);
        if (!rootDir.exists())
            rootDir.mkdirs();

        this.databaseDownloader = new DatabaseDownloader(downloadUrl,
                this.rootFolder + DB_NAME + ".zip",
                this.rootFolder,
                this.DB_NAME,
                this.onProgressListener);

        this.databaseDownloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * cancel(true) interrupts the thread and the downloader stops before its next read, reporting
     * downloadError; an unzip already started is not cancelled.
     */
    public void cancelDownload() {
        if (this.databaseDownloader != null) {
            this.databaseDownloader.cancel(true);
        }
    }

}
