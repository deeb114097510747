/*
 * Callback run when the user taps the download dialog's close icon, before the dialog is
 * dismissed.
 */
package com.melvolio.utils.MyDownloadProgressBar;

public interface  DialogCloseListner {
    public void close();
}
