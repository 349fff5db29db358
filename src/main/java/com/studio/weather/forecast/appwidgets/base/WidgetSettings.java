/*
 * Keeps per-widget state in string preferences, mostly as JSON objects that are read, changed and
 * written back whole on each update. selectAddress clamps a requested position into the current
 * list of active non-ad addresses and records the chosen id and position for the widget;
 * getAddressId and getAddressPosition read that record back. A second map links an address id to
 * the widget that requested its refresh. A third records when a refresh for an address failed, so
 * canRetryRefresh can hold retries back until a cooldown passes.
 */
package com.studio.weather.forecast.appwidgets.base;

import android.content.Context;

import com.utils.Logger;
import com.utils.Prefs;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WidgetSettings {
    public static List<String> hourlyPageRequests = new ArrayList<>();
    public static List<String> dailyPageRequests = new ArrayList<>();

    /**
     * Clamps the position rather than rejecting it. With three addresses, 5 becomes 2 and -1
     * becomes 0. An empty list still saves id 0 and position 0 for the widget and returns null, so
     * callers must handle a null address.
     */
    public static Address selectAddress(Context context, int addressPosition, int widgetId) {
        List<Address> addresses = WeatherManager.getInstance().getDataStore().getActiveNonAdAddresses();

        Address address;
        long id;
        if (addresses.isEmpty()) {
            // Id 0 is also what getAddressId returns when a widget has no record, so both cases
            // look the same to a reader.
            id = 0L;
            saveWidgetAddress(context, widgetId, id, 0);
            address = null;
        } else {
            if (addressPosition < 0) {
                addressPosition = 0;
            }

            if (addressPosition >= addresses.size()) {
                addressPosition = addresses.size() - 1;
            }

            address = addresses.get(addressPosition);
            id = address.getId().longValue();
            saveWidgetAddress(context, widgetId, id, addressPosition);
        }

        return address;
    }

    // Stored as a JSON object keyed by widget id: {"<widgetId>": {"address_id": ..., "address_position": ...}}
    public static void saveWidgetAddress(Context context, int widgetId, long addressId, int position) {
        try {
            // Readers must use the same dot-prefixed key. An empty string counts as an empty
            // object, so the first save creates the map.
            String widgetInfo = Prefs.getString(context, "." + "widget_app_ids", "");
            if (widgetInfo.isEmpty()) {
                widgetInfo = "{}";
            }

            JSONObject jsonContent = new JSONObject(widgetInfo);
            JSONObject addressInfo = new JSONObject();
            addressInfo.put("address_id", addressId);
            addressInfo.put("address_position", position);
            // put replaces any earlier entry for this widget id, so each widget keeps one record.
            // Other widgets' entries survive because the whole object was loaded first.
            jsonContent.put(String.valueOf(widgetId), addressInfo);
            Prefs.putString(context, "." + "widget_app_ids", jsonContent.toString());
        } catch (Exception ignored) {
        }

    }

    public static long getAddressId(Context context, int widgetId) {
        try {
            String widgetInfo = Prefs.getString(context, "." + "widget_app_ids", "");
            if (widgetInfo.isEmpty()) {
                widgetInfo = "{}";
            }

            JSONObject jsonContent = new JSONObject(widgetInfo);
            // A missing widget entry skips to the final return of 0L. A parse failure is logged
            // and also returns 0L.
            if (jsonContent.has(String.valueOf(widgetId))) {
                JSONObject jsonAddress = jsonContent.getJSONObject(String.valueOf(widgetId));
                return jsonAddress.getLong("address_id");
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        return 0L;
    }

    public static int getAddressPosition(Context context, int widgetId) {
        try {
            String widgetInfo = Prefs.getString(context, "." + "widget_app_ids", "");
            if (widgetInfo.isEmpty()) {
                widgetInfo = "{}";
            }

            JSONObject jsonContent = new JSONObject(widgetInfo);
            // Unlike getAddressId, a missing entry makes getJSONObject throw. The catch turns that
            // into -1, so callers can tell "no record" apart from position 0.
            JSONObject addressInfo = jsonContent.getJSONObject(String.valueOf(widgetId));
            return addressInfo.getInt("address_position");
        } catch (Exception e) {
            return -1;
        }
    }

    public static void setLargeResolution(Context context, boolean needed) {
        Prefs.putBoolean(context, "com.keoxer.weather.radar.alertLARGE_RESOLUTION", needed);
    }

    public static boolean isLargeResolution(Context context) {
        // Defaults to false until setLargeResolution has stored a value.
        return Prefs.getBoolean(context, "com.keoxer.weather.radar.alertLARGE_RESOLUTION", false);
    }

    // ========== Refresh Mapping ==========
    // Maps an address id to the widget id that requested its refresh.

    public static boolean hasRefreshMapping(Context context, int widgetId, long addressId) {
        try {
            // Keys are address ids and values are widget ids, both as strings; the "{}" default
            // applies only when the preference was never written.
            JSONObject json = new JSONObject(Prefs.getString(context, "widget_refresh_mapping", "{}"));
            // True only when the stored widget id is this exact widget. A later save for the same
            // address by another widget replaces the entry, so only the latest requester matches.
            return json.has(String.valueOf(addressId)) && json.getString(String.valueOf(addressId)).equals(String.valueOf(widgetId));
        } catch (Exception ignored) { }
        return false;
    }

    /**
     * Returns false if parsing or writing fails, in which case nothing was stored.
     */
    public static boolean saveRefreshMapping(Context context, int widgetId, long addressId) {
        try {
            JSONObject json = new JSONObject(Prefs.getString(context, "widget_refresh_mapping", "{}"));
            json.put(String.valueOf(addressId), String.valueOf(widgetId));
            Prefs.putString(context, "widget_refresh_mapping", json.toString());
            return true;
        } catch (Exception ignored) { }
        return false;
    }

    // ========== Refresh Failed ==========
    // When refresh fails, store failed address + timestamp; retries are held back for 60s.

    private static final long REFRESH_FAILED_COOLDOWN_MS = 60000L; // 60 seconds

    /**
     * Mark an address as refresh-failed with current timestamp
     */
    public static boolean markRefreshFailed(Context context, long addressId) {
        try {
            JSONObject json = new JSONObject(Prefs.getString(context, "widget_refresh_failed", "{}"));
            // Overwrites any earlier timestamp, so the cooldown restarts from the most recent
            // failure.
            json.put(String.valueOf(addressId), System.currentTimeMillis());
            Prefs.putString(context, "widget_refresh_failed", json.toString());
            return true;
        } catch (Exception ignored) { }
        return false;
    }

    /**
     * Check if an address has a refresh-failed record
     */
    public static boolean hasRefreshFailed(Context context, long addressId) {
        try {
            JSONObject json = new JSONObject(Prefs.getString(context, "widget_refresh_failed", "{}"));
            // Checks only that a record exists, not its age; an old failure counts until
            // clearRefreshFailed removes it.
            return json.has(String.valueOf(addressId));
        } catch (Exception ignored) { }
        return false;
    }

    /**
     * Clear refresh-failed state for an address
     */
    public static void clearRefreshFailed(Context context, long addressId) {
        try {
            JSONObject json = new JSONObject(Prefs.getString(context, "widget_refresh_failed", "{}"));
            if (json.has(String.valueOf(addressId))) {
                json.remove(String.valueOf(addressId));
            }
            // Writes the object back even when the address had no record.
            Prefs.putString(context, "widget_refresh_failed", json.toString());
        } catch (Exception ignored) { }
    }

    /**
     * Check if we should attempt refresh again (not failed recently)
     * Returns true if no failure timestamp or cooldown has passed
     */
    public static boolean canRetryRefresh(Context context, long addressId) {
        try {
            JSONObject json = new JSONObject(Prefs.getString(context, "widget_refresh_failed", "{}"));
            if (!json.has(String.valueOf(addressId))) {
                return true; // No failure record, can try
            }
            long failedAt = json.getLong(String.valueOf(addressId));
            // For example, a failure at 1,000,000 ms blocks a retry at 1,059,999 (difference
            // 59,999) and allows one at 1,060,000.
            return (System.currentTimeMillis() - failedAt) >= REFRESH_FAILED_COOLDOWN_MS;
        } catch (Exception ignored) { }
        // Corrupt JSON or a non-numeric timestamp lands here, so a read error allows a retry
        // instead of blocking it.
        return true; // Default: allow retry
    }
}
