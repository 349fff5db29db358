/*
 * Binds MainActivity's view fields to views found in a given layout and wires click handlers on
 * three of them, then undoes all of it in unbind. The constructor looks up each required view by
 * id, stores it on the activity and keeps each clickable view in its own field so unbind can
 * detach its listener later. unbind clears the target first, so a second call throws instead of
 * running twice.
 */
package com.studio.weather.forecast.ui.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null, and that null state is how a
     * repeated unbind is detected.
     */
    private MainActivity target;
    /**
     * Kept only so unbind can remove this view's click listener; the other two listener fields
     * serve the same purpose.
     */
    private View addLocationClickListener;
    private View splashClickListener;
    private View progressClickListener;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.errorView = Utils.findRequiredView(source, R.id.rl_error, "field 'errorView'");
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        View view;
        // The description names both the field and the method, so the error raised when the view
        // is missing mentions both uses.
        view = Utils.findRequiredView(source, R.id.tv_add_new_locations, "field 'tvAddNewLocations' and method 'onAddNewLocation'");
        target.tvAddNewLocations = Utils.castView(view, R.id.tv_add_new_locations, "field 'tvAddNewLocations'", TextView.class);
        addLocationClickListener = view;
        // The debouncing listener filters rapid repeat clicks before doClick reaches the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewLocation();
            }
        });
        // The splash and progress views both route clicks to fakeClickProgress, so a tap on either
        // runs the same method.
        view = Utils.findRequiredView(source, R.id.fr_splash, "field 'frSplash' and method 'fakeClickProgress'");
        target.frSplash = Utils.castView(view, R.id.fr_splash, "field 'frSplash'", FrameLayout.class);
        splashClickListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fakeClickProgress();
            }
        });
        view = Utils.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
        target.mProgressLoading = Utils.castView(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
        progressClickListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fakeClickProgress();
            }
        });
        target.frBannerBottom = Utils.findRequiredViewAsType(source, R.id.fr_banner_bottom, "field 'frBannerBottom'", FrameLayout.class);
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled before the activity's fields are cleared.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navView = null;
        target.drawerLayout = null;
        target.errorView = null;
        target.ivError = null;
        target.tvError = null;
        target.tvAddNewLocations = null;
        target.frSplash = null;
        target.mProgressLoading = null;
        target.frBannerBottom = null;
        target.loadingIcon = null;
        // The anonymous listeners capture the activity, so removing them drops those references
        // from the views.
        addLocationClickListener.setOnClickListener(null);
        addLocationClickListener = null;
        splashClickListener.setOnClickListener(null);
        splashClickListener = null;
        progressClickListener.setOnClickListener(null);
        progressClickListener = null;
    }
}
