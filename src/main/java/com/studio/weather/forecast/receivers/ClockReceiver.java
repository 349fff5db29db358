/*
 * Handles two broadcasts: the custom REFRESH_ONGOING_NOTIFICATION action restarts the ongoing
 * notification service, and the system time tick redraws every widget.
 */
package com.studio.weather.forecast.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.forecast.appwidgets.base.WidgetUpdater;
import com.studio.weather.forecast.notifications.OngoingNotification;

/*
    Time tick: redraws the widgets' clocks; refresh button of the ongoing notification
 */
public class ClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal side keeps a null action from throwing; any other action is
        // ignored.
        if ("REFRESH_ONGOING_NOTIFICATION".equals(intent.getAction())) {
            OngoingNotification.startOngoingService(context);
        } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            WidgetUpdater.updateAllWidgets(context);
        }
    }
}
