/*
 * Adds a standard-size banner ad to a RelativeLayout container and loads it, unless isAdPurchased
 * is set. The public overloads find the container either through the activity or through a given
 * root view, defaulting to R.id.adRelativeLayout. Each call creates a new AdView, appends it to
 * the container, hides it and starts a load; the listener makes it visible only once an ad
 * arrives. Any exception thrown while building or loading is caught, and no ad is shown.
 */
package com.melvolio.utils.ad_utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.melvolio.dua.R;

import java.util.Collections;

public class BannerAdUtil
{

    private static final String TAG = "BannerAd";
    /**
     * Public and static, so setting it once makes every overload return before touching any
     * layout.
     */
    public static boolean isAdPurchased = false;

    /**
     * Read when each AdView is created, so it must be set before any showBannerAd call.
     */
    public static String BANNER_AD_ID = "";

    public static void showBannerAd(Activity activity)
    {
        if (isAdPurchased)
        {
            return;
        }
        // Delegates to the activity-lookup overload, which searches the activity's whole view
        // hierarchy for the default container.
        showBannerAd(activity, R.id.adRelativeLayout);
    }

    public static void showBannerAd(Activity activity, View rootView)
    {
        if (isAdPurchased)
        {
            return;
        }
        // Delegates with the default container id, searching only under rootView, as needed for
        // fragments or inflated layouts.
        showBannerAd(activity, rootView, R.id.adRelativeLayout);
    }


    public static void showBannerAd(Activity activity, View rootView, int layoutId)
    {
        if (isAdPurchased)
        {
            return;
        }
        try
        {
            Log.d(TAG, "onAd");
            AdView adView = initBannerAd(activity, rootView, layoutId);
            // Starts as GONE so the empty slot takes no space while the request runs; a failed
            // load leaves it GONE.
            adView.setVisibility(View.GONE);
            loadBannerAd(adView);
        }
        catch (Exception e)
        {
        }
    }

    public static void showBannerAd(Activity activity, int adViewLayoutId)
    {
        if (isAdPurchased)
        {
            return;
        }
        try
        {
            Log.d(TAG, "onAd");
            AdView adView = initBannerAd(activity, adViewLayoutId);
            adView.setVisibility(View.GONE);
            loadBannerAd(adView);
        }
        catch (Exception e)
        {
        }
    }


    private static AdView initBannerAd(Activity activity, int adViewLayoutId)
    {
        // A missing id gives null and addView then throws, and a non-RelativeLayout view fails the
        // cast; the caller's try catches both.
        RelativeLayout container = activity.findViewById(adViewLayoutId);
        return getAdView(activity, container);
    }

    private static AdView initBannerAd(Activity activity, View rootView, int adViewLayoutId)
    {
        RelativeLayout container = rootView.findViewById(adViewLayoutId);
        return getAdView(activity, container);
    }

    private static AdView getAdView(Activity activity, RelativeLayout container)
    {
        new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("16D8D009EC9852F2627AD57D27846F25"));
        // A fresh AdView is added on every call, so calling twice on the same container stacks two
        // banners.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // Spans the container's width and wraps the banner's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        container.addView(adView);
        adView.setAdUnitId(BANNER_AD_ID);
        return adView;
    }

    private static void loadBannerAd(AdView adView)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Success only switches visibility on; failure only logs, so the view stays hidden.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError)
            {
                super.onAdFailedToLoad(adError);
                Log.d(TAG, "onAdFailedToLoad: " + adError + " " + adError.getResponseInfo());
            }
        });
    }

}
