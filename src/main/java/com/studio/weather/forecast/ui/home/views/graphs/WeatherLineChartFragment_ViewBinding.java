/*
 * ButterKnife binding for the line-chart fragment: the constructor finds the required lineChart
 * view in the fragment's root view and assigns it to the fragment's field.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.keoxer.weather.radar.alert.R;

public class WeatherLineChartFragment_ViewBinding implements Unbinder {
  private WeatherLineChartFragment target;

  public WeatherLineChartFragment_ViewBinding(WeatherLineChartFragment target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    WeatherLineChartFragment target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of clearing the chart
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
  }
}
