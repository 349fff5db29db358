/*
 * On every broadcast it receives, whatever the action, enqueues CheckSettingService work with an
 * empty intent; any exception is printed and swallowed.
 */
package com.studio.weather.forecast.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.forecast.services.CheckSettingService;

/**
 * BroadcastReceiver to receive BootUpCompleted broadcast
 */
public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            CheckSettingService.enqueueWork(context, new Intent());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
