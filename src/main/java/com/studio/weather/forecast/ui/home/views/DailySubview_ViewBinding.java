/*
 * Binds a DailySubview to its layout: the constructor fills the two RecyclerView fields and sends
 * debounced taps on rl_more to onShowDailyDetail, while unbind, which may run only once, clears
 * those fields and removes the listener.
 */
package com.studio.weather.forecast.ui.home.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class DailySubview_ViewBinding implements Unbinder {
    private DailySubview target;
    /**
     * Kept only so that unbind can detach the click listener, since the subview has no field for
     * rl_more.
     */
    private View moreView;

    public DailySubview_ViewBinding(final DailySubview target, View source) {
        this.target = target;
        View view;
        target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'rvDaily'", RecyclerView.class);
        target.rvChartDaily = Utils.findRequiredViewAsType(source, R.id.rv_chart_daily, "field 'rvChartDaily'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_more, "method 'onShowDailyDetail'");
        moreView = view;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowDailyDetail();
            }
        });
    }

    @Override
    public void unbind() {
        DailySubview target = this.target;
        // A second unbind throws here instead of reaching the listener removal on the already
        // cleared moreView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvDaily = null;
        target.rvChartDaily = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
