/*
 * Writes messages and throwables to the Android log under one tag. Every method does nothing while
 * the static enabled flag is false, and the alias names all forward to debug, info or error.
 */
package com.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "Weather";

    public static boolean enabled = true;

    public static void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void d(String message) { debug(message); }
    public static void logDebug(String message) { debug(message); }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void logInfo(String message) { info(message); }
    public static void log(String message) { info(message); }

    public static void error(Throwable e) {
        // A null message is logged as the text null, and Log.e adds the stack trace.
        if (enabled) Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void e(Throwable e) { error(e); }
    public static void log(Throwable e) { error(e); }
    public static void logError(Throwable e) { error(e); }
    public static void logException(Throwable e) { error(e); }
}
