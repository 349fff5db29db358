/*
 * Formats epoch milliseconds by a SimpleDateFormat pattern in the default locale, in a given zone,
 * fixed offset or zone id.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeFormatter {

    public static String format(long timeMillis, TimeZone timeZone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(timeMillis));
    }

    public static String formatWithOffset(long timeMillis, int offsetMillis, String pattern) {
        // A fixed offset never applies daylight saving.
        return format(timeMillis, new SimpleTimeZone(offsetMillis, "GMT"), pattern);
    }

    public static String formatWithTimeZone(long timeMillis, String timeZoneId, String pattern) {
        // An unknown id gives the GMT zone, as TimeZone.getTimeZone does.
        return format(timeMillis, TimeZone.getTimeZone(timeZoneId), pattern);
    }
}
