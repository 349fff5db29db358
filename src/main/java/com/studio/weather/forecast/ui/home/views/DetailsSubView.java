/*
 * Fills the current-conditions panel from an address's stored weather. It shows an icon picked
 * from the condition code and the current hour, plus temperature, summary, feels-like, humidity,
 * dew point and a UV label. The unit suffix follows the Fahrenheit preference and is appended to
 * each of the three temperature strings. If the address, its weather or its current block is
 * missing, nothing changes and the earlier values stay.
 */
package com.studio.weather.forecast.ui.home.views;

import android.content.Context;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.view.BaseSubview;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.WeatherEntity;

public class DetailsSubView extends BaseSubview {

    public DetailsSubView(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.subview_details;
    }

    public void setDataForViews(Address address) {
        if (address == null || address.getWeatherEntity() == null || address.getWeatherEntity().getCurrently() == null) return;
        WeatherEntity weather = address.getWeatherEntity();
        Currently currently = weather.getCurrently();
        Context context = getContext();
        // The preference only picks the suffix here; the numbers come from formatTemperature with
        // the same context.
        String unit = WeatherPreferences.isFahrenheit(context) ? "°F" : "°C";
        // The small icon depends on both the condition code and the hour that getCurrentHour
        // derives from the weather entity.
        UnitFormatter.loadImage(context, WeatherResources.getSmallIcon(currently.getIcon(),
                WeatherResources.getCurrentHour(weather)), findViewById(R.id.iv_summary));
        ((TextView) findViewById(R.id.tv_temperature)).setText(UnitFormatter.formatTemperature(context, currently.getTemperature()) + unit);
        ((TextView) findViewById(R.id.tv_summary)).setText(WeatherResources.getSummaryText(currently.getSummary(), context, false));
        ((TextView) findViewById(R.id.tv_feels_like)).setText(UnitFormatter.formatTemperature(context, currently.getApparentTemperature()) + unit);
        ((TextView) findViewById(R.id.tv_humidity)).setText(UnitFormatter.formatHumidity(context, currently.getHumidity(), false));
        ((TextView) findViewById(R.id.tv_dew_point)).setText(UnitFormatter.formatTemperature(context, currently.getDewPoint()) + unit);
        ((TextView) findViewById(R.id.tv_uv_index)).setText(WeatherResources.getUvLabel(context, currently.getUvIndex()));
    }
}
