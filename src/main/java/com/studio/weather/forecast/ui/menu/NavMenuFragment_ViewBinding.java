/*
 * Connects a NavMenuFragment's views to its fields and handlers by looking each one up by id under
 * the given root view, and undoes this in unbind. The constructor fills four view fields on the
 * target. It attaches a checked-change listener to the switch and debounced click listeners to
 * three more views. Each view that gets a listener is kept in a field here so that unbind can
 * detach it later. unbind can run only once per binding, because a second call throws.
 */
package com.studio.weather.forecast.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class NavMenuFragment_ViewBinding implements Unbinder {
    private NavMenuFragment target;

    private View viewSwitchCurrentAddressActive;

    private View viewIvCloseNav;

    private View viewIvAddLocation;

    private View viewIvSettings;

    public NavMenuFragment_ViewBinding(final NavMenuFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is absent from the
        // layout or has a different type, so a layout change surfaces here rather than as a later
        // null.
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        target.tvActiveCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tv_active_current_address, "field 'tvActiveCurrentAddress'", TextView.class);
        target.rlActiveCurrentAddress = Utils.findRequiredViewAsType(source, R.id.rl_active_current_address, "field 'rlActiveCurrentAddress'", RelativeLayout.class);
        View view;
        // The switch is both a field and a listener source, so it is looked up once and then cast;
        // the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.switch_current_address_active, "field 'switchCurrentAddressActive' and method 'onActiveCurrentAddressCheckedChanged'");
        target.switchCurrentAddressActive = Utils.castView(view, R.id.switch_current_address_active, "field 'switchCurrentAddressActive'", SwitchCompat.class);
        viewSwitchCurrentAddressActive = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onActiveCurrentAddressCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_nav, "method 'onIvCloseNavClicked'");
        viewIvCloseNav = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not
        // invoke the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvCloseNavClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_location, "method 'onAddLocationClicked'");
        viewIvAddLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddLocationClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onSettingsClicked'");
        viewIvSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NavMenuFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else is what makes a repeated unbind reach the exception
        // above.
        this.target = null;

        target.rvAddress = null;
        target.tvActiveCurrentAddress = null;
        target.rlActiveCurrentAddress = null;
        target.switchCurrentAddressActive = null;

        ((CompoundButton) viewSwitchCurrentAddressActive).setOnCheckedChangeListener(null);
        viewSwitchCurrentAddressActive = null;
        viewIvCloseNav.setOnClickListener(null);
        viewIvCloseNav = null;
        viewIvAddLocation.setOnClickListener(null);
        viewIvAddLocation = null;
        viewIvSettings.setOnClickListener(null);
        viewIvSettings = null;
    }
}
