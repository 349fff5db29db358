/*
 * Decides at most once per calendar day whether to show a morning weather-news screen, keeping the
 * last date as a "dd/MM/yyyy" string in Prefs. It also keeps a turn-off counter and registers a
 * screen-state receiver. shouldShowNews only reads the stored date (apart from the first run), so
 * a caller that shows the screen must then call markNewsShown, or the screen is offered again on
 * every check that morning.
 */
package com.studio.weather.forecast.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.utils.Prefs;
import com.studio.weather.forecast.receivers.ScreenStateReceiver;
import com.studio.weather.forecast.settings.WeatherPreferences;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NewsScreenHelper {

    private static final String SHOW_WEATHER_NEWS_FLAG = "show_weather_news_flag";

    public static boolean shouldShowNews(Context context) {
        // An empty value means no date has been stored yet. That first check records today and
        // returns false, so nothing is shown on the day the flag is first written.
        String flag = Prefs.getString(context, SHOW_WEATHER_NEWS_FLAG, "");
        if (flag.isEmpty()) {
            markNewsShown(context);
            return false;
        }

        if (WeatherPreferences.isDailyWeatherNewsEnabled(context)) {
            int currentHour = Integer.parseInt(formatDate(System.currentTimeMillis(), "HH"));
            // Hours 5 through 8 inclusive cover 05:00 to 08:59. For example, at 07:30 with
            // yesterday stored the result is true, and with today stored it is false.
            if (currentHour >= 5 && currentHour <= 8) {
                String currentDate = formatDate(System.currentTimeMillis(), "dd/MM/yyyy");
                return !flag.equals(currentDate);
            }
        }
        return false;
    }

    private static String formatDate(long time, String pattern) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        // Fixing the locale keeps the output independent of the device locale, so "HH" parses as
        // an int and dates compare as equal strings.
        formatter = formatter.withLocale(Locale.ENGLISH);
        return formatter.print(time);
    }

    public static void markNewsShown(Context context) {
        String currentDate = formatDate(System.currentTimeMillis(), "dd/MM/yyyy");
        Prefs.putString(context, SHOW_WEATHER_NEWS_FLAG, currentDate);
    }

    private static final String COUNT_TURN_OFF_DESCRIPTION = "count_turn_off_description";

    public static void incrementTurnOffCount(Context context) {
        int count = Prefs.getInt(context, COUNT_TURN_OFF_DESCRIPTION, 0);
        Prefs.putInt(context, COUNT_TURN_OFF_DESCRIPTION, count + 1);
    }

    public static boolean isTurnOffLimitReached(Context context) {
        // the stored count is read, but the limit is never reported as reached
        Prefs.getInt(context, COUNT_TURN_OFF_DESCRIPTION, 0).intValue();
        return false;
    }

    public static void registerScreenReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // ACTION_USER_UNLOCKED exists only from API 24 (N), so it is added only there.
                filter.addAction(Intent.ACTION_USER_UNLOCKED);
            }
            // Each call registers a new ScreenStateReceiver instance. Any exception is printed and
            // swallowed, so the caller gets no sign of failure.
            context.registerReceiver(new ScreenStateReceiver(), filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
