/*
 * Marker view contract for this screen, adding nothing to BaseView.
 */
package com.studio.weather.forecast.ui.settings.news;

import com.studio.weather.forecast.ui.base.BaseView;

public interface WeatherNewsSettingView extends BaseView {
}
