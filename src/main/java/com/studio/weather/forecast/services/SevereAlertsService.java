/*
 * Checks saved locations for severe weather and posts a high-importance notification for each
 * alert that is active right now. onHandleWork initializes the weather SDK and calls
 * loadAddresses, then spins on running. processNext chains itself through WeatherPresenter
 * callbacks, one address per round trip, and clears running once the queue is used up. nextAddress
 * and processNext share queueIndex and addressIds. When no ids are saved, only the first active
 * non-ad address is checked.
 */
package com.studio.weather.forecast.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.LocaleUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.utils.Logger;

import java.util.List;

public class SevereAlertsService extends JobIntentService {

    private Context context;
    /**
     * Address ids chosen in preferences; an empty list makes nextAddress fall back to the first
     * active non-ad address.
     */
    private List<Long> addressIds;
    /**
     * Incremented for each posted notification so every PendingIntent is distinct and
     * FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier alert.
     */
    private int requestCode = 0;
    /**
     * Volatile so that advances made inside weather callbacks are visible to the next processNext
     * call, whatever thread it runs on.
     */
    private volatile int queueIndex = 0;
    /**
     * Volatile so the waiting loop in onHandleWork sees the false written by processNext from a
     * callback.
     */
    private volatile boolean running = false;
    private WeatherManager weatherManager;

    public static void enqueue(Context context, Intent intent) {
        // 12 is this service's job id; JobIntentService expects the same id for every enqueue of
        // one class.
        enqueueWork(context, SevereAlertsService.class, 12, intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language so notification text and the channel name
        // use the chosen locale.
        super.attachBaseContext(LocaleUtils.applySavedLanguage(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    protected void onHandleWork(Intent intent) {

        WeatherManager.getInstance().ensureInitialized(context);
        weatherManager = WeatherManager.getInstance();
        // Without a data store there is nothing to read; running is still false, so the job ends
        // at once.
        if (weatherManager.getDataStore() == null) {
            return;
        }

        // Set before loadAddresses because processNext can finish synchronously and clear it;
        // setting it afterwards would undo that finish.
        running = true;
        loadAddresses();
        // Keep the work alive until every queued address has been processed
        while (running) ;
    }

    private void loadAddresses() {
        // Reloaded for each work item, with the index reset, because one service instance can
        // handle several intents.
        addressIds = WeatherPreferences.getSevereAlertsLocations(context);
        queueIndex = 0;
        processNext();
    }

    private Address nextAddress() {
        try {
            Logger.debug("queue: " + queueIndex);
            if (addressIds.isEmpty() && queueIndex == 0) {
                return weatherManager.getDataStore().getActiveNonAdAddresses().get(0);
            } else if (!addressIds.isEmpty() && queueIndex < addressIds.size()) {
                return weatherManager.getDataStore().getAddressById(addressIds.get(queueIndex));
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.error(e);
            return null;
        } finally {
            // Runs even when the lookup returns null or throws, so a bad id is skipped instead of
            // retried; e.g. ids [5, 9] at index 0 return address 5 and leave index 1.
            queueIndex += 1;
        }
    }

    private void processNext() {
        Address address = nextAddress();
        if (address != null) {
            //refresh Weather;
            notifyAlerts(address);
            new WeatherPresenter(this, new WeatherCallback() {
                @Override
                public void onWeatherSuccess(String message, long addressId) {
                    // Reads the address again by the callback's id so notifyAlerts sees whatever
                    // weather the store now holds.
                    Address address = weatherManager.getDataStore().getAddressById(addressId);
                    notifyAlerts(address);
                    processNext();
                }

                @Override
                public void onWeatherError(String error, long addressId) {
                    // A failed request still advances, so one bad address cannot stall the queue.
                    processNext();
                }
            }).requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else if (queueIndex < addressIds.size() && !addressIds.isEmpty()) {
            processNext();
        } else {
            // Queue exhausted; this releases the wait in onHandleWork.
            running = false;
        }
    }

    private void notifyAlerts(Address address) {
        if (address == null || address.getWeatherEntity() == null || UnitFormatter.isListEmpty(address.getWeatherEntity().getAlerts())) {
            return;
        }

        for (Alert alert : address.getWeatherEntity().getAlerts()) {
            if (alert == null) {
                continue;
            }
            long now = System.currentTimeMillis();
            // Alert times are in seconds and are scaled to milliseconds, e.g. time 1000 becomes
            // 1,000,000 ms; only alerts whose start and expiry bracket now are posted.
            if (now >= (alert.getTime() * 1000L) && now <= (alert.getExpires() * 1000L)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ALERT", alert);
                intent.putExtra("ADDRESS_ID", address.getId());
                // The extras carry the alert and address id into MainActivity when the
                // notification is tapped.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "severe_weather_warning_notification")
                        .setContentTitle(alert.getTitle())
                        .setContentText(alert.getDescription())
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_alert);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setColor(context.getResources().getColor(R.color.notification_color));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setGroup("GROUP_KEY_SEVERE_NOTIFICATIONS");
                }

                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Without the system service the loop stops, and no later alert for this address
                // is posted.
                if (notificationManager == null) {
                    return;
                }
                // From Android O a notification needs an existing channel; creating one with an id
                // that already exists is allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("severe_weather_warning_notification", getString(R.string.pref_severe_alerts), NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
                // The tag is the title plus the start time, and the id is 1200 plus the address id
                // (address 7 gives 1207), so a repeat of the same alert for the same address
                // replaces its earlier notification.
                notificationManager.notify(alert.getTitle() + alert.getTime(), (int) (1200 + address.getId()), notification);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.weatherManager != null) {
            // Releases the SDK that onHandleWork initialized.
            this.weatherManager.release(context);
        }
        Logger.debug("Destroy SevereAlertsService");
        super.onDestroy();
    }
}
