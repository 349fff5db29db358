/*
 * Shows an address's daily forecast, minus its first day, as two horizontal lists: day items and a
 * temperature bar chart whose bars share common scale values. setDataForViews fills both lists,
 * builds each adapter on first use, then calls updateChartBounds to compute the chart items. A
 * temperature-unit settings event reruns it with the stored address. The view registers with the
 * default EventBus when it is built and unregisters in onDestroy.
 */
package com.studio.weather.forecast.ui.home.views;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.utils.Logger;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.event.SettingsEvent;
import com.studio.weather.forecast.event.SettingsEventMessage;
import com.studio.weather.forecast.models.DailyTemperature;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.view.BaseSubview;
import com.studio.weather.forecast.ui.home.DailyDetailListener;
import com.studio.weather.forecast.ui.home.views.adapters.BarChartDailyItem;
import com.studio.weather.forecast.ui.home.views.adapters.DailyItemAdapter;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailySubview extends BaseSubview {
    private final DailyItemAdapter.DailyItemListener dailyItemListener;
    @BindView(R.id.rv_daily)
    RecyclerView rvDaily;
    @BindView(R.id.rv_chart_daily)
    RecyclerView rvChartDaily;
    private final DailyDetailListener detailListener;
    private DailyItemAdapter dailyAdapter;
    private BarChartDailyItem barChartAdapter;
    /**
     * This same list instance is handed to DailyItemAdapter and refilled in place, so the adapter
     * sees changes after notifyDataSetChanged.
     */
    private List<DataDay> dailyData = new ArrayList<>();
    /**
     * Backing list of BarChartDailyItem, replaced in place by updateChartBounds.
     */
    private List<DailyTemperature> chartItems = new ArrayList<>();
    /**
     * Kept so a settings event can redraw with the last address.
     */
    private Address address;
    private WeatherEntity weatherEntity;
    private Context context;

    public DailySubview(Context context, DailyItemAdapter.DailyItemListener dailyItemListener, DailyDetailListener detailListener) {
        super(context);
        this.dailyItemListener = dailyItemListener;
        this.detailListener = detailListener;
        this.context = getContext();
        // Needed for onMessageEventSettings to receive events; onDestroy must unregister to
        // balance it.
        EventBus.getDefault().register(this);

    }

    @Override
    public int getLayout() {
        return R.layout.subview_weather_daily;
    }

    public void setDataForViews(Address address) {
        if (address == null || address.getWeatherEntity() == null) return;
        try {
            this.address = address;
            weatherEntity = address.getWeatherEntity();
            if (weatherEntity.getDaily() == null) return;
            // The chart adapter is built once, on the first call that has daily data; later calls
            // only refill chartItems.
            if (barChartAdapter == null) {
                barChartAdapter = new BarChartDailyItem(context, chartItems);
                rvChartDaily.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rvChartDaily.setAdapter(barChartAdapter);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // One 56dp column per shown day: with 8 days the first is dropped, giving 7 *
                    // 56 = 392dp.
                    int widthTimeDays = (weatherEntity.getDaily().getData().size() - 1) * ToastUtils.dpToPx(getContext(), 56);
                    rvChartDaily.setMinimumWidth(widthTimeDays);
                }
            }

            dailyData.clear();
            dailyData.addAll(weatherEntity.getDaily().getData());
            // Drops the first day; updateChartBounds drops it from the chart too, so both lists
            // stay aligned.
            dailyData.remove(0);
            if (dailyAdapter == null) {
                dailyAdapter = new DailyItemAdapter(context, dailyData, weatherEntity.getTimezone(), dailyItemListener);
                rvDaily.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rvDaily.setAdapter(dailyAdapter);
            } else {
                // The existing adapter already holds dailyData, so only the timezone is passed
                // again.
                dailyAdapter.setTimezone(weatherEntity.getTimezone());
                dailyAdapter.notifyDataSetChanged();
            }
            updateChartBounds();
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Converts every day, the first included, to whole degrees in the user's unit. It stamps each
     * DailyTemperature with the shared largest range, lowest minimum and highest maximum, so bars
     * are drawn on one scale. The first day only feeds these bounds and is removed before
     * chartItems is replaced.
     */
    public void updateChartBounds() {
        if (weatherEntity == null || weatherEntity.getDaily() == null || weatherEntity.getDaily().getData().isEmpty())
            return;
        int minValue = 0;
        int maxValue = 0;
        int dayRange;
        int maxDayRange = 0;
        ArrayList<DailyTemperature> dayRanges = new ArrayList<>();
        for (DataDay dataDay : weatherEntity.getDaily().getData()) {
            double max = dataDay.getTemperatureMax();
            double min = dataDay.getTemperatureMin();
            // Source temperatures are treated as Fahrenheit and converted only when the preference
            // is not Fahrenheit.
            if (!WeatherPreferences.isFahrenheit(context)) {
                max = UnitFormatter.fahrenheitToCelsius(max);
                min = UnitFormatter.fahrenheitToCelsius(min);
            }
            max = Math.round(max);
            min = Math.round(min);
            dayRange = (int) Math.abs((max - min));
            if (maxDayRange < dayRange) {
                maxDayRange = dayRange;
            }
            // maxValue starts at 0, so the second clause lets a negative maximum replace that
            // start: maxima -5 then -2 give -5, then -2.
            if (maxValue < max || (maxValue == 0 && max < 0)) {
                maxValue = (int) max;
            }
            // Mirror of the rule above: the first positive minimum replaces the starting 0, so
            // minima 12 then 9 give 12, then 9.
            if (minValue > min || (minValue == 0 && min > 0)) {
                minValue = (int) min;
            }
            dayRanges.add(new DailyTemperature(dayRange, (int) min, (int) max));
        }
        for (int i = 0; i < dayRanges.size(); i++) {
            dayRanges.get(i).maxRange = maxDayRange;
            dayRanges.get(i).minValue = minValue;
            dayRanges.get(i).maxValue = maxValue;
        }
        // Tallest bar plus its offset from the top decides the common chart height
        int heightTemperature = 0;
        for (int i = 0; i < dayRanges.size(); i++) {
            DailyTemperature dailyTemperature = dayRanges.get(i);
            // Integer arithmetic divides the pixel chart height by maxRange first, so the
            // per-degree step truncates. With 200px and maxRange 7 the step is 28px, and a day
            // with range 5 and offset 3 gets 5*28 + 3*28 = 224px.
            int height = ToastUtils.dpToPx(getContext(), BarChartDailyItem.CHART_HEIGHT) / dailyTemperature.maxRange * dailyTemperature.range + ToastUtils.dpToPx(getContext(), BarChartDailyItem.CHART_HEIGHT) / dailyTemperature.maxRange * Math.abs(dailyTemperature.maxValue - dailyTemperature.minTemperature);
            if (heightTemperature < height) {
                heightTemperature = height;
            }
        }
        // A fixed 55dp is added to the tallest bar, and every item gets this same height so the
        // columns line up.
        heightTemperature += ToastUtils.dpToPx(getContext(), 55);
        for (int i = 0; i < dayRanges.size(); i++) {
            dayRanges.get(i).chartHeight = heightTemperature;
        }
        // Removed only now, so the first day still counts toward the shared bounds and height.
        dayRanges.remove(0);
        chartItems.clear();
        chartItems.addAll(dayRanges);
        barChartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so views can be rebound directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEventMessage event) {
        if (event != null && event.event == SettingsEvent.TEMPERATURE_UNIT_CHANGED) {
            // Rebinding recomputes the chart in the new unit; a null stored address makes
            // setDataForViews return at once.
            setDataForViews(address);
        }
    }

    @OnClick(R.id.rl_more)
    void onShowDailyDetail() {
        // With no listener the click is ignored.
        if (detailListener != null) {
            detailListener.onDailyDetailClicked();
        }

    }

}
