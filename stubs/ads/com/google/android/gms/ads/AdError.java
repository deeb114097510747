// Stand-in for the Google Mobile Ads SDK (not served): only what the app calls; there is no ad
// network here, so every load reports a failure.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
