/*
 * Binds the bar chart fragment's two RecyclerViews and its bar chart container by id, throwing at
 * once if any view is missing or of another type. unbind drops those references so the fragment
 * keeps no views after its view is gone. It works once: a second call throws because the fragment
 * reference is already cleared.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class BarChartTemperatureFragment_ViewBinding implements Unbinder {

  private BarChartTemperatureFragment fragment;

  public BarChartTemperatureFragment_ViewBinding(BarChartTemperatureFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.rvGraphTemperature = Utils
        .findRequiredViewAsType(source, R.id.rvGraphTemperature, "field 'rvGraphTemperature'",
            RecyclerView.class);
    fragment.rvDay = Utils
        .findRequiredViewAsType(source, R.id.rvDay, "field 'rvDay'", RecyclerView.class);
    fragment.lnlBarChart = Utils
        .findRequiredViewAsType(source, R.id.lnl_bar_chart, "field 'lnlBarChart'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    BarChartTemperatureFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the check above catches a repeated unbind.
    this.fragment = null;

    fragment.rvGraphTemperature = null;
    fragment.rvDay = null;
    fragment.lnlBarChart = null;
  }
}
