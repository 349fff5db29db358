/*
 * Lets the presenter push the formatted precipitation threshold text to the screen.
 */
package com.studio.weather.forecast.ui.settings.alerts;

import com.studio.weather.forecast.ui.base.BaseView;

public interface AlertsSettingView extends BaseView {
    void showChanceOfPrecipitation(String value);
}
