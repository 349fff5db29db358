/*
 * Posts the daily weather notification for each chosen location at most once per morning or
 * afternoon slot. A run goes ahead only within two minutes of the current slot's time, and only
 * when today's slot key differs from the stored one. It then stores the key and walks the saved
 * location ids one at a time: it posts from stored weather, requests fresh weather, reposts on
 * success and moves on after either outcome. The worker thread waits on the running flag until
 * that callback chain empties the queue.
 */
package com.studio.weather.forecast.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.models.TimeOfDay;
import com.studio.weather.forecast.resources.LocaleUtils;
import com.studio.weather.forecast.notifications.DailyNotification;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.utils.Logger;
import com.utils.ToastUtils;

import java.util.List;

public class DailyNotificationService extends JobIntentService {

    private Context context;
    private WeatherManager weatherSdk;

    /**
     * Public method to enqueue work.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DailyNotificationService.class, 15, work);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applySavedLanguage(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * Volatile so that clearing it in notifyNext, possibly from a callback thread, is seen by the
     * loop in onHandleWork.
     */
    private volatile boolean running = false;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (!shouldNotify()) {
            return;
        }
        WeatherManager.getInstance().ensureInitialized(context);
        weatherSdk = WeatherManager.getInstance();
        WeatherDataStore addressManager = weatherSdk.getDataStore();
        if (addressManager == null) {
            return;
        }

        running = true;
        // Stored before notifying, so a second run in the same window today finds an equal key in
        // shouldNotify and stops.
        WeatherPreferences.setDailyNotificationFlag(context, formatTimeKey(getNotificationTime()));
        loadQueue();
        while (running) {
        }
    }

    private boolean shouldNotify() {
        int currentHour = Integer.parseInt(ToastUtils.formatTime(System.currentTimeMillis(), "HH"));
        int currentMinute = Integer.parseInt(ToastUtils.formatTime(System.currentTimeMillis(), "mm"));

        TimeOfDay notificationTime = getNotificationTime();
        String currentNotificationTime = formatTimeKey(notificationTime);
        String lastNotificationTime = WeatherPreferences.getDailyNotificationFlag(context);
        // Compares clock times since midnight only: slot 8:00 against now 8:01 gives |28,800,000 -
        // 28,860,000| = 60,000 ms, within the 120,000 ms limit.
        long diff = Math.abs(toMillis(notificationTime.hour, notificationTime.minute) - toMillis(currentHour, currentMinute));
        return !TextUtils.equals(lastNotificationTime, currentNotificationTime) && diff >= 0 && diff <= 2 * 60 * 1000;
    }

    private TimeOfDay getNotificationTime() {
        int currentHour = Integer.parseInt(ToastUtils.formatTime(System.currentTimeMillis(), "HH"));
        // Hours 12 to 23 check the afternoon setting, and hours 0 to 11 the morning one.
        if (currentHour >= 12) {
            return WeatherPreferences.getAfternoonNotificationTime(context);
        } else {
            return WeatherPreferences.getMorningNotificationTime(context);
        }
    }

    private String formatTimeKey(TimeOfDay timeOfDay) {
        // Today's date plus the unpadded hour and minute, so hour 8 minute 5 ends in "8:5"; a new
        // date lets the same slot fire again.
        String text = ToastUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") + " " + timeOfDay.hour + ":" + timeOfDay.minute;
        return text.trim();
    }

    private long toMillis(int hours, int minutes) {
        return hours * 60 * 60 * 1000 + minutes * 60 * 1000;
    }

    private List<Long> queueIds;
    private volatile int queueIndex = 0;

    private void loadQueue() {
        queueIds = WeatherPreferences.getDailyNotificationLocations(context);
        queueIndex = 0;
        notifyNext();
    }

    private Address nextAddress() {
        try {
            Logger.log("queue: " + queueIndex);
            Address address;
            // With no saved ids, only the first active non-ad address is used, and only on the
            // first call; an empty list makes get(0) throw, which is logged and returns null.
            if (queueIds.isEmpty() && queueIndex == 0) {
                address = weatherSdk.getDataStore().getActiveNonAdAddresses().get(0);
            } else if (!queueIds.isEmpty() && queueIndex < queueIds.size()) {
                address = weatherSdk.getDataStore().getAddressById(queueIds.get(queueIndex));
            } else {
                address = null;
            }
            return address;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            // Advances on every call, even on null or an exception, so an id that fails to load is
            // skipped.
            queueIndex++;
        }
    }

    private void notifyNext() {
        final Address address = nextAddress();
        if (address != null) {
            // The notification id is the address id plus 1100, e.g. address 3 gives 1103, so the
            // repost after fresh weather replaces this one.
            DailyNotification.showDailyNotification(context, (int) (address.getId().longValue() + 1100), address);
            new WeatherPresenter(this, new WeatherCallback() {
                @Override
                public void onWeatherSuccess(String source, long addressId) {
                    DailyNotification.showDailyNotification(context, (int) (address.getId().longValue() + 1100), address);
                    // Whether the request succeeds or fails, each callback advances the chain, so
                    // locations are handled one at a time.
                    notifyNext();
                }

                @Override
                public void onWeatherError(String error, long addressId) {
                    notifyNext();
                }
            }).requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else if (queueIndex < queueIds.size() && !queueIds.isEmpty()) {
            notifyNext();
        } else {
            // The queue is done; this ends the wait loop in onHandleWork.
            running = false;
        }
    }

    @Override
    public void onDestroy() {
        if (weatherSdk != null) {
            weatherSdk.release(context);
        }
        Logger.log("Destroy DailyNotificationService");
        super.onDestroy();
    }
}
