/*
 * Extracts the downloaded zip on a background thread into the database folder and reports unzip
 * start, success or error to the same OnProgressListener the downloader used. onPreExecute deletes
 * any old .db file, doInBackground runs unzipDatabase, and onPostExecute reports the result and,
 * on success, deletes the zip. Errors inside the extraction are not thrown out of the task;
 * passErrorMessage records them in fields that onPostExecute reads.
 */
package com.melvolio.utils.MyDownloadProgressBar;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnZipper extends AsyncTask<String, Integer, Long> {
    private String unzipFolder;
    private String fileName;

    private String databaseName;

    /**
     * Set to false by passErrorMessage. Several errors can occur in one run, and errMessage keeps
     * only the last.
     */
    private boolean isUnZipSuccess = true;

    private String errMessage = "";

    private OnProgressListener onProgressListener;

    public UnZipper(String fileName,
                    String databaseName,
                    String unzipFolder,
                    OnProgressListener onProgressListener) {
        super();

        this.fileName = fileName;
        this.databaseName = databaseName;
        this.unzipFolder = unzipFolder;
        this.onProgressListener = onProgressListener;
    }

    @Override
    protected Long doInBackground(String... params) {
        unzipDatabase(this.fileName, this.unzipFolder);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.d("Unzip", "File Name:  " + this.databaseName);

        // unzipFolder is joined without a separator, so it must end with one; for example,
        // "/files/" and "main" give "/files/main.db".
        String dbName = this.unzipFolder + this.databaseName + ".db";
        File databaseFile = new File(dbName);
        if (databaseFile.exists())
            databaseFile.delete();

        this.onProgressListener.unZipStart();
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);

        if (isUnZipSuccess) {
            this.onProgressListener.unZipSuccess();

            // This matches the zip path ZipDataDownloader builds, rootFolder + DB_NAME + ".zip". A
            // failed unzip leaves the zip in place.
            File zipFile = new File(this.unzipFolder + this.databaseName + ".zip");
            if (zipFile.exists()) {
                zipFile.delete();
            }
        } else {
            this.onProgressListener.unZipError(errMessage);
        }

    }

    private void unzipDatabase(String filePath, String unzipFolder) {
        // Only an archive whose path ends in audio-image.zip gets this first pass, which extracts
        // every entry under unzipFolder with its own relative path. The second pass below runs for
        // all archives.
        if (filePath.endsWith("audio-image.zip")) {
            File zipFile = new File(filePath);

            try {
                ZipFile archive = new ZipFile(zipFile);
                Enumeration<? extends ZipEntry> e = archive.entries();

                while (e.hasMoreElements()) {
                    ZipEntry entry = e.nextElement();
                    unzipEntry(archive, entry, unzipFolder);
                }
                archive.close();

                // the constructor creates the target folder
                new UnzipUtil(filePath, unzipFolder);
            } catch (Exception e) {
                passErrorMessage(e);
                e.printStackTrace();
            }
        }

        // every file entry is written to the database file
        try {
            InputStream inputStream;
            ZipInputStream zipInputStream;

            inputStream = new FileInputStream(filePath);

            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    // A directory entry that resolves outside unzipFolder throws here, which ends
                    // the whole second pass through the catch below.
                    checkInsideFolder(unzipFolder, new File(unzipFolder + zipEntry.getName()));
                    handleDirectory(unzipFolder, zipEntry.getName());
                } else {
                    // FileOutputStream truncates this one path on each file entry, so with several
                    // file entries the .db holds only the bytes of the last one.
                    String fullPath = unzipFolder + this.databaseName + ".db";

                    FileOutputStream fout = new FileOutputStream(fullPath);

                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fout);
                    byte[] buffer = new byte[1024];
                    int read = 0;

                    while ((read = zipInputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, read);
                    }

                    zipInputStream.closeEntry();
                    bufferedOutputStream.close();
                    fout.close();
                }
            }

            zipInputStream.close();
            Log.d("Unzip", "Unzipping complete. path :  " + unzipFolder);
        } catch (Exception e) {
            passErrorMessage(e);
            e.printStackTrace();
        }


    }

    private void passErrorMessage(Exception e) {
        isUnZipSuccess = false;
        errMessage = "" + e.getMessage();
    }

    private void handleDirectory(String destinationPath, String dir) {
        File file = new File(destinationPath + dir);
        if (!file.isDirectory())
            file.mkdirs();
    }

    /**
     * Any exception, including a failed outside-folder check or a failed mkdirs, is caught here
     * and recorded, so the first-pass loop moves on to the next entry.
     */
    private void unzipEntry(ZipFile zipfile, ZipEntry entry,
                            String outputDir) throws IOException {
        try {

            if (entry.isDirectory()) {
                File dir = new File(outputDir, entry.getName());
                checkInsideFolder(outputDir, dir);
                createDir(dir);
                return;
            }

            File outputFile = new File(outputDir, entry.getName());
            checkInsideFolder(outputDir, outputFile);
            if (!outputFile.getParentFile().exists()) {
                createDir(outputFile.getParentFile());
            }

            BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            passErrorMessage(e);
        }
    }

    /**
     * Compares canonical paths so that ".." parts and links are resolved first. For example,
     * folder /files/out and entry ../x resolve to /files/x, which neither equals /files/out nor
     * starts with /files/out/, so it throws. The separator on the prefix also rejects
     * /files/outside.
     */
    private static void checkInsideFolder(String folder, File target) throws IOException {
        String basePath = new File(folder).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + target);
        }
    }

    /**
     * Returns quietly if the directory already exists, and throws an unchecked exception when
     * mkdirs fails.
     */
    private void createDir(File dir) {
        if (dir.exists()) {
            return;
        }
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

}
