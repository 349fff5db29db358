/*
 * On each broadcast, enqueues UpdateFrequencyService with an empty intent unless
 * ToastUtils.isServiceRunning reports it is already running, so it does not queue work again while
 * the service runs.
 */
package com.studio.weather.forecast.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.forecast.services.UpdateFrequencyService;
import com.utils.ToastUtils;

/*
    Receives GPS on/off at run time
 */
public class GPSStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ToastUtils.isServiceRunning(context, UpdateFrequencyService.class)) {
            UpdateFrequencyService.enqueue(context, new Intent());
        }
    }
}
