/*
 * Shows hourly forecast items in a horizontal list and passes taps on the "more" area to the
 * listener. The adapter holds the same list object this class holds. Each update clears and
 * refills that list in place, so after the first call the adapter only needs the new weather and a
 * change notification.
 */
package com.studio.weather.forecast.ui.home.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.ui.base.view.BaseSubview;
import com.studio.weather.forecast.ui.home.DailyDetailListener;
import com.studio.weather.forecast.ui.home.views.adapters.HourlyItemAdapter;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

public class HourlySubView extends BaseSubview {

    /**
     * The adapter holds this exact instance, so it must be refilled and never replaced, or the
     * adapter keeps showing the old items.
     */
    private final List<DataHour> hours = new ArrayList<>();
    private HourlyItemAdapter adapter;

    public HourlySubView(Context context, DailyDetailListener listener) {
        super(context);
        findViewById(R.id.rl_more).setOnClickListener(v -> listener.onHourlyDetailClicked());
    }

    @Override
    public int getLayout() {
        return R.layout.subview_hourly;
    }

    public void setDataForViews(Address address) {
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        // A missing address, weather or hourly block leaves the list as it was.
        if (weather == null || weather.getHourly() == null) return;
        hours.clear();
        hours.addAll(weather.getHourly().getData());
        if (adapter == null) {
            // The first data builds the adapter and attaches it with a horizontal layout manager;
            // later calls reuse both.
            adapter = new HourlyItemAdapter(getContext(), hours, weather);
            RecyclerView rvHourly = findViewById(R.id.rv_hourly);
            rvHourly.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvHourly.setAdapter(adapter);
        } else {
            adapter.setWeather(weather);
            adapter.notifyDataSetChanged();
        }
    }
}
