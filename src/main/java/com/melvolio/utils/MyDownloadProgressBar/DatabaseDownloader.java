/*
 * Downloads one file from a URL to a local path on a background thread and reports start, percent
 * progress, success or error to an OnProgressListener. The listener calls come from AsyncTask's
 * UI-thread hooks. A successful run then starts an UnZipper with the same file path, database
 * name, folder and listener, so download and unzip run as one chain. Any exception during the
 * transfer deletes the partial file and is reported as a download error, while a cancel is
 * reported through onCancelled instead.
 */
package com.melvolio.utils.MyDownloadProgressBar;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DatabaseDownloader extends AsyncTask<String, Integer, String> {
    private String downloadUrl;

    /**
     * Content length in bytes as reported by the server, or -1 when it is unknown; it is passed
     * along with every progress update.
     */
    private double fileSize;

    private String fileName;

    private String databaseName;

    private String unzipFolder;

    /**
     * Starts true and is cleared only by the early-cancel path or by serverNotResponding;
     * onPostExecute reads it to choose between success and error.
     */
    private boolean isDownloadSuccess = true;

    private String errMessage = "";

    private OnProgressListener onProgressListener;

    public DatabaseDownloader(String downloadUrl,
                              String fileName,
                              String unzipFolder,
                              String databaseName,
                              OnProgressListener onProgressListener) {
        super();

        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.unzipFolder = unzipFolder;
        this.databaseName = databaseName;
        this.onProgressListener = onProgressListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.onProgressListener.startDownload();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            int count;

            // This connection is used only to read the content length; the bytes themselves are
            // read through a second stream opened from the same URL below.
            URL url = new URL(this.downloadUrl);
            URLConnection connection = url.openConnection();
            connection.connect();

            // this will be useful so that you can show a typical 0-100%
            // progress bar
            int fileLength = connection.getContentLength();
            this.fileSize = fileLength;

            // Cancellation is checked here, before any bytes are read, and again before each read
            // in the loop below.
            if (isCancelled()) {
                isDownloadSuccess = false;
                errMessage = "User Cancel Download";
                publishProgress(100);
                return null;
            }

            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(fileName);

            byte data[] = new byte[1024];
            long total = 0;
            // isCancelled() is checked before each read, so a cancel ends the loop after the
            // current 1 KB block, and the file written so far is then flushed and closed.
            while (!isCancelled() && (count = input.read(data)) != -1) {
                total += count;
                // If the server sends no Content-Length (-1) or a length of 0, progress is -1 and
                // is not published. Example: 512000 of 1024000 bytes gives 50.
                int progress = fileLength > 0 ? (int) (total * 100 / fileLength) : -1;
                // Only even percentages are published. Because the check runs after every 1 KB
                // read, the same value can be published several times: 30 passes, 31 does not.
                if (progress >= 0 && progress % 2 == 0) {
                    // publishing the progress....
                    publishProgress(progress);
                }

                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

        } catch (FileNotFoundException fileNotFoundException) {
            serverNotResponding(fileNotFoundException);
        } catch (MalformedURLException malformedURLException) {
            serverNotResponding(malformedURLException);
        } catch (IOException e) {
            serverNotResponding(e);
        } catch (Exception e) {
            serverNotResponding(e);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        this.onProgressListener.downloadProgress(progress[0], this.fileSize);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // The flag is still true here when the loop reached the end of the stream without an
        // exception.
        if (isDownloadSuccess) {
            this.onProgressListener.downloadSuccess();

            UnZipper unZipper = new UnZipper(this.fileName,
                    this.databaseName,
                    this.unzipFolder,
                    onProgressListener);

            // The unzip runs as its own task on the thread pool executor, after downloadSuccess
            // has already been called.
            unZipper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            this.onProgressListener.downloadError(errMessage);
        }
    }

    /**
     * A cancelled task skips onPostExecute, so the cancel is reported here.
     */
    @Override
    protected void onCancelled(String result) {
        this.onProgressListener.downloadError("User Cancel Download");
    }

    private void serverNotResponding(Exception e) {
        File downloadFile = new File(fileName);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }

        isDownloadSuccess = false;
        // Concatenating with an empty string turns a null message into the text "null" rather than
        // passing null to the listener.
        errMessage = "" + e.getMessage();

        e.printStackTrace();
    }

}
