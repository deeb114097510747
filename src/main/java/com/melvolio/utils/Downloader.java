/*
 * Fetches one file over HTTP into the audio folder that FileUtils supplies, and reports progress
 * on the adapter's shared progress dialog. The caller gets back null when the download succeeds,
 * or an error text when it fails. The connection is released on every path. A failed attempt
 * deletes the partial file, so FileUtils.fileExists only sees complete downloads.
 */
package com.melvolio.utils;

import android.content.Context;
import android.util.Log;

import com.selteria.bangla.ViewPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    /**
     * Downloads url into FileUtils.getAppDataDir() + fileName, showing its progress on the
     * adapter's progress dialog. Returns null on success, else the error's message; a failed
     * download leaves no file behind.
     */
    public static String downloadFile(String tag, String fileName, String url, Context context) {
        File file = new File(FileUtils.getAppDataDir() + fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 is turned into an IOException, so it takes the same
            // cleanup path as a broken stream.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, and the progress updates below are then
            // skipped.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    if (length > 0 && ViewPagerAdapter.progressDialog != null) {
                        // total is a long, so total * 100 cannot overflow on large files; for
                        // example, 500 bytes of 2000 gives 500 * 100 / 2000 = 25 percent.
                        ViewPagerAdapter.progressDialog.setProgress((int) (total * 100 / length));
                    }
                }
            } finally {
                output.close();
                input.close();
            }
            return null;
        } catch (IOException e) {
            Log.e(tag, "Download failed: " + url, e);
            // This runs whether or not the file was ever created; it removes any partly written
            // bytes.
            file.delete();
            // Concatenating with "" turns a null message into the text "null", so a failure never
            // returns null and callers can tell it from success.
            return "" + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
