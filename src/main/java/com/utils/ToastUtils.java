package com.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) { return isNetworkConnected(context); }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmptyList(List<?> list) { return list == null || list.isEmpty(); }
    public static boolean isEmpty(List<?> list) { return isEmptyList(list); }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String formatNumber(long number) { return String.valueOf(number); }

    /** Two-digit, zero-padded (clock hours and minutes). */
    public static String a(int number) { return String.format(Locale.US, "%02d", number); }

    public static String formatTime(long timeMillis, String pattern) { return DateTimeUtils.formatDate(timeMillis, pattern); }
    public static String formatDateTime(long timeMillis, String pattern) { return formatTime(timeMillis, pattern); }
    public static String formatDate(long timeMillis, String pattern) { return formatTime(timeMillis, pattern); }
    public static String formatTime(long timeMillis, String timeZoneId, String pattern) { return TimeFormatter.formatWithTimeZone(timeMillis, timeZoneId, pattern); }
    public static String formatDate(long timeMillis, String timeZoneId, String pattern) { return formatTime(timeMillis, timeZoneId, pattern); }
    public static String formatTimeWithOffset(long timeMillis, int offsetMillis, String pattern) { return TimeFormatter.formatWithOffset(timeMillis, offsetMillis, pattern); }
    public static String formatDateTimeWithOffset(long timeMillis, int offsetMillis, String pattern) { return formatTimeWithOffset(timeMillis, offsetMillis, pattern); }
}
