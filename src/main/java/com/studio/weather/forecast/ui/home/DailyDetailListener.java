/*
 * Callbacks for when the user asks for daily or hourly detail.
 */
package com.studio.weather.forecast.ui.home;

public interface DailyDetailListener {
    void onDailyDetailClicked();

    void onHourlyDetailClicked();
}
