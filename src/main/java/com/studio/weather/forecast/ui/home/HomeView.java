/*
 * Contract for the home screen: show an address's weather, loading and error states, and radar
 * taps, plus the detail and daily-item callbacks it inherits.
 */
package com.studio.weather.forecast.ui.home;

import com.studio.weather.forecast.ui.base.BaseView;
import com.studio.weather.forecast.ui.home.views.adapters.DailyItemAdapter;
import com.studio.weathersdk.models.Address;

public interface HomeView extends BaseView, DailyDetailListener, DailyItemAdapter.DailyItemListener {
    void showAddress(Address address);

    void showLoading();

    void onRadarClicked();

    void showError(String message);
}
