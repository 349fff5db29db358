/*
 * Shows an hourly forecast screen for one stored address. With time zero it lists the hours
 * already stored with the address's weather. With a time, it titles the screen with that date and
 * asks the weather presenter for that day's hours. It reloads from the data store both when the
 * request succeeds and when an event says this address's by-time hourly data changed. showHours
 * checks the RecyclerView, so results that arrive after the view is destroyed are dropped.
 */
package com.studio.weather.forecast.ui.hourly;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.studio.weather.forecast.ui.home.views.adapters.HourlyItemAdapter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.events.Event;
import com.studio.weathersdk.events.EventType;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.presenter.WeatherPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HourlyFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; it is the key both for the address and for the by-time
     * hourly data in the data store.
     */
    private long addressId;
    /**
     * Seconds, as the multiplication by 1000 below shows; 0 means no day was chosen.
     */
    private long time;
    private final List<DataHour> hours = new ArrayList<>();
    private RecyclerView rvHourlyDaily;

    /**
     * Same as passing time 0, which selects the stored hourly list.
     */
    public static HourlyFragment newInstance(long addressId) {
        return newInstance(addressId, 0);
    }

    public static HourlyFragment newInstance(long addressId, long time) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        args.putLong("TIME", time);
        HourlyFragment fragment = new HourlyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressId = getArguments().getLong("ADDRESS_ID");
        time = getArguments().getLong("TIME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hourly_daily, container, false);
        // The empty listener consumes taps so they do not reach the views beneath this fragment.
        view.setOnClickListener(v -> { });
        getBaseActivity().setSupportActionBar(view.findViewById(R.id.toolbar));
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvHourlyDaily = view.findViewById(R.id.rv_hourly_daily);
        rvHourlyDaily.setLayoutManager(new LinearLayoutManager(getContext()));
        Address address = WeatherManager.getInstance().getDataStore().getAddressById(addressId);
        // Without an address or weather the screen keeps its toolbar and an empty list.
        if (address == null || address.getWeatherEntity() == null) return view;
        WeatherEntity weather = address.getWeatherEntity();
        TextView tvTitle = view.findViewById(R.id.tv_hourly_by_time);
        ImageView ivBackground = view.findViewById(R.id.iv_background_hourly);
        // Dark mode hides the alpha overlay and uses a fixed image. Otherwise the background
        // follows the current icon and hour, and nothing is loaded when there is no current block.
        if (WeatherPreferences.isDarkBackgroundEnabled(getContext())) {
            view.findViewById(R.id.tv_alpha_overlay).setVisibility(View.GONE);
            UnitFormatter.loadImage(getContext(), R.drawable.bg_dark, ivBackground);
        } else if (weather.getCurrently() != null) {
            UnitFormatter.loadImage(getContext(), WeatherResources.pickBackground(weather.getCurrently().getIcon(),
                    WeatherResources.getCurrentHour(weather)), ivBackground);
        }
        if (time == 0) {
            tvTitle.setText(R.string.lbl_hourly_forecast);
            showHours(weather);
        } else {
            // Seconds become milliseconds, so 1700000000 becomes 1700000000000; the weather's UTC
            // offset is passed along for the date text.
            tvTitle.setText(DateUtils.formatDate(getContext(), time * 1000L, WeatherResources.getUtcOffsetMillis(weather), true));
            // Only this branch registers, and it does so before the request starts, so a change
            // event posted meanwhile is still received.
            EventBus.getDefault().register(this);
            new WeatherPresenter(getContext(), new WeatherCallback() {
                @Override
                public void onWeatherSuccess(String message, long id) {
                    // Success ignores the message and id and reads the stored data; errors are
                    // ignored and the list stays as it was.
                    loadHoursOfDay();
                }

                @Override
                public void onWeatherError(String error, long id) {
                }
            }).requestHourlyByTime(address.getLatitude(), address.getLongitude(), addressId, time);
        }
        return view;
    }

    private void loadHoursOfDay() {
        // The store may return null here; showHours then does nothing.
        showHours(WeatherManager.getInstance().getDataStore().getHourlyByTimeEntity(addressId, time));
    }

    private void showHours(WeatherEntity weather) {
        if (rvHourlyDaily == null || weather == null || weather.getHourly() == null) return;
        hours.clear();
        hours.addAll(weather.getHourly().getData());
        // A new adapter is made on each load, unlike HourlySubView, which reuses its adapter.
        rvHourlyDaily.setAdapter(new HourlyItemAdapter(getContext(), hours, weather));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Filtering on both type and address id keeps updates for other addresses from reloading
        // this list.
        if (event.type == EventType.WEATHER_HOURLY_BY_TIME_DATA_CHANGED && event.value == addressId) {
            loadHoursOfDay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared so late callbacks stop at the null check in showHours.
        rvHourlyDaily = null;
    }
}
