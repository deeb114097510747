/*
 * Static helpers shared by the activities. They cover typed reads and writes on the default
 * SharedPreferences, with a default for each text size, and Bangla text and hints set in
 * MainActivity's typeface. They also cover package and network checks, and intents for the store,
 * email and sharing. Finally they delegate to the banner and interstitial ad helpers. Every
 * preference write goes through apply(), so it returns at once and the disk write happens later.
 */
package com.melvolio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melvolio.dua.R;
import com.melvolio.utils.ad_utils.BannerAdUtil;
import com.melvolio.utils.ad_utils.InterstitialAdUtil;
import com.selteria.bangla.MainActivity;

public class Utils {
    /**
     * Web form of the store page; share() appends the package name to it, while the store buttons
     * use the market: scheme instead.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private static SharedPreferences preferences(Context context) {
        // Each helper fetches the app-wide default preferences, so keys written by one screen can
        // be read by any other.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Never null: an unset key gives "".
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once, so a getString straight after this already
        // sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        preferences(context).edit().putFloat(key, value).apply();
    }

    // The saved text sizes of a dua page, in sp; the defaults lie between the limits 10 and 30.
    public static float getTitleTextSizeFloat(Context context, String key) {
        return preferences(context).getFloat(key, 20);
    }

    public static float getDuaTextSizeFloat(Context context, String key) {
        return preferences(context).getFloat(key, 24);
    }

    public static float getTransTextSizeFloat(Context context, String key) {
        return preferences(context).getFloat(key, 16);
    }

    public static float getMeaningTextSizeFloat(Context context, String key) {
        return preferences(context).getFloat(key, 16);
    }

    public static float getSourceTextSizeFloat(Context context, String key) {
        return preferences(context).getFloat(key, 14);
    }

    public static float getDetailsNameTextSizeFloat(Context context, String key) {
        return preferences(context).getFloat(key, 18);
    }

    public static float getDetailsTextSizeFloat(Context context, String key) {
        return preferences(context).getFloat(key, 16);
    }

    /**
     * Takes the Bangla typeface from the activity given, since this runs in MainActivity.onCreate
     * before MainActivity.getInstance() is set.
     */
    public static void setMyBanglaText(Activity activity, TextView textView, String text) {
        // The cast means the activity passed in must be a MainActivity; any other activity throws
        // ClassCastException.
        textView.setTypeface(((MainActivity) activity).getBanglaTypeface());
        textView.setText(BanglaHandler.formatBangla(text));
    }

    public static void setMyBanglaHint(Activity activity, TextView textView, String hint) {
        textView.setTypeface(((MainActivity) activity).getBanglaTypeface());
        textView.setHint(BanglaHandler.formatBangla(hint));
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that case
     * is the false result.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasConnection(Context context) {
        // With no active network getActiveNetworkInfo gives null, which counts as offline, as does
        // a network that exists but is not connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Asks which activities could handle the intent, so callers can avoid starting an intent
        // that nothing handles.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void rateUs(Activity activity) {
        gotoLink(activity, activity.getPackageName());
    }

    public static void gotoPlaystoreLink(Activity activity, String packageName) {
        gotoLink(activity, packageName);
    }

    public static void gotoLink(Activity activity, String packageName) {
        // Opens the store app's page for the package; rateUs and gotoPlaystoreLink both pass
        // through here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void goForEmail(Activity activity) {
        // An ACTION_SENDTO with a mailto: address is matched only by mail apps, and the subject is
        // added as an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_email_subject));
        // When no mail app is installed, the user gets a toast instead of a failed start.
        if (isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.email_app_not_found), Toast.LENGTH_LONG).show();
        }
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The shared text is the share_this_app message, a newline, then the web store link built
        // from this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_this_app) + "\n" + STORE_LINK + activity.getPackageName());
        // The chooser lets the user pick the target app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_this_app)));
    }

    public static void initializeAdMob(Activity activity) {
        BannerAdUtil.showBannerAd(activity);
    }

    public static void showAdd(Activity activity) {
        InterstitialAdUtil.loadInterstitialAd(activity, true);
    }
}
