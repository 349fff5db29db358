/*
 * Keeps at most one GPS-provider receiver and one clock-tick receiver registered, held in static
 * fields. Registering always unregisters the previous instance first, so repeated calls do not
 * stack receivers.
 */
package com.studio.weather.forecast.resources;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.studio.weather.forecast.receivers.ClockReceiver;
import com.studio.weather.forecast.receivers.GPSStateReceiver;

public class ReceiverUtils {
    private static GPSStateReceiver gpsStateReceiver;
    private static ClockReceiver clockReceiver;

    public static void registerGpsReceiver(Context context) {
        try {
            unregisterGpsReceiver(context);
            gpsStateReceiver = new GPSStateReceiver();
            // Providers-changed broadcasts arrive whenever a location provider such as GPS is
            // switched on or off.
            context.registerReceiver(gpsStateReceiver,
                    new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void unregisterGpsReceiver(Context context) {
        if (gpsStateReceiver == null) {
            return;
        }
        try {
            // Unregistering must use the Context that did the registering. A failure is only
            // printed, and the field is cleared anyway so the next register starts fresh.
            context.unregisterReceiver(gpsStateReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        gpsStateReceiver = null;
    }

    public static void registerClockReceiver(Context context) {
        try {
            unregisterClockReceiver(context);
            clockReceiver = new ClockReceiver();
            // Time-tick broadcasts fire each minute and are delivered only to receivers registered
            // in code, so registering here is the only way to receive them.
            context.registerReceiver(clockReceiver,
                    new IntentFilter(Intent.ACTION_TIME_TICK));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void unregisterClockReceiver(Context context) {
        if (clockReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(clockReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        clockReceiver = null;
    }
}
