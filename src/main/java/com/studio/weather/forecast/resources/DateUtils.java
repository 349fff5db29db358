/*
 * Turns epoch milliseconds into display strings with Joda-Time patterns, either for a fixed UTC
 * offset or for a named time zone. The date methods take their pattern from the preferences and
 * fall back to the system date setting, then the locale's medium format. Every method catches any
 * exception, logs it, and returns an empty string rather than throwing.
 */
package com.studio.weather.forecast.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.studio.weather.forecast.settings.WeatherPreferences;
import com.utils.DateTimeUtils;
import com.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {
    /**
     * Builds the zone from a fixed offset, so no daylight-saving rules apply. An offset outside
     * the range Joda accepts or a bad pattern ends in "".
     */
    public static String formatWithOffset(long time, int offsetMillis, String pattern) {
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);

            DateTimeZone timeZone = DateTimeZone.forOffsetMillis(offsetMillis);
            DateTime dateTime = new DateTime(time, timeZone);
            return formatter.print(dateTime);
        } catch (Exception e){
            Logger.log(e);
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Context context, long time, int offsetMillis, boolean withDayOfWeek) {
        try {
            DateTimeZone timeZone = DateTimeZone.forOffsetMillis(offsetMillis);
            DateTime dateTime = new DateTime(time, timeZone);

            String dateFormat = WeatherPreferences.getDateFormat(context);
            // An empty preference or the SYSTEM_DATE_FORMAT marker means the date follows the
            // device: the OS pattern if it is set, otherwise the locale's medium date format.
            if (dateFormat.isEmpty() || dateFormat.equalsIgnoreCase("SYSTEM_DATE_FORMAT")) {
                String dateFormatOS = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
                java.text.DateFormat dateFormatter;
                if (TextUtils.isEmpty(dateFormatOS))
                    dateFormatter = DateFormat.getMediumDateFormat(context);
                else
                    dateFormatter = new SimpleDateFormat(dateFormatOS);
                dateFormatter.setTimeZone(timeZone.toTimeZone());
                // String.valueOf turns a null OS pattern into "null", so the check does not throw.
                // The full weekday name is added unless the OS pattern already starts with a
                // weekday field.
                String dayOfWeek = withDayOfWeek && !String.valueOf(dateFormatOS).startsWith("EEE") ? DateTimeFormat.forPattern("EEEE, ").print(dateTime) : "";

                return (dayOfWeek + dateFormatter.format(dateTime.getMillis())).trim();
            }

            // A stored pattern like dd/MM/yyyy becomes "EEEE, dd/MM/yyyy", giving "Monday,
            // 03/06/2024". A pattern that already begins with EEE is left alone.
            if (withDayOfWeek && !dateFormat.startsWith("EEE"))
                dateFormat = "EEEE, " + dateFormat;

            DateTimeFormatter formatter = DateTimeFormat.forPattern(dateFormat);

            return formatter.print(dateTime);
        } catch (Exception e){
            Logger.log(e);
        }
        return "";
    }

    public static String formatNow(int offsetMillis, String pattern) {
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);

            DateTimeZone timeZone = DateTimeZone.forOffsetMillis(offsetMillis);
            DateTime dateTime = new DateTime(System.currentTimeMillis(), timeZone);
            return formatter.print(dateTime);
        } catch (Exception e){
            Logger.log(e);
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateInZone(Context context, long time, String displayTimeZoneId) {
        try {
            // TimeZone.getTimeZone falls back to GMT for an unknown id, so a bad id formats in GMT
            // rather than failing.
            TimeZone timeZone = TimeZone.getTimeZone(displayTimeZoneId);
            DateTimeZone dateTimeZone = DateTimeZone.forTimeZone(timeZone);
            DateTime dateTime = new DateTime(time, dateTimeZone);

            String dateFormat = WeatherPreferences.getDateFormat(context);
            if (dateFormat.isEmpty() || dateFormat.equalsIgnoreCase("SYSTEM_DATE_FORMAT")) {
                String dateFormatOS = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
                java.text.DateFormat dateFormatter;
                if (TextUtils.isEmpty(dateFormatOS))
                    dateFormatter = DateFormat.getMediumDateFormat(context);
                else
                    dateFormatter = new SimpleDateFormat(dateFormatOS);
                dateFormatter.setTimeZone(timeZone);

                return (dateFormatter.format(dateTime.getMillis())).trim();
            }

            DateTimeFormatter formatter = DateTimeFormat.forPattern(dateFormat);

            return formatter.print(dateTime);
        } catch (Exception e){
            Logger.log(e);
        }
        return "";
    }


    public static String getAmPmMarker(boolean previousHalfDay) {
        long currentTime = System.currentTimeMillis();
        // The hour decides whether to shift by 43200000 ms (12 hours). With previousHalfDay true,
        // 15:00 moves to 03:00 and 09:00 stays put, both giving the AM marker. With it false,
        // 09:00 moves to 21:00 and 15:00 stays, both giving PM.
        String hour24h = DateTimeUtils.formatDate(currentTime, "HH");
        // Shift by 12 hours so the marker of the other half of the day is returned
        if (previousHalfDay)
            currentTime = Integer.parseInt(hour24h) >= 12
                    ? currentTime - 43200000L
                    : currentTime;
        else
            currentTime = Integer.parseInt(hour24h) < 12
                    ? currentTime + 43200000L
                    : currentTime;

        // The "a" pattern prints only the half-day marker in the device's default zone.
        return formatInZone(currentTime, TimeZone.getDefault().getID(), "a");
    }

    public static String formatInZone(long time, String timeZoneId, String pattern) {
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);

            TimeZone zone = TimeZone.getTimeZone(timeZoneId);
            DateTimeZone timeZone = DateTimeZone.forTimeZone(zone);
            DateTime dateTime = new DateTime(time, timeZone);
            return formatter.print(dateTime);
        } catch (Exception e){
            Logger.log(e);
        }
        return "";
    }

    /**
     * Reads the clock twice, so both parts describe almost the same instant.
     */
    public static String formatDayAndDate(Context context, String timeZone) {
        StringBuilder dateBuilder = new StringBuilder();
        String dayOfWeek = formatInZone(System.currentTimeMillis(), timeZone, "EEE");
        String dayAndDate = formatDateInZone(context, System.currentTimeMillis(), timeZone);
        // The abbreviated weekday is added only when the formatted date does not already start
        // with it. "Mon" with "Mon, 3 Jun" stays as is, while "3 Jun" becomes "Mon, 3 Jun".
        if (!dayAndDate.startsWith(dayOfWeek))
            dateBuilder.append(dayOfWeek).append(", ");
        dateBuilder.append(dayAndDate);
        return dateBuilder.toString().trim();
    }

}
