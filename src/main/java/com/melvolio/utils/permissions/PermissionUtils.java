package com.melvolio.utils.permissions;

import android.os.Build;

import java.util.ArrayList;

/**
 * Builds the permission lists that depend on the Android version and forwards them to
 * SimplePermissions.
 */
public class PermissionUtils
{

    public static void getNotificationPermission(SimplePermissions simplePermissions)
    {
        ArrayList<String> permissions = new ArrayList<>();
        // Below API 33 the list stays empty and an empty array is still launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS);
        }
        simplePermissions.request(permissions.toArray(new String[0]), null, null);
    }

    public static void getStoragePermission(SimplePermissions permissions, Runnable onGrant, Runnable onRejected)
    {
        ArrayList<String> permissionsStorage = new ArrayList<>();
        // From API 33 the list is empty, so the granted callback sees a zero-length array that
        // matches the size zero, and nothing is rejected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        {
            permissionsStorage.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                permissionsStorage.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        SimplePermissions.Func onGrantFunc = (p) ->
        {
            // Runs onGrant only when every requested permission is granted; for example 2
            // requested and 1 granted runs onRejected instead.
            if (p.length == permissionsStorage.size())
            {
                if (onGrant != null)
                {
                    onGrant.run();
                }
            }
        };
        SimplePermissions.Func onRejectedFunc = (p) ->
        {
            if (p.length > 0)
            {
                if (onRejected != null)
                {
                    onRejected.run();
                }
            }
        };
        permissions.request(permissionsStorage.toArray(new String[0]), onRejectedFunc, onGrantFunc);
    }
}
