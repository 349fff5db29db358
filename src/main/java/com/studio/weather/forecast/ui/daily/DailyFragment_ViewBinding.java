/*
 * Binds the fragment's view fields to views looked up by id in the inflated layout, and routes
 * clicks on the container to fakeClick. ButterKnife.bind in onCreateView creates this object and
 * returns it as the Unbinder. unbind reverses both, and the instance cannot be used after that.
 */
package com.studio.weather.forecast.ui.daily;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class DailyFragment_ViewBinding implements Unbinder {
    private DailyFragment target;

    private View containerView;

    public DailyFragment_ViewBinding(final DailyFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the member in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background_hourly, "field 'ivBackground'", ImageView.class);
        target.rvHourlyDaily = Utils.findRequiredViewAsType(source, R.id.rv_hourly_daily, "field 'rvHourlyDaily'", RecyclerView.class);
        target.tvHourlyByTime = Utils.findRequiredViewAsType(source, R.id.tv_hourly_by_time, "field 'tvHourlyByTime'", TextView.class);
        target.tvAlphaOverlay = Utils.findRequiredViewAsType(source, R.id.tv_alpha_overlay, "field 'tvAlphaOverlay'", TextView.class);
        containerView = Utils.findRequiredView(source, R.id.fragment_container, "method 'fakeClick'");
        // The debouncing listener ignores a click that arrives right after another one.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.fakeClick();
            }
        });
    }

    @Override
    public void unbind() {
        DailyFragment target = this.target;
        // A second call throws, so unbind must run exactly once per binding, as onDestroyView
        // does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivBackground = null;
        target.rvHourlyDaily = null;
        target.tvHourlyByTime = null;
        target.tvAlphaOverlay = null;

        // Clearing the listener drops the anonymous listener's reference to the fragment as well
        // as the view reference.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
