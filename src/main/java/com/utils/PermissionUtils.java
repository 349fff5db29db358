/*
 * Checks and requests location permission, checks overlay permission and opens the system location
 * settings screen.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class PermissionUtils {

    public static final int REQUEST_LOCATION_PERMISSION = 1001;

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location counts as granted.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context) { return hasLocationPermission(context); }

    public static void requestLocationPermission(Context context) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only an Activity can show the request dialog, so for any other Context nothing happens.
        // The result arrives in the activity's onRequestPermissionsResult with code 1001.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, REQUEST_LOCATION_PERMISSION);
        }
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void openGpsSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a service or
        // the application context.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
