/*
 * Builds the daily high/low temperature series for one saved address and pushes it to a
 * DailyForecastView. On attach it reads a graphs-screen flag and an address id from the launch
 * arguments, loads that address from the weather data store and computes the series. It then
 * listens on the default EventBus and rebuilds the series when the temperature unit changes or
 * when weather data for the same address changes. attachView registers and detachView unregisters,
 * so the two must be called in pairs.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.content.Context;
import android.os.Bundle;

import com.studio.weather.forecast.event.SettingsEvent;
import com.studio.weather.forecast.event.SettingsEventMessage;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.models.DailyTemperature;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.events.Event;
import com.studio.weathersdk.events.EventType;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyTemperaturePresenter extends BasePresenter<DailyForecastView> {

    private Bundle arguments;
    private Address address;
    private boolean isFromGraphsScreen;

    DailyTemperaturePresenter(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    @Override
    public void attachView(DailyForecastView view) {
        super.attachView(view);

        if (arguments != null) {
            if (arguments.containsKey("IS_FROM_GRAPHS_SCREEN")) {
                isFromGraphsScreen = arguments.getBoolean("IS_FROM_GRAPHS_SCREEN");
            }

            if (arguments.containsKey("ADDRESS_ID")) {
                long addressId = arguments.getLong("ADDRESS_ID");
                loadAddress(addressId);
            }
            // Cleared after one read so a later attach does not reload the address or reset the
            // flag from the same arguments.
            arguments = null;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * The view gets the weather entity only when both the view and the address exist, but the
     * series is still attempted, and updateDailyData returns early when no address was found.
     */
    void loadAddress(long id) {
        address = WeatherManager.getInstance().getDataStore().getAddressById(id);
        if (getView() != null && address != null) {
            getView().setWeatherEntity(address.getWeatherEntity());
        }
        updateDailyData();
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    private void updateDailyData() {
        if (address == null) return;

        WeatherEntity entity = address.getWeatherEntity();
        if (entity == null || entity.getDaily() == null || entity.getDaily().getData().isEmpty()) return;

        List<DailyTemperature> dailyData = new ArrayList<>();

        int max = 0, min = 0;
        for (DataDay day: entity.getDaily().getData()) {

            double temperatureMax = day.getTemperatureMax();
            double temperatureMin = day.getTemperatureMin();

            // Converts with fahrenheitToCelsius unless the Fahrenheit preference is set, so the
            // raw day values are treated as Fahrenheit.
            if (!WeatherPreferences.isFahrenheit(context)) {
                temperatureMax = UnitFormatter.fahrenheitToCelsius(temperatureMax);
                temperatureMin = UnitFormatter.fahrenheitToCelsius(temperatureMin);
            }

            // Zero doubles as the unset marker: a first high of -5 replaces it, then -3 beats -5,
            // giving max -3. Lows of 12 then 10 likewise give min 10. The int casts truncate
            // toward zero.
            if (max < temperatureMax || (max == 0 && temperatureMax < 0)) max = (int)temperatureMax;
            if (min > temperatureMin || (min == 0 && temperatureMin > 0)) min = (int)temperatureMin;

            DailyTemperature temperature = new DailyTemperature(0, (int)temperatureMin, (int)temperatureMax);
            dailyData.add(temperature);
        }

        // Span padded by 3: a top high of 25 and a bottom low of 12 give 13 + 3 = 16, which every
        // bar shares along with the lowest and highest values.
        int total = Math.abs(max - min) + 3;

        for (int i = 0; i < dailyData.size(); i++) {
            dailyData.get(i).setRange(total);
            dailyData.get(i).setLowest(min);
            dailyData.get(i).setHighest(max);
        }

        // The first day still counts toward min and max but is not shown; the empty-list check
        // above keeps this remove from failing.
        dailyData.remove(0);
        if (getView() != null) {
            getView().setDailyTemperatures(dailyData);
        }
    }

    boolean isFromGraphsScreen() {
        return isFromGraphsScreen;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEventMessage event) {
        if (event == null) {
            return;
        }
        if (event.event == SettingsEvent.TEMPERATURE_UNIT_CHANGED) {
            updateDailyData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // event.value carries an address id; only a change to the loaded address refetches it and
        // rebuilds the series.
        if (event.type == EventType.WEATHER_DATA_CHANGED) {
            long addressId = event.value;
            if (address != null && addressId == address.getId()) {
                address = WeatherManager.getInstance().getDataStore().getAddressById(addressId);
                updateDailyData();
            }
        }
    }
}
