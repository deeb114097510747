/*
 * Extracts every entry of a zip file under a target folder, keeping each entry's relative path,
 * and returns the number of uncompressed bytes written. The constructor only records the paths and
 * creates the target folder; extraction happens only when unzip() is called.
 */
package com.melvolio.utils.MyDownloadProgressBar;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
    private String _zipFile;
    private String _location;
    private int currentEntry = 0;

    public UnzipUtil(String zipFile, String location) {
        _zipFile = zipFile;
        _location = location;

        _dirChecker("");
    }

    /**
     * Any exception, including an entry outside the location, is logged and stops extraction, but
     * the bytes counted up to that point are still returned.
     */
    public int unzip() {
        int totalSize = 0;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(_zipFile))) {
            ZipEntry ze;

            while ((ze = zin.getNextEntry()) != null) {
                // Paths are joined by concatenation, so _location must end with a separator.
                checkInsideLocation(new File(_location + ze.getName()));
                if (ze.isDirectory()) {
                    _dirChecker(ze.getName());
                } else {
                    new File(_location + ze.getName()).getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(_location + ze.getName());
                    byte[] buffer = new byte[8192];
                    int size = 0;
                    while ((size = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, size);
                        totalSize += size;
                    }
                    fout.close();
                    zin.closeEntry();
                }

                currentEntry++;
            }
            Log.d("Unzip", "Unzipping complete. path :  " + _zipFile);
            return totalSize;
        } catch (Exception e) {
            Log.i("DREG", "UnzipUtil Exception");
        }
        return totalSize;
    }

    /**
     * Applies the same canonical-path rule as UnZipper.checkInsideFolder, checked against
     * _location.
     */
    private void checkInsideLocation(File target) throws IOException {
        String basePath = new File(_location).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + target);
        }
    }

    /**
     * Creates _location + dir and any missing parents; an empty dir creates _location itself.
     */
    private void _dirChecker(String dir) {
        File f = new File(_location + dir);

        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
