/*
 * Wires the six views of an hourly row into a HourlyItemAdapter.ViewHolder and releases them
 * later. The constructor looks up each view by id in the row's root and casts it to the field's
 * type. unbind clears the same fields and works only once per binding: a second call finds target
 * already null and throws.
 */
package com.studio.weather.forecast.ui.home.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class HourlyItemAdapter$ViewHolder_ViewBinding implements Unbinder {

  private HourlyItemAdapter.ViewHolder target;

  public HourlyItemAdapter$ViewHolder_ViewBinding(HourlyItemAdapter.ViewHolder target, View source) {
    // Kept so unbind can reach the holder; while it is non-null the bindings count as live.
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, with the quoted field
    // name in the message.
    target.tvHour = Utils
        .findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvHourUnit = Utils
        .findRequiredViewAsType(source, R.id.tv_hour_unit, "field 'tvHourUnit'",
            TextView.class);
    target.ivSummary = Utils
        .findRequiredViewAsType(source, R.id.iv_summary, "field 'ivSummary'",
            ImageView.class);
    target.llChanceOfRain = Utils
        .findRequiredViewAsType(source, R.id.ll_chance_of_rain, "field 'llChanceOfRain'",
            LinearLayout.class);
    target.ivChanceOfRain = Utils
        .findRequiredViewAsType(source, R.id.iv_chance_of_rain, "field 'ivChanceOfRain'",
            ImageView.class);
    target.tvChanceOfRain = Utils
        .findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'",
            TextView.class);
  }

  @Override
  public void unbind() {
    HourlyItemAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind fails at the check above instead of running
    // again.
    this.target = null;

    target.tvHour = null;
    target.tvHourUnit = null;
    target.ivSummary = null;
    target.llChanceOfRain = null;
    target.ivChanceOfRain = null;
    target.tvChanceOfRain = null;
  }
}
