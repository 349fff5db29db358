/*
 * Subview that fills the wind and pressure rows from an address's current conditions, formatting
 * values through UnitFormatter and WeatherResources.
 */
package com.studio.weather.forecast.ui.home.views;

import android.content.Context;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.base.view.BaseSubview;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;

import java.text.DecimalFormat;

public class WindPressureSubView extends BaseSubview {

    public WindPressureSubView(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.subview_wind_pressure;
    }

    public void setDataForViews(Address address) {
        // Returns before touching any view when the address, its weather or its current conditions
        // are missing, so the text views keep whatever they showed last.
        if (address == null || address.getWeatherEntity() == null || address.getWeatherEntity().getCurrently() == null) return;
        Currently currently = address.getWeatherEntity().getCurrently();
        // The wind row reads as speed, a dash, then direction text from the bearing; the #0.##
        // pattern keeps at most two decimals and drops trailing zeros, so 1013.456 becomes 1013.46
        // and 1013.0 becomes 1013.
        Context context = getContext();
        ((TextView) findViewById(R.id.tv_wind)).setText(UnitFormatter.formatWindSpeed(context, currently.getWindSpeed(), true)
                + " - " + WeatherResources.getWindDirection(currently.getWindBearing(), context));
        ((TextView) findViewById(R.id.tv_pressure)).setText(UnitFormatter.formatPressure(context, currently.getPressure(),
                new DecimalFormat("#0.##"), true));
    }
}
