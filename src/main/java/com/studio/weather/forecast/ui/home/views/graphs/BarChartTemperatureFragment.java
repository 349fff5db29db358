/*
 * Shows a daily forecast as two horizontal lists: a row of day cells and a row of temperature
 * bars. A presenter, built from the fragment arguments, is attached as soon as the view is
 * inflated and pushes data back through setWeatherEntity and setDailyTemperatures. The day row can
 * only be built once a weather entity with a daily block is held. Once the bar container has been
 * laid out, its width is measured and passed to both adapters so the two rows line up.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.utils.Logger;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.models.DailyTemperature;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.ui.base.BaseFragment;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

public class BarChartTemperatureFragment extends BaseFragment implements DailyForecastView {

    private Unbinder unbinder;
    private DailyTemperaturePresenter presenter;

    @BindView(R.id.rvGraphTemperature)
    RecyclerView rvGraphTemperature;
    @BindView(R.id.rvDay)
    RecyclerView rvDay;
    @BindView(R.id.lnl_bar_chart)
    LinearLayout lnlBarChart;

    /**
     * Created in onCreate and refilled in place by setupDailyList, so each new day adapter is
     * handed this same list instance.
     */
    private List<DataDay> days;
    private BarChartTemperatureAdapter temperatureAdapter;
    private WeatherDailyAdapter dailyAdapter;
    private WeatherEntity weather;
    private Handler handler;

    public BarChartTemperatureFragment() {
        handler = new Handler();
    }

    /**
     * Stores the address id and graphs-screen flag in the argument bundle, which onCreateView
     * passes whole to the presenter.
     */
    public static BarChartTemperatureFragment newInstance(long addressId, boolean isFromGraphsScreen) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        args.putBoolean("IS_FROM_GRAPHS_SCREEN", isFromGraphsScreen);
        BarChartTemperatureFragment fragment = new BarChartTemperatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        days = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_graph_temperature, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Because the presenter is built here, it is recreated on every new view. Attaching it
        // lets it call the view methods below.
        presenter = new DailyTemperaturePresenter(getActivity(), getArguments());
        presenter.attachView(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDailyList();
    }

    /**
     * Does nothing until setWeatherEntity has stored a weather entity that has a daily block.
     * Otherwise it copies the daily data and drops the first entry: eight entries give seven day
     * cells. It then installs a fresh horizontal adapter.
     */
    public void setupDailyList() {
        if (null == weather || weather.getDaily() == null) {
            return;
        }
        days.clear();
        days.addAll(weather.getDaily().getData());
        // Skips the removal when the list is reported empty, so remove(0) is never called on an
        // empty list.
        if (!UnitFormatter.isListEmpty(days)) {
            days.remove(0);
        }
        dailyAdapter = new WeatherDailyAdapter(getBaseActivity(),
                days, weather.getTimezone(), presenter.isFromGraphsScreen());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        rvDay.setLayoutManager(layoutManager);
        rvDay.setAdapter(dailyAdapter);
    }

    @Override
    public void setDailyTemperatures(List<DailyTemperature> dailyTemperatures) {
        Logger.debug("");
        if (dailyTemperatures == null) {
            return;
        }
        temperatureAdapter =
                new BarChartTemperatureAdapter(getBaseActivity(), dailyTemperatures, presenter.isFromGraphsScreen());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvGraphTemperature.setLayoutManager(layoutManager);
        rvGraphTemperature.setAdapter(temperatureAdapter);
        // Width is read only after a layout pass, because before layout getWidth would return
        // zero.
        lnlBarChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    int w = lnlBarChart.getWidth();
                    dailyAdapter.setItemWidth(w);
                    temperatureAdapter.setContainerWidth(w);
                    // The listener is removed only after both adapters accept the width. If either
                    // call throws, it stays registered and runs again on the next layout pass.
                    lnlBarChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setWeatherEntity(WeatherEntity weather) {
        this.weather = weather;
    }

    /**
     * Asks the presenter to load the new address, then rebuilds the day row from whatever weather
     * entity is currently held.
     */
    public void setAddressId(long addressId) {
        presenter.loadAddress(addressId);
        setupDailyList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detaches the presenter before unbinding, so it stops calling back into views that
            // are about to be released.
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
