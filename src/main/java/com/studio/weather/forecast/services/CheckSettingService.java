/*
 * Runs a fixed start-up pass over the weather app's background features, judged by saved
 * preferences. Each enabled setting starts its feature: the ongoing notification with its job,
 * daily notifications, and the screen receiver for daily news. The frequency-update job and the
 * GPS and clock receivers are set up whatever the settings say. Any exception stops the rest of
 * the pass and is only printed.
 */
package com.studio.weather.forecast.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.util.NewsScreenHelper;
import com.studio.weather.forecast.jobs.FrequencyUpdateJob;
import com.studio.weather.forecast.jobs.OngoingNotificationJob;
import com.studio.weather.forecast.resources.ReceiverUtils;
import com.studio.weather.forecast.notifications.DailyNotification;
import com.studio.weather.forecast.notifications.OngoingNotification;

public class CheckSettingService extends JobIntentService {

    /**
     * Set in onCreate to the service itself; every call below passes its application context
     * instead.
     */
    private Context appContext;

    /**
     * Public method to enqueue work.
     */
    public static void enqueueWork(Context context, Intent work) {
        // Job id 13 ties queued work to this class; OngoingNotificationService uses 14, so the two
        // queues stay apart.
        enqueueWork(context, CheckSettingService.class, 13, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // One try block covers every step, so a failure in an early step skips all the steps after
        // it.
        try {
            if (WeatherPreferences.isOngoingNotificationEnabled(appContext)) {
                OngoingNotification.startOngoingService(appContext.getApplicationContext());
                OngoingNotificationJob.schedule(appContext.getApplicationContext());
            }

            if (WeatherPreferences.isDailyNotificationEnabled(appContext)) {
                DailyNotification.startNotifications(appContext.getApplicationContext());
            }

            if (WeatherPreferences.isDailyWeatherNewsEnabled(appContext)) {
                NewsScreenHelper.registerScreenReceiver(appContext.getApplicationContext());
            }
            // These three steps run unconditionally; the method name suggests the update job is
            // scheduled only when it is not already pending.
            FrequencyUpdateJob.scheduleIfNotScheduled(appContext.getApplicationContext());
            ReceiverUtils.registerGpsReceiver(appContext.getApplicationContext());
            ReceiverUtils.registerClockReceiver(appContext.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
