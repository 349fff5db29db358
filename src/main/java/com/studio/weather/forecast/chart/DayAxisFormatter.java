/*
 * Turns chart axis positions into short weekday labels by treating each axis value as an index
 * into the day list and formatting that day's timestamp in the given time zone.
 */
package com.studio.weather.forecast.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weathersdk.models.weather.DataDay;

import java.util.List;

public class DayAxisFormatter implements IAxisValueFormatter {

    private String timeZoneId;
    private List<DataDay> days;

    public DayAxisFormatter(String timeZoneId, List<DataDay> days) {
        this.timeZoneId = timeZoneId;
        this.days = days;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Casting truncates, so 2.7 picks day 2; indexes past the list get an empty label.
        int index = (int) value;
        if (!UnitFormatter.isListEmpty(days) && index < days.size()) {

            String day = DateUtils.formatInZone(days.get(index).getTime() * 1000L, timeZoneId, "EEE");
            // Names over four characters are cut to four plus an ellipsis, so "Thursday" becomes
            // "Thur…".
            return day == null || day.length() <= 4 ? day : day.substring(0, 4) + "…";
        }

        return "";
    }

}
