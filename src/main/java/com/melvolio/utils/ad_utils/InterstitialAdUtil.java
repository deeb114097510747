/*
 * Loads one interstitial ad into a shared static slot and shows it. loadInterstitialAd is the only
 * public entry. It returns early when ads are purchased or Play services are unavailable. It shows
 * a ready ad when showOnLoad is set, leaves a ready ad untouched otherwise, and with no ad
 * requests a new one that is stored and optionally shown when it arrives. After a shown ad is
 * dismissed, the next ad is preloaded with showOnLoad false, so a later call can show it at once.
 */
package com.melvolio.utils.ad_utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;

public class InterstitialAdUtil
{

    private static final String TAG = "InterstitialAd";
    /**
     * Holds at most one loaded ad, and null means none is ready. It is cleared as soon as an ad
     * appears, so the same ad is not shown twice from this slot.
     */
    private static InterstitialAd mInterstitial = null;
    /**
     * True from the moment the ad appears until it is dismissed or fails to show; load failures
     * also reset it.
     */
    public static boolean isIAdShowing = false;
    public static boolean isAdPurchased = false;
    public static String INTERSTITIAL_AD_ID = "";

    public static boolean isAdLoaded()
    {
        return mInterstitial != null;
    }

    /**
     * Reached only through loadInterstitialAd. A new callback is set before each show, so the
     * dismissal reload uses this call's activity.
     */
    private static void showInterstitialAd(Activity activity)
    {
        Log.d(TAG, "showInterstitialAd: called");
        if (isAdPurchased)
        {
            return;
        }
        if (mInterstitial != null)
        {
            mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback()
            {
                @Override
                public void onAdShowedFullScreenContent()
                {
                    super.onAdShowedFullScreenContent();
                    mInterstitial = null;
                    isIAdShowing = true;
                    Log.d(TAG, "onAdShowedFullScreenContent: called");
                }

                @Override
                public void onAdDismissedFullScreenContent()
                {
                    super.onAdDismissedFullScreenContent();
                    mInterstitial = null;
                    isIAdShowing = false;
                    Log.d(TAG, "onAdDismissedFullScreenContent: called");
                    // Reload without showing, so the slot is filled for the next showOnLoad call.
                    loadInterstitialAd(activity, false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
                {
                    super.onAdFailedToShowFullScreenContent(adError);
                    mInterstitial = null;
                    isIAdShowing = false;
                    Log.d(TAG, "onAdFailedToShowFullScreenContent: celled");
                }
            });
            mInterstitial.show(activity);
        }
    }

    public static void loadInterstitialAd(Activity activity, boolean showOnLoad)
    {
        if (isAdPurchased)
        {
            return;
        }
        if (!AdHelper.isGooglePlayServiceAvailable(activity)) return;
        // With an ad ready and showOnLoad true it shows; ready and false, it returns to avoid a
        // second load; with no ad it loads below. For example, calling with false then true shows
        // the ad fetched by the first call if it has arrived.
        if (mInterstitial != null && showOnLoad)
        {
            showInterstitialAd(activity);
            return;
        }
        else if (mInterstitial != null)
        {
            return;
        }

        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Collections.singletonList("16D8D009EC9852F2627AD57D27846F25"))
                        .build();

        AdRequest adRequest =
                new AdRequest.Builder().build();
        try
        {
            // The slot stays null until onAdLoaded runs, so each call made while a load is pending
            // starts another load, and the last one to arrive occupies the slot.
            InterstitialAd.load(
                    activity, INTERSTITIAL_AD_ID, adRequest,
                    new InterstitialAdLoadCallback()
                    {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                        {
                            mInterstitial = interstitialAd;
                            // showOnLoad is the value captured from this call, not the value of
                            // any later call.
                            if (showOnLoad)
                            {
                                showInterstitialAd(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                        {
                            mInterstitial = null;
                            isIAdShowing = false;
                            Log.d(TAG, "onAdFailedToLoad: called");
                        }
                    }
            );
        }
        catch (Exception e)
        {
            // The load failed to start, so the slot stays empty and a later call will try again.
            e.printStackTrace();
            isIAdShowing = false;
        }
    }


}
