/*
 * Wires a WeatherNewsSettingFragment to its layout. The constructor looks up five views under the
 * given root and stores the switch and the overlay image in the fragment's fields. It gives each
 * view a debouncing click listener that forwards to a handler on the fragment. It also keeps every
 * view in its own field so that unbind can detach the listeners later. unbind may run only once.
 */
package com.studio.weather.forecast.ui.settings.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class WeatherNewsSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any second unbind call fail.
   */
  private WeatherNewsSettingFragment target;

  private View view2131296640;

  private View view2131296559;

  private View view2131296369;

  private View view2131296426;

  private View view2131296361;

  @UiThread
  public WeatherNewsSettingFragment_ViewBinding(final WeatherNewsSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.switch_daily_weather_news, "field 'switchDailyWeatherNews' and method 'onSwitchDailyWeatherNewsClicked'");
    target.switchDailyWeatherNews = Utils.castView(view, R.id.switch_daily_weather_news, "field 'switchDailyWeatherNews'", SwitchCompat.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The switch and the rl_daily_weather_news row both forward to
        // onSwitchDailyWeatherNewsClicked, so a tap on either has the same effect.
        target.onSwitchDailyWeatherNewsClicked();
      }
    });
    // The overlay and fragment_container both forward to fakeClick, and having a click listener
    // makes Android treat them as clickable, so they consume their own taps.
    view = Utils.findRequiredView(source, R.id.iv_overlay_setting_weather_news, "field 'ivOverlaySettingWeatherNews' and method 'fakeClick'");
    target.ivOverlaySettingWeatherNews = Utils.castView(view, R.id.iv_overlay_setting_weather_news, "field 'ivOverlaySettingWeatherNews'", ImageView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daily_weather_news, "method 'onSwitchDailyWeatherNewsClicked'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchDailyWeatherNewsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_location_daily_weather_news, "method 'onLocationDailyWeatherNewsClicked'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationDailyWeatherNewsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_container, "method 'fakeClick'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherNewsSettingFragment target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the fragment keeps no views after unbinding.
    target.switchDailyWeatherNews = null;
    target.ivOverlaySettingWeatherNews = null;

    // Removing each listener drops the anonymous classes' references to the fragment.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
