/*
 * Sets the fragment's toolbar field from the view tree and routes clicks on the fragment container
 * to fakeClick through a debouncing listener. The container view is kept in a field so unbind can
 * detach the listener. unbind then nulls both references and throws if it is called a second time.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class GraphsFragment_ViewBinding implements Unbinder {

  private GraphsFragment fragment;
  private View view2131296369;

  public GraphsFragment_ViewBinding(final GraphsFragment fragment, View source) {
    this.fragment = fragment;

    fragment.toolbar = Utils
        .findRequiredViewAsType(source, R.id.tb_weather_detail, "field 'toolbar'",
            Toolbar.class);
    view2131296369 = Utils.findRequiredView(source, R.id.fragment_container, "method 'fakeClick'");
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // the fragment.
    view2131296369.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.fakeClick();
      }
    });
  }

  @Override
  public void unbind() {
    GraphsFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.toolbar = null;

    // Detaching the listener stops the view from keeping a reference to the fragment through it.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
