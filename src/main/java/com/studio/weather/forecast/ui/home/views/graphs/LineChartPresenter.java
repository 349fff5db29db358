/*
 * Feeds a line chart with one daily weather measure for a stored address. attachView reads the
 * address id, chart type and a flag from the argument bundle once, passes the type to the view,
 * builds chart entries from the daily forecast with its first day dropped, and registers with
 * EventBus; detachView unregisters. Weather-data events for the same address reload it and rebuild
 * the chart, while unit-setting events that match the chart type only ask the view to refresh. The
 * chart type picks both the measured field and the line and fill colors.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.event.SettingsEvent;
import com.studio.weather.forecast.event.SettingsEventMessage;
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

public class LineChartPresenter extends BasePresenter<LineChartView> {

    private Address address;
    /**
     * Selects the plotted field and colors: 1 precipitation, 2 pressure, 3 wind speed, 4 humidity,
     * 5 dew point; 0 or any other value plots zeros in precipitation colors.
     */
    private int chartType = 0;
    /**
     * Held only until the first attachView, which consumes it and sets it to null.
     */
    private Bundle arguments;
    private boolean isFromGraphsScreen;

    LineChartPresenter(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    @Override
    public void attachView(LineChartView view) {
        super.attachView(view);

        // The bundle is read on the first attach only; later attaches keep the address and type
        // already loaded, or the one set through loadAddress.
        if (arguments != null) {

            if (arguments.containsKey("ADDRESS_ID")) {
                long addressId = arguments.getLong("ADDRESS_ID");
                address = WeatherManager.getInstance().getDataStore().getAddressById(addressId);
            }

            if (arguments.containsKey("LINE_CHART_TYPE")) {
                chartType = arguments.getInt("LINE_CHART_TYPE");
                // The type must reach the view before updateChart and before the fragment builds
                // its axis formatter, which reads the fragment's own copy of the type.
                if (getView() != null) {
                    getView().setChartType(chartType);
                }
            }

            if (arguments.containsKey("IS_FROM_GRAPHS_SCREEN")) {
                isFromGraphsScreen = arguments.getBoolean("IS_FROM_GRAPHS_SCREEN");
            }

            // Dropped so that a re-attach does not reload the original address over one chosen
            // later through loadAddress.
            arguments = null;
        }
        updateChart();
        // Registered after the first chart build; each attach must be paired with detachView,
        // because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the address from the data store and rebuilds the chart; an unknown id leaves
     * whatever getAddressById returns, and a null address gives an empty chart.
     */
    void loadAddress(long id) {
        address = WeatherManager.getInstance().getDataStore().getAddressById(id);
        updateChart();
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    String getTimezone() {
        if (address != null && address.getWeatherEntity() != null) {
            return address.getWeatherEntity().getTimezone();
        }
        return null;
    }

    /**
     * Counts the same trimmed list as getDailyData, so a forecast of 8 days yields 7; 0 when there
     * is no address or no daily data.
     */
    int getItemCount() {
        if (address != null) {
            List<DataDay> days = getDailyData();
            if (days != null) {
                return days.size();
            }
        }
        return 0;
    }

    List<DataDay> getDailyData() {
        if (address != null) {
            WeatherEntity entity = address.getWeatherEntity();
            if (entity != null
                    && entity.getDaily() != null
                    && !UnitFormatter.isListEmpty(entity.getDaily().getData())) {
                // Copied before trimming so the list stored in the entity keeps its first day; the
                // emptiness check above guarantees remove(0) has an element.
                List<DataDay> data = new ArrayList<>(entity.getDaily().getData());
                data.remove(0);
                return data;
            }
        }
        return null;
    }

    boolean isSupported() {
        return true;
    }

    /**
     * Turns the trimmed daily list into entries with x equal to the list index and y the field
     * chosen by chartType, then hands them to the view with matching colors. Example: chartType 2
     * with pressures 1012.5 and 1009.0 gives entries (0, 1012.5) and (1, 1009.0). Any missing
     * address, entity, daily block or data, or a one-day forecast that trims to empty, sends an
     * empty list instead.
     */
    private void updateChart() {
        if (address != null) {
            WeatherEntity entity = address.getWeatherEntity();
            if (entity != null && entity.getDaily() != null) {
                List<DataDay> entities = getDailyData();
                if (!UnitFormatter.isListEmpty(entities)) {
                    List<Entry> yVals = new ArrayList<>();
                    for (int i = 0, size = entities.size(); i < size; i++) {
                        DataDay dataDay = entities.get(i);
                        // A null day stays at 0 so x indices remain aligned with the day labels.
                        float value = 0;
                        if (dataDay != null) {
                            switch (chartType) {
                                case 1:
                                    value = (float) dataDay.getPrecipIntensity();
                                    break;
                                case 2:
                                    value = (float) dataDay.getPressure();
                                    break;
                                case 3:
                                    value = (float) dataDay.getWindSpeed();
                                    break;
                                case 4:
                                    value = (float) dataDay.getHumidity();
                                    break;
                                case 5:
                                    value = (float) dataDay.getDewPoint();
                                    break;
                                default:
                                    break;
                            }
                        }
                        Entry entry = new Entry();
                        entry.setX(i);
                        entry.setY(value);
                        yVals.add(entry);
                    }
                    if (getView() != null) {
                        getView().setChartData(yVals, getLineColor(), getFillColor());
                        // Returning here skips the empty-chart branch; when no view is attached
                        // both branches do nothing.
                        return;
                    }
                }
            }
        }
        // invalid data, to show empty chart
        if (getView() != null) {
            getView().setChartData(new ArrayList<>(), getLineColor(), getFillColor());
        }
    }

    /**
     * Unknown chart types fall back to the precipitation fill color, matching the line color
     * fallback below.
     */
    private int getFillColor() {
        switch (chartType) {
            case 1:
                return ContextCompat.getColor(context, R.color.precipitation_color_fill);
            case 2:
                return ContextCompat.getColor(context, R.color.pressure_color_fill);
            case 3:
                return ContextCompat.getColor(context, R.color.wind_color_fill);
            case 4:
                return ContextCompat.getColor(context, R.color.humidity_color_fill);
            case 5:
                return ContextCompat.getColor(context, R.color.dew_point_color_fill);
        }
        return ContextCompat.getColor(context, R.color.precipitation_color_fill);
    }

    private int getLineColor() {
        switch (chartType) {
            case 1:
                return ContextCompat.getColor(context, R.color.precipitation_color_line);
            case 2:
                return ContextCompat.getColor(context, R.color.pressure_color_line);
            case 3:
                return ContextCompat.getColor(context, R.color.wind_color_line);
            case 4:
                return ContextCompat.getColor(context, R.color.humidity_color_line);
            case 5:
                return ContextCompat.getColor(context, R.color.dew_point_color_line);
        }
        return ContextCompat.getColor(context, R.color.precipitation_color_line);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEventMessage event) {
        if (event == null) {
            return;
        }
        // Only the unit that the current chart displays triggers a refresh: temperature for dew
        // point, wind speed for wind, pressure for pressure, precipitation for precipitation; the
        // entries themselves are not rebuilt.
        if ((event.event == SettingsEvent.TEMPERATURE_UNIT_CHANGED && chartType == 5)
                || (event.event == SettingsEvent.WIND_SPEED_UNIT_CHANGED && chartType == 3)
                || (event.event == SettingsEvent.PRESSURE_FORMAT_CHANGED && chartType == 2)
                || (event.event == SettingsEvent.PRECIPITATION_FORMAT_CHANGED && chartType == 1)) {
            getView().invalidateChart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == EventType.WEATHER_DATA_CHANGED) {
            long addressId = event.value;
            // Events for other addresses, or arriving before any address is loaded, are ignored.
            if (address != null && addressId == address.getId()) {
                // Reloaded from the data store so the chart reads the new weather entity rather
                // than the stale one held here.
                address = WeatherManager.getInstance().getDataStore().getAddressById(addressId);
                updateChart();
                if (getView() != null) {
                    getView().invalidateChart();
                }
            }
        }
    }
}
