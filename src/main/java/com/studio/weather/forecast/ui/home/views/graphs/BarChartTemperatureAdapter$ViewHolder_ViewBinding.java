/*
 * Attaches the bar chart row's container, two temperature labels and bar image to a
 * BarChartTemperatureAdapter.ViewHolder. Each view is found by id and cast to its field type,
 * failing at once if it is absent. unbind clears those four fields and the target reference.
 * Calling unbind again throws IllegalStateException because the target is already gone.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

import me.grantland.widget.AutofitTextView;

public class BarChartTemperatureAdapter$ViewHolder_ViewBinding implements Unbinder {

  private BarChartTemperatureAdapter.ViewHolder target;

  public BarChartTemperatureAdapter$ViewHolder_ViewBinding(
      BarChartTemperatureAdapter.ViewHolder target, View source) {
    this.target = target;

    // The adapter later resizes this container once it knows a width per item.
    target.lnlItemBarChart = Utils
        .findRequiredViewAsType(source, R.id.lnl_item_bar_chart, "field 'lnlItemBarChart'",
            LinearLayout.class);
    target.tvTempMax = Utils
        .findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'",
            AutofitTextView.class);
    target.tvTempMin = Utils
        .findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'",
            AutofitTextView.class);
    // This image is the bar whose height the adapter sets from the day's maximum.
    target.ivChart = Utils
        .findRequiredViewAsType(source, R.id.iv_chart_item_daily, "field 'ivChart'",
            ImageView.class);
  }

  @Override
  public void unbind() {
    BarChartTemperatureAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lnlItemBarChart = null;
    target.tvTempMax = null;
    target.tvTempMin = null;
    target.ivChart = null;
  }
}
