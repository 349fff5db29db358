/*
 * Formats epoch milliseconds by pattern in the device's default time zone and locale.
 */
package com.utils;

import java.util.TimeZone;

public class DateTimeUtils {

    public static String formatDate(long timeMillis, String pattern) {
        return TimeFormatter.format(timeMillis, TimeZone.getDefault(), pattern);
    }
}
