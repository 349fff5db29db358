/*
 * Posts a one-shot weather notification for an address, and starts or stops the two scheduled jobs
 * that trigger it. showDailyNotification reads the address's current conditions and formats the
 * temperature in the unit chosen in WeatherPreferences. It builds a notification whose tap reopens
 * MainActivity on that address and posts it under the caller's id. startNotifications and
 * stopNotifications only delegate to MorningNotificationJob and AfternoonNotificationJob.
 */
package com.studio.weather.forecast.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.jobs.AfternoonNotificationJob;
import com.studio.weather.forecast.jobs.MorningNotificationJob;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.WeatherEntity;

public class DailyNotification {

    public static void startNotifications(Context context) {
        MorningNotificationJob.schedule(context);
        AfternoonNotificationJob.schedule(context);
    }

    public static void stopNotifications(Context context) {
        MorningNotificationJob.cancelAll();
        AfternoonNotificationJob.cancelAll();
    }

    /**
     * Returns without posting when the address is null, the daily-notification preference is off,
     * the address has no weather entity, or that entity has no current conditions; id serves as
     * both the notification id and the PendingIntent request code.
     */
    public static void showDailyNotification(Context context, int id, Address address) {
        if (address == null) return;
        WeatherEntity weatherEntity = address.getWeatherEntity();
        if (WeatherPreferences.isDailyNotificationEnabled(context) && weatherEntity != null) {

            if (weatherEntity.getCurrently() == null) return;

            Intent openAppIntent = new Intent(context, MainActivity.class);
            openAppIntent.putExtra("ADDRESS_ID", address.getId());
            openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using id as the request code keeps one PendingIntent per notification id, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one so a tap opens the latest
            // ADDRESS_ID.
            PendingIntent startIntent = PendingIntent.getActivity(context, id, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Currently currently = weatherEntity.getCurrently();
            // Both strings come from the same reading, which the code treats as Fahrenheit: 68.4
            // gives 68 plus temp_f, while the Celsius text rounds the converted value; the summary
            // text follows in parentheses.
            final String celsius = Math.round(UnitFormatter.fahrenheitToCelsius(currently.getTemperature())) + context.getString(R.string.temp_c) + " (" + WeatherResources.getSummaryText(currently.getSummary(), context, true) + ")";
            final String fahrenheit = Math.round(currently.getTemperature()) + context.getString(R.string.temp_f) + " (" + WeatherResources.getSummaryText(currently.getSummary(), context, true) + ")";

            String temperature = celsius;
            if (WeatherPreferences.isFahrenheit(context))
                temperature = fahrenheit;

            // The small icon is picked from the condition code together with the entity's current
            // hour.
            final int weatherIcon = WeatherResources.getWidgetIcon(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity));

            final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // build notification
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentIntent(startIntent)
                    .setContentTitle(address.getAddressName())
                    .setContentText(temperature)
                    .setSmallIcon(weatherIcon);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(context.getResources().getColor(R.color.notification_color));
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = context.getString(R.string.pref_daily_notification);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // On Android 8 and later the channel must exist before notify; creating it again
                // with the same id leaves the user's importance and sound choices unchanged.
                NotificationChannel mChannel = new NotificationChannel("weather_daily_notification", name, importance);
                builder.setChannelId("weather_daily_notification");

                assert mNotificationManager != null;
                mNotificationManager.createNotificationChannel(mChannel);
            }

            Notification notification = builder.build();
            // Auto-cancel dismisses the notification when it is tapped; the sound and vibrate
            // defaults matter only below Android 8, since from 8 on the channel settings govern.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            assert mNotificationManager != null;
            mNotificationManager.notify(id, notification);
        }
    }

}
