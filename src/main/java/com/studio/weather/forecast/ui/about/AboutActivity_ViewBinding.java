/*
 * Wires AboutActivity's views for ButterKnife. The constructor looks up the toolbar and the
 * version label into the activity's fields, then attaches click listeners to four text views, each
 * forwarding to one handler method. The clickable views are kept in fields so unbind can detach
 * their listeners and drop references to them and to the activity.
 */
package com.studio.weather.forecast.ui.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AboutActivity target;

  private View feedbackView;

  private View shareView;

  private View rateView;

  private View moreAppView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or, for typed lookups, if the
    // view has another type; the quoted text names the member in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onFeedbackClicked'");
    feedbackView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps does not launch the
    // helper several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'onRateClicked'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_app, "method 'onMoreAppClicked'");
    moreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreAppClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here instead of on the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvVersionName = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    moreAppView.setOnClickListener(null);
    moreAppView = null;
  }
}
