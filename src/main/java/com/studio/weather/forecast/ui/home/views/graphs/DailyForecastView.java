/*
 * Contract for a daily-forecast screen: it receives the per-day temperature bars for its chart and
 * the weather entity they come from.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import com.studio.weather.forecast.models.DailyTemperature;
import com.studio.weather.forecast.ui.base.BaseView;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

public interface DailyForecastView extends BaseView {

    void setDailyTemperatures(List<DailyTemperature> data);
    void setWeatherEntity(WeatherEntity weatherEntity);

}
