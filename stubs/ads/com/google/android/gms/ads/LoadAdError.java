// Stand-in for the Google Mobile Ads SDK (not served): only what the app calls; there is no ad
// network here, so every load reports a failure.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noNetwork() {
        return new LoadAdError(2, "No ad network in this build");
    }

    /**
     * No ad server answered, so there is no response to describe.
     */
    public String getResponseInfo() {
        return null;
    }
}
