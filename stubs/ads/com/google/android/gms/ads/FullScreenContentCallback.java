// Stand-in for the Google Mobile Ads SDK (not served): only what the app calls; there is no ad
// network here, so every load reports a failure.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
