/*
 * Builds and keeps a persistent weather notification with a custom layout showing address,
 * temperature, summary, condition icon and a refresh button. showOngoingNotification fills the
 * RemoteViews with placeholders when weather data is missing, or with formatted values otherwise.
 * It picks the status-bar icon by the appearance preference and posts under one fixed id, so each
 * call replaces the previous notification. cancelOngoingNotification removes it by that same id,
 * and startOngoingService enqueues background work through OngoingNotificationService.
 */
package com.studio.weather.forecast.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.receivers.ClockReceiver;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.services.OngoingNotificationService;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.utils.Logger;

public class OngoingNotification {

    /**
     * Fixed id shared by notify and cancel; if the two used different values, cancel would leave
     * the shown notification behind.
     */
    private static int notificationId = 112233;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showOngoingNotification(Context context, Address address, WeatherEntity weatherEntity, Currently currently, boolean isLoading) {
        if (address == null) return;

        String addressName = address.getAddressName();
        Notification.Builder builder = new Notification.Builder(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification);
        // Dark background is the default here; the data branch below may replace it with a
        // condition-based image.
        remoteViews.setImageViewResource(R.id.iv_notification_background, R.drawable.bg_dark_widget);

        remoteViews.setTextViewText(R.id.tv_notification_address_name, addressName);
        remoteViews.setTextViewText(R.id.tv_temperature_unit, context.getString(WeatherPreferences.isFahrenheit(context) ? R.string.temp_f : R.string.temp_c));

        Intent openAppIntent = new Intent(context, MainActivity.class);
        openAppIntent.putExtra("ADDRESS_ID", address.getId());
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the body opens MainActivity for this address; FLAG_UPDATE_CURRENT refreshes the
        // ADDRESS_ID extra on the existing PendingIntent when the address changes.
        PendingIntent startIntent = PendingIntent.getActivity(context, 134217728, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setAutoCancel(true);
        builder.setContentIntent(startIntent);
        builder.setContent(remoteViews);
        builder.setOngoing(true);

        // The refresh button sends a REFRESH_ONGOING_NOTIFICATION broadcast to ClockReceiver; it
        // shares the activity intent's request code without clashing, because activity and
        // broadcast PendingIntents are matched separately.
        Intent refreshIntent = new Intent(context, ClockReceiver.class);
        refreshIntent.setAction("REFRESH_ONGOING_NOTIFICATION");
        remoteViews.setOnClickPendingIntent(R.id.iv_refresh_notification, PendingIntent.getBroadcast(context, 134217728, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Without an entity or current conditions, dashes and the cloudy icon are shown, and the
        // refresh and animation visibility stay at the layout defaults.
        if (weatherEntity == null || currently == null) {
            builder.setSmallIcon(R.drawable.cloudy);

            remoteViews.setTextViewText(R.id.tv_notification_weather_summary, "--");
            remoteViews.setTextViewText(R.id.tv_notification_temperature, "--");

            int weatherIcon = R.drawable.cloudy;
            remoteViews.setImageViewResource(R.id.iv_notification_summary, weatherIcon);
        } else {
            String weatherSummary = WeatherResources.getSummaryText(currently.getSummary(), context, true);

            // Temperature is rounded in the selected unit: 71.6 becomes 72 in Fahrenheit, while
            // Celsius rounds the converted value.
            int temp = 0;
            if (WeatherPreferences.isFahrenheit(context))
                temp = (int) Math.round(currently.getTemperature());
            else
                temp = Math.round(UnitFormatter.fahrenheitToCelsius(currently.getTemperature()));

            String unit = "";
            final String notificationAppearance = WeatherPreferences.getNotificationAppearance(context);

            // In temperature mode the status-bar icon is a drawable named by a prefix plus the
            // absolute value. Fahrenheit uses f, or ft for -130 to -1; Celsius uses t, or t_ for
            // -60 to -1. So -5°C resolves to t_5 and 72°F to f72.
            if (notificationAppearance.equals("temperature")) {
                String iconName = "t";
                if (WeatherPreferences.isFahrenheit(context)) {
                    unit = "f";
                    if (-130 <= temp && temp <= -1) {
                        unit = "ft";
                    }
                } else {
                    unit = "t";
                    if (-60 <= temp && temp <= -1) {
                        unit = "t_";
                    }
                }

                iconName = unit + Math.abs(temp);

                // getIdentifier returns 0 when no drawable has that name, and the method then
                // returns without posting, so the shown notification keeps its previous content.
                int id = context.getResources().getIdentifier(iconName, "drawable", "com.keoxer.weather.radar.alert");
                if (id == 0) return;
                builder.setSmallIcon(id);
            } else {
                int weatherIcon = WeatherResources.getWidgetIcon(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity));
                builder.setSmallIcon(weatherIcon);
            }

            //now set the remote views
            if (isLoading) {
                //now hide and show the right spinner
                remoteViews.setViewVisibility(R.id.iv_refresh_notification, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_refresh_notification_animation, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_notification, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_refresh_notification_animation, View.INVISIBLE);
            }

            remoteViews.setTextViewText(R.id.tv_notification_weather_summary, weatherSummary);
            remoteViews.setTextViewText(R.id.tv_notification_temperature, String.valueOf(temp));
            remoteViews.setTextViewText(R.id.tv_notification_address_name, addressName);

            // With the dark-background preference off, the background image is chosen from the
            // current condition code and hour.
            if (WeatherPreferences.isDarkBackgroundEnabled(context)) {
                remoteViews.setImageViewResource(R.id.iv_notification_background, R.drawable.bg_dark_widget);
            } else {
                int resourceId = WeatherResources.pickBackground(weatherEntity.getCurrently().getIcon(), WeatherResources.getCurrentHour(weatherEntity));
                remoteViews.setImageViewResource(R.id.iv_notification_background, resourceId);
            }
            remoteViews.setImageViewResource(R.id.iv_notification_summary, WeatherResources.getSmallIcon(currently.getIcon(), WeatherResources.getCurrentHour(weatherEntity)));
        }

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is created with no sound, lights or vibration, so frequent updates to this
        // high-importance notification stay quiet.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "Ongoing_Notification";
            String id = "Live Weather App Ongoing Notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            builder.setChannelId("Live Weather App Ongoing Notification");
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);

            mNotificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = builder.build();
        // FLAG_NO_CLEAR, together with setOngoing, keeps the notification from being removed by
        // the clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        assert mNotificationManager != null;
        mNotificationManager.notify(notificationId, notification);
    }

    /**
     * Enqueues work with an empty intent; any exception is logged and swallowed, so callers get no
     * sign of failure.
     */
    public static void startOngoingService(Context context) {
        try {
            OngoingNotificationService.enqueueWork(context, new Intent());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Cancels by the fixed id, then calls onOngoingNotificationCancelled, whose body is empty.
     */
    public static void cancelOngoingNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(notificationId);
        onOngoingNotificationCancelled(context);
    }

    private static void onOngoingNotificationCancelled(Context context) {
    }
}
