/*
 * Shows the daily forecast for one stored address in a list over a background image, leaving out
 * the first daily entry. The address id travels in the arguments bundle from newInstance to
 * onCreate. onCreateView then reads the address from the shared WeatherManager data store, fills
 * the adapter and, unless the dark background preference is on, picks a background from the
 * current weather. onViewCreated runs after onCreateView and applies the dark background and
 * overlay visibility from that same preference.
 */
package com.studio.weather.forecast.ui.daily;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.utils.Prefs;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DailyFragment extends BaseFragment {
    @BindView(R.id.rv_hourly_daily)
    RecyclerView rvHourlyDaily;
    @BindView(R.id.tv_hourly_by_time)
    TextView tvHourlyByTime;
    @BindView(R.id.iv_background_hourly)
    ImageView ivBackground;
    @BindView(R.id.tv_alpha_overlay)
    TextView tvAlphaOverlay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds a placeholder until onCreateView replaces it with the forecast's own time zone; it is
     * read only after that replacement.
     */
    private String timeZoneId = TimeZone.getDefault().getDisplayName();
    /**
     * The fragment owns this list and hands it to the adapter, so each view creation clears and
     * refills it in place instead of replacing it.
     */
    private List<DataDay> days = new ArrayList<>();
    private DailyAdapter adapter;
    private Context context;
    private long addressId;
    private Unbinder unbinder;

    /**
     * Stores the id under ADDRESS_ID, the key onCreate reads back, so the fragment must be built
     * through this method to have its arguments.
     */
    public static DailyFragment newInstance(long addressId) {
        Bundle bundle = new Bundle();
        bundle.putLong("ADDRESS_ID", addressId);
        DailyFragment fragment = new DailyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        assert getArguments() != null;
        addressId = getArguments().getLong("ADDRESS_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hourly_daily, container, false);
        // Binding must come before any view field is touched, because those fields stay null until
        // then; onDestroyView releases the returned Unbinder.
        unbinder = ButterKnife.bind(this, view);
        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvHourlyByTime.setText(context.getString(R.string.lbl_daily_forecast));
        Address address = WeatherManager.getInstance().getDataStore().getAddressById(addressId);
        // With no stored address or no weather data, the list and background stay empty, but the
        // view is still returned.
        if (address != null) {
            WeatherEntity weatherEntity = address.getWeatherEntity();
            if (weatherEntity != null) {
                days.clear();
                days.addAll(weatherEntity.getDaily().getData());
                // Drops the first daily entry, so data for days 0 to 7 shows as days 1 to 7; the
                // daily data needs at least one entry at this point.
                days.remove(0);
                timeZoneId = weatherEntity.getTimezone();
                adapter = new DailyAdapter(context, days, weatherEntity);
                rvHourlyDaily.setLayoutManager(new LinearLayoutManager((context)));
                rvHourlyDaily.setAdapter(adapter);
                // The background is chosen here only when the dark preference is off, and
                // onViewCreated handles the on case, so both places read the same key with the
                // same default.
                if(!Prefs.getBoolean(context , "dark_background_enable" , false)) {
                    // The hour comes from the forecast's time zone, not the device's: at 07:30
                    // there, "HH" gives "07", which parses to 7 and, with the current icon,
                    // selects the image.
                    int hourOfDay = Integer.parseInt(ToastUtils.formatTime(System.currentTimeMillis(),
                            timeZoneId, "HH"));
                    UnitFormatter.loadImage(context, WeatherResources.pickBackground(weatherEntity.getCurrently().getIcon()
                            , hourOfDay), ivBackground);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(Prefs.getBoolean(context , "dark_background_enable" , false)){
            tvAlphaOverlay.setVisibility(View.GONE);
            UnitFormatter.loadImage(context, R.drawable.bg_dark, ivBackground);
        }
        else tvAlphaOverlay.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The handler is empty, but registering it makes the container clickable, so the container
     * takes taps itself.
     */
    @OnClick(R.id.fragment_container)
    void fakeClick(){}
}
