/*
 * Hosts a single MPAndroidChart line chart and acts as the view for LineChartPresenter.
 * onCreateView binds the layout and attaches a new presenter, which sets the chart type and pushes
 * the first data before onViewCreated styles the chart and axes; the axis formatters read the
 * presenter's timezone and daily list, so the presenter must exist first. Data arriving through
 * setChartData is drawn as one filled line, or cleared when the list is empty. onDestroyView
 * unbinds the views and detaches the presenter, ending its event subscriptions.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.chart.DayAxisFormatter;
import com.studio.weather.forecast.chart.ValueAxisFormatter;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.ui.base.BaseFragment;

import java.util.List;

public class WeatherLineChartFragment extends BaseFragment implements LineChartView {

    @BindView(R.id.lineChart)
    LineChart lineChart;

    private LineChartPresenter presenter;
    private int chartType;
    private Unbinder unbinder;

    /**
     * The bundle keys must match the ones LineChartPresenter.attachView looks for, or the
     * presenter keeps its defaults and shows an empty chart.
     */
    public static WeatherLineChartFragment newInstance(long addressId, int chartType, boolean isFromGraphsScreen) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        args.putInt("LINE_CHART_TYPE", chartType);
        args.putBoolean("IS_FROM_GRAPHS_SCREEN", isFromGraphsScreen);

        WeatherLineChartFragment fragment = new WeatherLineChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_line_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Creating and attaching here means setChartType and setChartData run before setupChart,
        // so chartType is already set when setupAxes builds the value formatter.
        presenter = new LineChartPresenter(getActivity(), getArguments());
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChart();
    }

    private void setupChart() {
        lineChart.setDescription(null);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        // Leaves 72dp on the left for the value labels, 6dp at the top, none on the right and 20dp
        // at the bottom for the day labels.
        lineChart.setViewPortOffsets(ConvertUtils.dp2px(12+60),
                ConvertUtils.dp2px(6), 0f, ConvertUtils.dp2px(20));

        // An empty no-data text makes a cleared chart show nothing instead of the library's
        // default message.
        lineChart.setNoDataText("");
        setupAxes();
    }

    private void setupAxes() {
        XAxis xl = lineChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawLabels(true);
        xl.setDrawGridLines(false);
        // One forced label per day; the formatter gets the same trimmed list the presenter plots,
        // so entry x index i maps to daily item i.
        xl.setLabelCount(presenter.getItemCount(), true);
        xl.setTextSize(11f);
        xl.setGranularity(1f);
        xl.setGranularityEnabled(true);
        xl.setValueFormatter(new DayAxisFormatter(presenter.getTimezone(), presenter.getDailyData()));

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new ValueAxisFormatter(chartType, getActivity()));
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{ConvertUtils.dp2px(8), ConvertUtils.dp2px(3)}, ConvertUtils.dp2px(3)));
        leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.color_dash_path));
        leftAxis.setLabelCount(5, true);
        leftAxis.setTextSize(11f);

        if (presenter.isSupported()) {
            leftAxis.setTextColor(Color.WHITE);
            xl.setTextColor(Color.WHITE);
        } else {
            int color = ContextCompat.getColor(getActivity(), R.color.black);
            leftAxis.setTextColor(color);
            xl.setTextColor(color);
        }

        // The axis minimum reflects data already set during onCreateView; a negative bound such as
        // -3 from dew point is pinned at 0.
        if (Float.compare(leftAxis.getAxisMinimum(), 0f) < 0) {
            leftAxis.setAxisMinimum(0f);
        }
    }

    private void showData(List<Entry> yVals, int lineColor, int fillColor) {
        // Empty input clears the chart rather than leaving the previous line drawn.
        if (!UnitFormatter.isListEmpty(yVals)) {
            LineData data = buildLineData(yVals, lineColor, fillColor);
            lineChart.setData(data);
            lineChart.invalidate();
        } else {
            lineChart.invalidate();
            lineChart.clear();
        }
        // A second redraw is queued on the current thread's looper so it runs after the ongoing
        // layout pass; postInvalidate checks for null because unbinding in onDestroyView clears
        // the bound chart field.
        new Handler().post(() -> {
            postInvalidate();
        });
    }

    private void postInvalidate() {
        if (lineChart != null) {
            lineChart.invalidate();
        }
    }

    private LineData buildLineData(List<Entry> yVals, int lineColor, int fillColor) {
        // No label is given because the legend is disabled; circles, value text and highlighting
        // are all turned off, leaving a plain filled line.
        LineDataSet set = new LineDataSet(yVals, null);
        set.setColor(lineColor);
        set.setDrawCircles(false);
        set.setFillColor(fillColor);
        set.setDrawFilled(true);
        LineData data = new LineData(set);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        return data;
    }

    @Override
    public void setChartData(List<Entry> yVals, int lineColor, int fillColor) {
        showData(yVals, lineColor, fillColor);
    }

    @Override
    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    @Override
    public void invalidateChart() {
        // Makes the chart recompute from its current data, used after unit changes and data
        // reloads.
        lineChart.notifyDataSetChanged();
    }

    /**
     * Valid only after onCreateView, since the presenter is created there.
     */
    public void setAddressId(long addressId) {
        presenter.loadAddress(addressId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding then detaching stops EventBus delivery to this destroyed view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
