/*
 * Reads and writes single values in the app's private SharedPreferences file, named after the
 * package plus _preferences. The stored type is chosen from the runtime class of the value or
 * default: Boolean, Integer, Long and Float have their own calls, and anything else is handled as
 * a String. The typed helpers all go through getValue and putValue.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String key, T defaultValue) {
        SharedPreferences p = prefs(context);
        Object value;
        // A null default falls through to getString, so the result is a String or null whatever T
        // is. For example, getValue(context, "k", 5) reads an int and gives 5 when the key is
        // absent, while a key stored as another type makes SharedPreferences throw
        // ClassCastException.
        if (defaultValue instanceof Boolean) value = p.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Integer) value = p.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Long) value = p.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof Float) value = p.getFloat(key, (Float) defaultValue);
        else value = p.getString(key, (String) defaultValue);
        return (T) value;
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Other objects are stored through toString, so they come back only as Strings; a null
        // value goes to putString, which removes the key.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) { return getValue(context, key, defaultValue); }
    public static void putString(Context context, String key, String value) { putValue(context, key, value); }
    public static String get(Context context, String key, String defaultValue) { return getString(context, key, defaultValue); }
    public static void put(Context context, String key, String value) { putString(context, key, value); }
    public static Integer getInt(Context context, String key, int defaultValue) { return getValue(context, key, defaultValue); }
    public static void putInt(Context context, String key, int value) { putValue(context, key, value); }
    public static boolean getBoolean(Context context, String key, boolean defaultValue) { return getValue(context, key, defaultValue); }
    public static void putBoolean(Context context, String key, boolean value) { putValue(context, key, value); }
}
