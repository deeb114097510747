/*
 * Counts Google Play services as available when its package is installed.
 */
package com.melvolio.utils.ad_utils;

import android.app.Activity;

import com.melvolio.utils.Utils;

public class AdHelper {

    public static boolean isGooglePlayServiceAvailable(Activity activity) {
        return Utils.isAppInstalled(activity, "com.google.android.gms");
    }
}
