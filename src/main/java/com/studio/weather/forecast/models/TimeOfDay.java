/*
 * A mutable hour and minute pair whose fields default to 6 and 0.
 */
package com.studio.weather.forecast.models;

public class TimeOfDay {
    public int hour = 6;
    public int minute = 0;
}
