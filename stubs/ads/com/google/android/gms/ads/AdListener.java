// Stand-in for the Google Mobile Ads SDK (not served): only what the app calls; there is no ad
// network here, so every load reports a failure.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
