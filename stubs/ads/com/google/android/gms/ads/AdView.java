// Stand-in for the Google Mobile Ads SDK (not served): only what the app calls; there is no ad
// network here, so every load reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The failure arrives later on the main thread, as a real one does after the request.
     */
    public void loadAd(AdRequest request) {
        // Ignores the request, size and unit ID, which a real load sends.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noNetwork());
            }
        });
    }
}
