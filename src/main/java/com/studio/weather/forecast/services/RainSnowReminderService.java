/*
 * Sends rain or snow reminder notifications for the saved alarm locations, or for the first active
 * non-ad address when none are saved. Locations are processed one at a time. Each is checked
 * against its stored weather, its weather is refreshed, and on success it is checked again before
 * the next location starts; an error simply moves on. A check notifies only when current
 * conditions report a precipitation type and the second hourly entry's probability reaches the
 * user's threshold. The worker thread waits on running until the queue is exhausted.
 */
package com.studio.weather.forecast.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.LocaleUtils;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.utils.Logger;

import java.util.List;

public class RainSnowReminderService extends JobIntentService {

    private Context context;
    private WeatherManager weatherSdk;

    /**
     * Public method to enqueue work.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, RainSnowReminderService.class, 11, work);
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
     * Volatile so that clearing it in checkNextAddress, possibly on a callback thread, is seen by
     * the loop below.
     */
    private volatile boolean running = false;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        WeatherManager.getInstance().ensureInitialized(context);
        weatherSdk = WeatherManager.getInstance();
        WeatherDataStore addressManager = weatherSdk.getDataStore();
        if (addressManager == null) {
            return;
        }

        running = true;
        loadAddressIds();
        // Blocks the job until the callback chain finishes; returning sooner would end the work
        // while requests are still pending.
        while (running) {
        }
    }

    private List<Long> queueIds;
    private int notificationCounter = 0;
    private volatile int queueIndex = 0;

    private void loadAddressIds() {
        queueIds = WeatherPreferences.getRainSnowAlarmLocations(context);
        queueIndex = 0;
        checkNextAddress();
    }

    private Address getNextAddress() {
        try {
            Address address;
            // Saved ids take priority. Without them, only the first active address is used, and
            // only on the first call; an empty list throws inside the try and yields null.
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
            // Advances even on null or an exception, so a failing id is skipped rather than
            // retried forever.
            queueIndex++;
        }
    }

    private void checkNextAddress() {
        final Address address = getNextAddress();
        if (address != null) {
            // Checks stored weather first so a reminder can appear even if the refresh fails; a
            // later success posts under the same id and replaces it.
            notifyIfRain(address);
            new WeatherPresenter(this, new WeatherCallback() {
                @Override
                public void onWeatherSuccess(String source, long addressId) {
                    // Reads the address again from the store before rechecking, rather than
                    // reusing the object loaded before the request.
                    notifyIfRain(weatherSdk.getDataStore().getAddressById(addressId));
                    checkNextAddress();
                }

                @Override
                public void onWeatherError(String error, long addressId) {
                    checkNextAddress();
                }
            }).requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else if (queueIndex < queueIds.size() && !queueIds.isEmpty()) {
            checkNextAddress();
        } else {
            running = false;
        }
    }

    private void notifyIfRain(final Address address) {
        if (address == null) {
            return;
        }
        final WeatherEntity weatherEntity = address.getWeatherEntity();

        if (weatherEntity == null) {
            return;
        }

        Currently currently = weatherEntity.getCurrently();
        if (currently == null) {
            return;
        }

        // If there is no precipitation type now, no reminder is sent, whatever the hourly forecast
        // says.
        if (TextUtils.isEmpty(currently.getPrecipType())) {
            return;
        }

        try {
            // Uses the second hourly entry; fewer than two entries, a missing hourly block or an
            // unparsable threshold throws, and the catch below skips the reminder.
            DataHour dataHour = weatherEntity.getHourly().getData().get(1);
            // Probability is a fraction: 0.456 becomes 45.6, which rounds to 46, and with a
            // threshold setting of "40" the reminder is sent.
            int precipProbability = (int) Math.round(dataHour.getPrecipProbability() * 100);

            StringBuilder title = new StringBuilder();
            StringBuilder body = new StringBuilder();

            if (precipProbability >= Integer.parseInt(WeatherPreferences.getRainSnowChanceOfPrecipitation(context))) {
                String chanceOfRainLabel = getString(R.string.lbl_chance_of_rain);
                // Only the type "snow" picks the snow label; any other type uses the rain label.
                String lblChanceOfRain = dataHour.getPrecipType().equals("snow") ? getString(R.string.lbl_chance_of_snow) : chanceOfRainLabel;
                String timeFormat = WeatherPreferences.is12HourFormat(context) ? "hh a" : "HH:mm";

                title.append(WeatherResources.getPrecipSummary(context, dataHour.getPrecipType()))
                        .append(" ").append(getString(R.string.lbl_alert_for)).append(" ").append(address.getAddressName());

                // Hour time is in seconds, so it is multiplied by 1000 and shown in the location's
                // UTC offset, as hh a or HH:mm depending on the 12-hour setting.
                body.append(WeatherResources.getPrecipSummary(context, dataHour.getPrecipType()))
                        .append(" ").append(getString(R.string.lbl_possible_at)).append(" ")
                        .append(DateUtils.formatWithOffset(dataHour.getTime() * 1000L, WeatherResources.getUtcOffsetMillis(weatherEntity), timeFormat))
                        .append(", ").append(lblChanceOfRain.toLowerCase()).append(" ").append(getString(R.string.lbl_is)).append(" ")
                        .append(precipProbability).append(getString(R.string.unit_percent)).append(".");

                showNotification(address, title.toString(), body.toString(), R.drawable.ic_umbrella);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Address address, String title, String text, int smallIcon) {
        if (address == null) {
            return;
        }

        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ADDRESS_ID", address.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The counter gives each call a distinct request code, which keeps FLAG_UPDATE_CURRENT
        // from overwriting the ADDRESS_ID extra of a pending intent issued for another address.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationCounter++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "weather_reminder")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Color.WHITE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setGroup("GROUP_KEY_REMINDER_NOTIFICATIONS");
        }

        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // From API level O a notification needs an existing channel, so the channel is created
        // before notify, under the same id the builder uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = "weather_reminder";
            NotificationChannel channel = new NotificationChannel(channelID, getString(R.string.lbl_jacket_umbrella_reminder), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The id is the address id plus 1300, e.g. address 5 gives 1305, so each location keeps a
        // single reminder that later ones replace, apart from the 1100-based daily notifications.
        notificationManager.notify((int) (address.getId() + 1300), notification);
    }

    @Override
    public void onDestroy() {
        if (weatherSdk != null) {
            weatherSdk.release(context);
        }
        Logger.log("Destroy RainSnowReminderService");
        super.onDestroy();
    }
}
