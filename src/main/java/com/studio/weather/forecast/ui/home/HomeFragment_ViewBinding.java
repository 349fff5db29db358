/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the matching field of the fragment, and attaches debounced click listeners
 * that forward taps to the fragment's handler methods. The six clickable views are also kept in
 * fields of this binding so that unbind can later detach their listeners. unbind may run only once
 * after construction; it clears every view field it filled on the fragment and every listener it
 * set, so the fragment stops referring to the layout's views.
 */
package com.studio.weather.forecast.ui.home;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.ui.custom.WrapContentHeightViewPager;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the "still bound" flag: it is non-null from construction until unbind, which
     * checks it before doing any work.
     */
    private HomeFragment target;
    /**
     * Each clickable view is held here, and not only on the fragment, because two of them have no
     * fragment field at all and unbind still has to remove their listeners.
     */
    private View addressNameView;
    private View addOrDetectView;
    private View rightGraphView;
    private View leftGraphView;
    private View moreView;
    private View navMenuView;

    /**
     * source is the root of the inflated layout. ButterKnife's lookups fail with an exception
     * naming the quoted field or method when an id is absent or has the wrong view type, so a
     * layout change shows up here at bind time rather than later as a null field.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName' and method 'onMenuClicked'");
        target.tvAddressName = Utils.castView(view, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        addressNameView = view;
        // DebouncingOnClickListener turns a burst of rapid taps into a single doClick call, so the
        // fragment's handler is not run twice by a double tap.
        addressNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClicked();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.containerWeatherData = Utils.findRequiredViewAsType(source, R.id.container_weather_data, "field 'containerWeatherData'", NestedScrollView.class);
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_or_detect_location, "field 'ivAddOrDetectLocation' and method 'onAddOrDetectLocation'");
        target.ivAddOrDetectLocation = Utils.castView(view, R.id.iv_add_or_detect_location, "field 'ivAddOrDetectLocation'", AppCompatImageView.class);
        addOrDetectView = view;
        addOrDetectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddOrDetectLocation();
            }
        });
        // errorView and llGraphView are bound as plain View with no cast, so their layout elements
        // can be any view type.
        target.errorView = Utils.findRequiredView(source, R.id.rl_error, "field 'errorView'");
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.tvAddNewLocations = Utils.findRequiredViewAsType(source, R.id.tv_add_new_locations, "field 'tvAddNewLocations'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.frDetailWeather = Utils.findRequiredViewAsType(source, R.id.fr_detail_weather, "field 'frDetailWeather'", FrameLayout.class);
        target.frHourlyWeather = Utils.findRequiredViewAsType(source, R.id.fr_hourly_weather, "field 'frHourlyWeather'", FrameLayout.class);
        target.frDailyWeather = Utils.findRequiredViewAsType(source, R.id.fr_daily_weather, "field 'frDailyWeather'", FrameLayout.class);
        target.frWindPressureWeather = Utils.findRequiredViewAsType(source, R.id.fr_wind_pressure_weather, "field 'frWindPressureWeather'", FrameLayout.class);
        target.frRadar = Utils.findRequiredViewAsType(source, R.id.fr_radar, "field 'frRadar'", FrameLayout.class);
        target.tvTitleOfGraph = Utils.findRequiredViewAsType(source, R.id.tv_title_of_graph, "field 'tvTitleOfGraph'", TextView.class);
        // The right and left arrows call onClickNextGraph and onClickPreviousGraph, which lets the
        // fragment step through the graphs shown in viewPagerGraphs.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickNextGraph'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        rightGraphView = view;
        rightGraphView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextGraph();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickPreviousGraph'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        leftGraphView = view;
        leftGraphView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPreviousGraph();
            }
        });
        target.llGraphView = Utils.findRequiredView(source, R.id.ll_graph_view, "field 'llGraphView'");
        target.viewPagerGraphs = Utils.findRequiredViewAsType(source, R.id.viewPager_graphs, "field 'viewPagerGraphs'", WrapContentHeightViewPager.class);
        // rl_more is bound only for its click handler, so moreView is the binding's sole reference
        // to it.
        view = Utils.findRequiredView(source, R.id.rl_more, "method 'onGraphsDetail'");
        moreView = view;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGraphsDetail();
            }
        });
        // The nav menu icon and the address name (bound above) both route to onMenuClicked, so
        // tapping either does the same thing.
        view = Utils.findRequiredView(source, R.id.iv_nav_menu, "method 'onMenuClicked'");
        navMenuView = view;
        navMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails loudly here instead of running into the views that were already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks the binding as spent before the fields are released.
        this.target = null;
        target.tvAddressName = null;
        target.swipeRefreshLayout = null;
        target.containerWeatherData = null;
        target.loadingIndicatorView = null;
        target.ivAddOrDetectLocation = null;
        target.errorView = null;
        target.ivError = null;
        target.tvError = null;
        target.tvAddNewLocations = null;
        target.ivBackground = null;
        target.frDetailWeather = null;
        target.frHourlyWeather = null;
        target.frDailyWeather = null;
        target.frWindPressureWeather = null;
        target.frRadar = null;
        target.tvTitleOfGraph = null;
        target.ivRight = null;
        target.ivLeft = null;
        target.llGraphView = null;
        target.viewPagerGraphs = null;
        // Removing each listener drops the anonymous class's hold on the fragment, so a view that
        // outlives this binding cannot keep the fragment alive or call into it.
        addressNameView.setOnClickListener(null);
        addressNameView = null;
        addOrDetectView.setOnClickListener(null);
        addOrDetectView = null;
        rightGraphView.setOnClickListener(null);
        rightGraphView = null;
        leftGraphView.setOnClickListener(null);
        leftGraphView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        navMenuView.setOnClickListener(null);
        navMenuView = null;
    }
}
