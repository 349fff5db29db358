/*
 * Binds the settings screen's views for Butter Knife. It looks up the toolbar and the
 * news-location text into the activity's fields, and wires five clickable views to the activity's
 * click methods through debouncing listeners. The clickable views are kept here so unbind can
 * remove their listeners. unbind may run once; it clears the activity's fields and drops every
 * reference.
 */
package com.studio.weather.forecast.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; null marks the bindings as cleared.
   */
  private SettingsActivity target;

  private View unitView;

  private View notificationView;

  private View alertsView;

  private View weatherNewsView;

  private View aboutView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the ID is missing or the view has another type, and name the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLocationWeatherNews = Utils.findRequiredViewAsType(source, R.id.tv_location_weather_news, "field 'tvLocationWeatherNews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unit_settings, "method 'onUnitSettingsClicked'");
    unitView = view;
    // The debouncing listener lets one click through and ignores further clicks posted before the
    // next frame, so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnitSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notification_settings, "method 'onNotificationSettingsClicked'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alerts_settings, "method 'onAlertsSettingsClicked'");
    alertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlertsSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weather_news_settings, "method 'onWeatherNewsSettingsClicked'");
    weatherNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeatherNewsSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onAboutClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvLocationWeatherNews = null;

    // Removing the listeners means the views no longer reach the activity through them.
    unitView.setOnClickListener(null);
    unitView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    alertsView.setOnClickListener(null);
    alertsView = null;
    weatherNewsView.setOnClickListener(null);
    weatherNewsView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
