/*
 * Wraps one AndroidX launcher for multiple-permission requests, created through register on an
 * activity or fragment. Registration must happen before the owner reaches STARTED, so register
 * belongs in creation code. request stores the two callbacks and launches. The result map is split
 * into granted and rejected names, and onRejected is called first, then onGranted, each with a
 * possibly empty array. Static helpers check the current grant state and whether a permission
 * applies on the running SDK.
 */
package com.melvolio.utils.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Map;

public class SimplePermissions
{

    private final ActivityResultLauncher<String[]> launcher;
    /**
     * Replaced by every request, so only the latest request's callbacks receive the next result.
     */
    private Func onRejected;
    private Func onGranted;

    private SimplePermissions(ComponentActivity activity)
    {
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::handleResult
        );
    }

    private SimplePermissions(Fragment fragment)
    {
        launcher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::handleResult
        );
    }

    /**
     * For example, {CAMERA=true, RECORD_AUDIO=false} gives onRejected([RECORD_AUDIO]) then
     * onGranted([CAMERA]). A null value counts as rejected, and the array order follows the map's
     * key order.
     */
    private void handleResult(Map<String, Boolean> result)
    {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> rejected = new ArrayList<>();
        for (String key : result.keySet())
        {
            if (Boolean.TRUE.equals(result.get(key)))
            {
                granted.add(key);
            }
            else
            {
                rejected.add(key);
            }
        }
        // Both callbacks run on every result, even when their array is empty, so callers must
        // check the length themselves.
        if (onRejected != null)
        {
            onRejected.apply(rejected.toArray(new String[0]));
        }
        if (onGranted != null)
        {
            onGranted.apply(granted.toArray(new String[0]));
        }
    }

    public void request(String[] permissions, Func onRejected, Func onGranted)
    {
        // Stored before launch so they are in place when the result arrives.
        this.onGranted = onGranted;
        this.onRejected = onRejected;
        launcher.launch(permissions);
    }

    public static boolean isGranted(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission that is not granted; an empty array returns true.
     */
    public static boolean areGranted(Context context, String[] permissions)
    {
        for (String permission : permissions)
        {
            if (!isGranted(context, permission))
                return false;
        }
        return true;
    }

    public static SimplePermissions register(ComponentActivity activity)
    {
        return new SimplePermissions(activity);
    }

    public static SimplePermissions register(Fragment fragment)
    {
        return new SimplePermissions(fragment);
    }

    /**
     * Returns whether the permission is requested on this SDK. For example, WRITE_EXTERNAL_STORAGE
     * is true on API 30 (23 ≤ 30 < 31) and false on API 31. Unlisted names give false, and a null
     * name makes the String switch throw, which the catch turns into false.
     */
    public static boolean isAvailable(String permission)
    {
        int sdkVersion = Build.VERSION.SDK_INT;
        try
        {
            switch (permission)
            {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    return sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.S;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    return sdkVersion >= Build.VERSION_CODES.JELLY_BEAN && sdkVersion < Build.VERSION_CODES.TIRAMISU;
                case Manifest.permission.FOREGROUND_SERVICE:
                    return sdkVersion >= Build.VERSION_CODES.P;
                case Manifest.permission.POST_NOTIFICATIONS:
                    return sdkVersion >= Build.VERSION_CODES.TIRAMISU;
                case Manifest.permission.ACCESS_NETWORK_STATE:
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission.CAMERA:
                case Manifest.permission.MODIFY_AUDIO_SETTINGS:
                    return true;
            }
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Receives the permission names for one outcome; the array may be empty but is never null.
     */
    public interface Func
    {

        void apply(String[] permissions);
    }
}
