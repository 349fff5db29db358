/*
 * Connects the unit-settings fragment to its inflated layout, filling its unit-label and container
 * fields and routing taps on the container and the six setting rows to the fragment's handler
 * methods. The constructor does all lookups and listener wiring at once, and it keeps each
 * clickable view in a field. unbind() then clears the fragment's fields and detaches those
 * listeners. It can run only once per binding.
 */
package com.studio.weather.forecast.ui.settings.units;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keoxer.weather.radar.alert.R;

public class UnitSettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses a null value here to detect that it
     * has already run.
     */
    private UnitSettingFragment target;

    /**
     * These clickable views are kept only so unbind() can detach their listeners, since the rows
     * have no matching field on the fragment.
     */
    private View temperatureUnitView;
    private View timeFormatView;
    private View dateFormatView;
    private View windSpeedUnitView;
    private View pressureUnitView;
    private View precipitationUnitView;
    private View fragmentContainerView;

    public UnitSettingFragment_ViewBinding(final UnitSettingFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source or the view is not a TextView; the quoted
        // description is used in that error message.
        target.tvTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_temperature_unit, "field 'tvTemperatureUnit'", TextView.class);
        target.tvTimeFormat = Utils.findRequiredViewAsType(source, R.id.tv_time_format, "field 'tvTimeFormat'", TextView.class);
        target.tvDateFormat = Utils.findRequiredViewAsType(source, R.id.tv_date_format, "field 'tvDateFormat'", TextView.class);
        target.tvWindSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_unit, "field 'tvWindSpeedUnit'", TextView.class);
        target.tvPressureUnit = Utils.findRequiredViewAsType(source, R.id.tv_pressure_unit, "field 'tvPressureUnit'", TextView.class);
        target.tvPrecipitationUnit = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_unit, "field 'tvPrecipitationUnit'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer' and method 'onFragmentContainerClicked'");
        // Checks that the container is a RelativeLayout before assigning it, throwing with the
        // field description otherwise.
        target.fragmentContainer = Utils.castView(view, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
        fragmentContainerView = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not invoke
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFragmentContainerClicked();
            }
        });
        // Only a click handler is bound for this row; the view stays in a local variable and the
        // listener field, never on the fragment.
        view = Utils.findRequiredView(source, R.id.ll_temperature_unit, "method 'showDialogChangeTempUnit'");
        temperatureUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogChangeTempUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time_format, "method 'onTimeFormatClicked'");
        timeFormatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeFormatClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date_format, "method 'onDateFormatClicked'");
        dateFormatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateFormatClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wind_speed_unit, "method 'onWindSpeedUnitClicked'");
        windSpeedUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWindSpeedUnitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pressure_unit, "method 'onPressureUnitClicked'");
        pressureUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPressureUnitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_precipitation_unit, "method 'onPrecipitationUnitClicked'");
        precipitationUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrecipitationUnitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UnitSettingFragment target = this.target;
        // A second unbind() call fails here rather than detaching listeners from views already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding no longer holds the fragment even though the rest of the
        // method still uses the local copy.
        this.target = null;

        target.tvTemperatureUnit = null;
        target.tvTimeFormat = null;
        target.tvDateFormat = null;
        target.tvWindSpeedUnit = null;
        target.tvPressureUnit = null;
        target.tvPrecipitationUnit = null;
        target.fragmentContainer = null;

        // The anonymous listeners capture the fragment, so they are removed to keep the views from
        // holding on to it after unbinding.
        fragmentContainerView.setOnClickListener(null);
        fragmentContainerView = null;
        temperatureUnitView.setOnClickListener(null);
        temperatureUnitView = null;
        timeFormatView.setOnClickListener(null);
        timeFormatView = null;
        dateFormatView.setOnClickListener(null);
        dateFormatView = null;
        windSpeedUnitView.setOnClickListener(null);
        windSpeedUnitView = null;
        pressureUnitView.setOnClickListener(null);
        pressureUnitView = null;
        precipitationUnitView.setOnClickListener(null);
        precipitationUnitView = null;
    }
}
