/*
 * Connects NotificationSettingFragment to its inflated layout. The constructor finds each required
 * view by id, assigns it to the fragment's matching field, and attaches a debouncing click
 * listener that calls the fragment's handler. For each toggle, the switch and its row call the
 * same handler. The two overlays and the fragment container call the no-op fakeClick, and the four
 * text views get a field but no listener. Every view with a listener is also kept in a field here
 * so unbind can remove its listener. unbind clears all of this and may run only once per binding.
 */
package com.studio.weather.forecast.ui.settings.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class NotificationSettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private NotificationSettingFragment target;

  /**
   * Each of these twelve fields holds a view that received a click listener, kept for removal in
   * unbind. The fragment container is held only in one of these fields and has no fragment field.
   */
  private View view2131296641;

  private View view2131296569;

  private View view2131296561;

  private View view2131296563;

  private View view2131296369;

  private View view2131296639;

  private View view2131296558;

  private View view2131296567;

  private View view2131296551;

  private View view2131296565;

  private View view2131296424;

  private View view2131296423;

  @UiThread
  public NotificationSettingFragment_ViewBinding(final NotificationSettingFragment target,
      View source) {
    this.target = target;

    // Reused for each lookup, because most views need both a field assignment and a listener.
    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.switch_ongoing_notification, "field 'switchOngoingNotification' and method 'onSwitchOngoingNotificationClicked'");
    // castView checks the found view against the field's type and fails with the given description
    // if it does not match.
    target.switchOngoingNotification = Utils.castView(view, R.id.switch_ongoing_notification, "field 'switchOngoingNotification'", SwitchCompat.class);
    view2131296641 = view;
    // The debouncing listener ignores a rapid second tap, so a double tap runs the toggle handler
    // once instead of flipping the state back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchOngoingNotificationClicked();
      }
    });
    // The row calls the switch's handler, so a tap anywhere on the row toggles the ongoing
    // notification.
    view = Utils.findRequiredView(source, R.id.rl_ongoing_notification, "field 'rlOngoingNotification' and method 'onSwitchOngoingNotificationClicked'");
    target.rlOngoingNotification = Utils.castView(view, R.id.rl_ongoing_notification, "field 'rlOngoingNotification'", RelativeLayout.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchOngoingNotificationClicked();
      }
    });
    // A text view with a field only and no click binding; the same holds for the morning,
    // afternoon and locations texts.
    target.tvInformationOnStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_information_on_status_bar, "field 'tvInformationOnStatusBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_information_on_status_bar, "field 'rlInformationOnStatusBar' and method 'onInformationOnStatusBarClicked'");
    target.rlInformationOnStatusBar = Utils.castView(view, R.id.rl_information_on_status_bar, "field 'rlInformationOnStatusBar'", RelativeLayout.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInformationOnStatusBarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location_ongoing_notification, "field 'rlLocationOngoingNotification' and method 'onLocationOngoingNotificationClicked'");
    target.rlLocationOngoingNotification = Utils.castView(view, R.id.rl_location_ongoing_notification, "field 'rlLocationOngoingNotification'", RelativeLayout.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationOngoingNotificationClicked();
      }
    });
    // The overlay forwards to fakeClick, which consumes the click so it does nothing.
    view = Utils.findRequiredView(source, R.id.iv_overlay_setting_ongoing_notification, "field 'ivOverlaySettingOngoingNotification' and method 'fakeClick'");
    target.ivOverlaySettingOngoingNotification = Utils.castView(view, R.id.iv_overlay_setting_ongoing_notification, "field 'ivOverlaySettingOngoingNotification'", ImageView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
    // The daily toggle repeats the ongoing pairing: the switch and its row both call
    // onSwitchDailyNotificationClicked.
    view = Utils.findRequiredView(source, R.id.switch_daily_notification, "field 'switchDailyNotification' and method 'onSwitchDailyNotificationClicked'");
    target.switchDailyNotification = Utils.castView(view, R.id.switch_daily_notification, "field 'switchDailyNotification'", SwitchCompat.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchDailyNotificationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daily_notification, "field 'rlDailyNotification' and method 'onSwitchDailyNotificationClicked'");
    target.rlDailyNotification = Utils.castView(view, R.id.rl_daily_notification, "field 'rlDailyNotification'", RelativeLayout.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchDailyNotificationClicked();
      }
    });
    target.tvMorningTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_time, "field 'tvMorningTime'", TextView.class);
    // Morning and afternoon rows call separate handlers, which tell the presenter which time to
    // edit.
    view = Utils.findRequiredView(source, R.id.rl_morning_time, "field 'rlMorningTime' and method 'onMorningTimeClicked'");
    target.rlMorningTime = Utils.castView(view, R.id.rl_morning_time, "field 'rlMorningTime'", RelativeLayout.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMorningTimeClicked();
      }
    });
    target.tvAfternoonTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_time, "field 'tvAfternoonTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_afternoon_time, "field 'rlAfternoonTime' and method 'onAfternoonTimeClicked'");
    target.rlAfternoonTime = Utils.castView(view, R.id.rl_afternoon_time, "field 'rlAfternoonTime'", RelativeLayout.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAfternoonTimeClicked();
      }
    });
    target.tvLocations = Utils.findRequiredViewAsType(source, R.id.tv_locations, "field 'tvLocations'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_locations_daily_notification, "field 'rlLocationsDailyNotification' and method 'onLocationsDailyNotificationClicked'");
    target.rlLocationsDailyNotification = Utils.castView(view, R.id.rl_locations_daily_notification, "field 'rlLocationsDailyNotification'", RelativeLayout.class);
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationsDailyNotificationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_overlay_setting_daily_notification, "field 'ivOverlaySettingDailyNotification' and method 'fakeClick'");
    target.ivOverlaySettingDailyNotification = Utils.castView(view, R.id.iv_overlay_setting_daily_notification, "field 'ivOverlaySettingDailyNotification'", ImageView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
    // Bound only for its click, so unbind clears its listener but has no fragment field to null.
    view = Utils.findRequiredView(source, R.id.fragment_container, "method 'fakeClick'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this version, so fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which marks the binding as used even if a later
    // step fails.
    this.target = null;

    // Nulls all fifteen fragment fields the constructor set, so the fragment stops referring to
    // the views of the destroyed layout.
    target.switchOngoingNotification = null;
    target.rlOngoingNotification = null;
    target.tvInformationOnStatusBar = null;
    target.rlInformationOnStatusBar = null;
    target.rlLocationOngoingNotification = null;
    target.ivOverlaySettingOngoingNotification = null;
    target.switchDailyNotification = null;
    target.rlDailyNotification = null;
    target.tvMorningTime = null;
    target.rlMorningTime = null;
    target.tvAfternoonTime = null;
    target.rlAfternoonTime = null;
    target.tvLocations = null;
    target.rlLocationsDailyNotification = null;
    target.ivOverlaySettingDailyNotification = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer keep the fragment reachable.
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
