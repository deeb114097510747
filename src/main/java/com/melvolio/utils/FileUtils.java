package com.melvolio.utils;

import com.selteria.bangla.MainActivity;

import java.io.File;

/**
 * The app's folders on external storage, taken from the running MainActivity.
 */
public class FileUtils {

    public static File getRootDir() {
        File root = MainActivity.getContext().getExternalFilesDir(null);
        // Folders are made on every call, so callers need no setup first.
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * The folder of the downloaded audio files, ending with a separator.
     */
    public static String getAppDataDir() {
        File dir = new File(getRootDir(), "duatos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Callers append a file name straight after this, e.g. ".../duatos/" + "x.mp3".
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean fileExists(String name) {
        return new File(getAppDataDir() + name).exists();
    }
}
