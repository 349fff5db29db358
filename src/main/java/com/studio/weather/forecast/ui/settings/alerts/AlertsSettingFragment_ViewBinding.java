/*
 * Connects AlertsSettingFragment's annotated fields and click handlers to the views of an inflated
 * layout, and later undoes that wiring. The constructor looks up each id in the source view, casts
 * it to the field's type, stores it in the fragment and keeps its own reference to every view that
 * gets a listener. ButterKnife.bind hands this object back to the fragment as its Unbinder. Each
 * listener is a DebouncingOnClickListener that forwards to a fragment method, and several ids
 * share one method. unbind may run only once; afterwards the fragment's view fields are null.
 */
package com.studio.weather.forecast.ui.settings.alerts;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class AlertsSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been released.
   */
  private AlertsSettingFragment target;

  /**
   * Each of these View fields is a view that received a click listener, kept here so unbind can
   * remove the listener even after the fragment's own fields are cleared.
   */
  private View fragmentContainerView;

  private View switchSevereAlertsView;

  private View rlSevereAlertsView;

  private View ivOverlaySettingSevereAlertsView;

  private View frLocationsSevereAlertsView;

  private View switchRainSnowAlarmView;

  private View rlRainSnowAlarmView;

  private View rlChanceOfPrecipitationView;

  private View ivOverlayRainSnowAlarmView;

  private View rlLocationRainSnowAlarmView;

  public AlertsSettingFragment_ViewBinding(final AlertsSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and its message includes the
    // description string so the failure names the field and method involved.
    view = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout, naming the field in the message.
    target.fragmentContainer = Utils.castView(view, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
    fragmentContainerView = view;
    // DebouncingOnClickListener filters rapid repeated taps and forwards the rest to doClick; taps
    // on the container go to the empty onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The switch here and its row below both call onSwitchSevereAlertsClicked, so tapping either
    // one changes the same setting.
    view = Utils.findRequiredView(source, R.id.switch_severe_alerts, "field 'switchSevereAlerts' and method 'onSwitchSevereAlertsClicked'");
    target.switchSevereAlerts = Utils.castView(view, R.id.switch_severe_alerts, "field 'switchSevereAlerts'", SwitchCompat.class);
    switchSevereAlertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchSevereAlertsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_severe_alerts, "field 'rlSevereAlerts' and method 'onSwitchSevereAlertsClicked'");
    target.rlSevereAlerts = Utils.castView(view, R.id.rl_severe_alerts, "field 'rlSevereAlerts'", RelativeLayout.class);
    rlSevereAlertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchSevereAlertsClicked();
      }
    });
    // This listener is what makes the severe-alerts overlay consume taps; they are routed to
    // onViewClicked like the container's.
    view = Utils.findRequiredView(source, R.id.iv_overlay_setting_severe_alerts, "field 'ivOverlaySettingSevereAlerts' and method 'onViewClicked'");
    target.ivOverlaySettingSevereAlerts = Utils.castView(view, R.id.iv_overlay_setting_severe_alerts, "field 'ivOverlaySettingSevereAlerts'", ImageView.class);
    ivOverlaySettingSevereAlertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_locations_severe_alerts, "field 'frLocationsSevereAlerts' and method 'onLocationsSevereAlertsClicked'");
    target.frLocationsSevereAlerts = Utils.castView(view, R.id.fr_locations_severe_alerts, "field 'frLocationsSevereAlerts'", FrameLayout.class);
    frLocationsSevereAlertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationsSevereAlertsClicked();
      }
    });
    // As with severe alerts, the switch and its row both call onSwitchRainSnowAlarmClicked.
    view = Utils.findRequiredView(source, R.id.switch_rain_snow_alarm, "field 'switchRainSnowAlarm' and method 'onSwitchRainSnowAlarmClicked'");
    target.switchRainSnowAlarm = Utils.castView(view, R.id.switch_rain_snow_alarm, "field 'switchRainSnowAlarm'", SwitchCompat.class);
    switchRainSnowAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchRainSnowAlarmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rain_snow_alarm, "field 'rlRainSnowAlarm' and method 'onSwitchRainSnowAlarmClicked'");
    target.rlRainSnowAlarm = Utils.castView(view, R.id.rl_rain_snow_alarm, "field 'rlRainSnowAlarm'", RelativeLayout.class);
    rlRainSnowAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchRainSnowAlarmClicked();
      }
    });
    // This text view has no click handler, so findRequiredViewAsType finds and casts it in one
    // step and no separate reference is kept.
    target.tvChanceOfPrecipitation = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_precipitation, "field 'tvChanceOfPrecipitation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chance_of_precipitation, "field 'rlChanceOfPrecipitation' and method 'onChanceOfPrecipitationClicked'");
    target.rlChanceOfPrecipitation = Utils.castView(view, R.id.rl_chance_of_precipitation, "field 'rlChanceOfPrecipitation'", RelativeLayout.class);
    rlChanceOfPrecipitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChanceOfPrecipitationClicked();
      }
    });
    // The rain/snow overlay also forwards to onViewClicked, so it consumes taps the same way.
    view = Utils.findRequiredView(source, R.id.iv_overlay_rain_snow_alarm, "field 'ivOverlayRainSnowAlarm' and method 'onViewClicked'");
    target.ivOverlayRainSnowAlarm = Utils.castView(view, R.id.iv_overlay_rain_snow_alarm, "field 'ivOverlayRainSnowAlarm'", ImageView.class);
    ivOverlayRainSnowAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Only a listener is attached here; the fragment has no field for this row, so unbind just
    // removes the listener.
    view = Utils.findRequiredView(source, R.id.rl_location_rain_snow_alarm, "method 'onLocationRainSnowAlarm'");
    rlLocationRainSnowAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationRainSnowAlarm();
      }
    });
  }

  @Override
  public void unbind() {
    AlertsSettingFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the destroyed layout's views.
    target.fragmentContainer = null;
    target.switchSevereAlerts = null;
    target.rlSevereAlerts = null;
    target.ivOverlaySettingSevereAlerts = null;
    target.frLocationsSevereAlerts = null;
    target.switchRainSnowAlarm = null;
    target.rlRainSnowAlarm = null;
    target.tvChanceOfPrecipitation = null;
    target.rlChanceOfPrecipitation = null;
    target.ivOverlayRainSnowAlarm = null;

    // Each listener is removed before the reference is dropped, so these views can no longer call
    // back into the fragment.
    fragmentContainerView.setOnClickListener(null);
    fragmentContainerView = null;
    switchSevereAlertsView.setOnClickListener(null);
    switchSevereAlertsView = null;
    rlSevereAlertsView.setOnClickListener(null);
    rlSevereAlertsView = null;
    ivOverlaySettingSevereAlertsView.setOnClickListener(null);
    ivOverlaySettingSevereAlertsView = null;
    frLocationsSevereAlertsView.setOnClickListener(null);
    frLocationsSevereAlertsView = null;
    switchRainSnowAlarmView.setOnClickListener(null);
    switchRainSnowAlarmView = null;
    rlRainSnowAlarmView.setOnClickListener(null);
    rlRainSnowAlarmView = null;
    rlChanceOfPrecipitationView.setOnClickListener(null);
    rlChanceOfPrecipitationView = null;
    ivOverlayRainSnowAlarmView.setOnClickListener(null);
    ivOverlayRainSnowAlarmView = null;
    rlLocationRainSnowAlarmView.setOnClickListener(null);
    rlLocationRainSnowAlarmView = null;
  }
}
