/*
 * Holds ten date pattern strings in one static array, the choices from which a date display format
 * is picked.
 */
package com.studio.weather.forecast.settings;

public class DateFormatOptions {
    public static String[] dateFormats = {"dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd", "dd-MM-yyyy", "MM-dd-yyyy",
            "yyyy-MM-dd", "dd.MM.yyyy", "dd MMM yyyy", "MMM dd, yyyy", "EEE, MMM dd, yyyy"};
}
