/*
 * Builds the RemoteViews for one home-screen weather widget and pushes them to AppWidgetManager.
 * updateWidget reads the widget's stored address id and position from WidgetSettings and then
 * takes one of three paths. With no address it shows the empty layout. With an address and cached
 * weather it fills time, temperatures, precipitation, wind, humidity, UV and sun times. With an
 * address but no weather it shows placeholders and may queue a fetch. Both address paths finish by
 * setting arrow and refresh-spinner visibility and binding click intents, and rely on onUpdate
 * having set addressCount first.
 */
package com.studio.weather.forecast.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.utils.Logger;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.base.BaseWidgetProvider;
import com.studio.weather.forecast.appwidgets.base.WidgetSettings;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.TimeZone;

/**
 * Shared rendering for concrete providers, which only pick the layout and row count; every layout
 * they return must contain each view id written here.
 */
public abstract class WidgetRenderer extends BaseWidgetProvider {

    /**
     * Rebuilt at the start of each updateWidget call and reused across widget ids, so it only ever
     * holds the widget being rendered; onUpdate renders ids one after another.
     */
    protected RemoteViews views;

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        try {
            // The id drives refresh bookkeeping and fetch requests, while the shown address comes
            // from the position lookup below.
            long addressId = WidgetSettings.getAddressId(context, appWidgetId);
            int position = WidgetSettings.getAddressPosition(context, appWidgetId);
            Address address = WidgetSettings.selectAddress(context, position, appWidgetId);

            views = new RemoteViews(context.getPackageName(), getLayoutId(context));

            if (address == null) {
                // No address: the full layout is dropped for the empty one, and the arrow, spinner
                // and click bindings below are skipped; it is still pushed at the end.
                views = createEmptyViews(context, appWidgetId);
            } else {
                WeatherEntity weatherEntity = address.getWeatherEntity();
                // First pass uses the device clock and default zone; when cached weather exists
                // these are overwritten with the location's local time.
                views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, "");

                if (WeatherPreferences.is12HourFormat(context)) {
                    views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatTime(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, ToastUtils.formatTime(System.currentTimeMillis(), "a"));
                }

                views.setTextViewText(R.id.tv_updated_time, "");
                views.setTextViewText(R.id.tv_widget_date, DateUtils.formatDayAndDate(context, TimeZone.getDefault().getID()));
                views.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
                views.setImageViewResource(R.id.iv_background_widget, R.drawable.bg_dark_widget);

                boolean isStartDataRefresh = false;

                if (weatherEntity != null) {
                    // Stays 0 if reading the offset throws, so rendering continues with no shift;
                    // an offset of -5.5 hours gives -5.5 * 3600 * 1000 = -19,800,000 ms.
                    int offsetMillis = 0;
                    try {
                        // offset is given in hours, converted to milliseconds
                        offsetMillis = (int) (weatherEntity.getOffset() * 60.0F * 60.0F * 1000.0F);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }

                    // Hour 0 to 23 of the current observation in the location's offset; the icon
                    // and background lookups take it with the icon code.
                    int hour = Integer.parseInt(ToastUtils.formatTimeWithOffset(weatherEntity.getCurrently().getTime() * 1000L, offsetMillis, "HH"));
                    StringBuilder updatedTime = new StringBuilder();
                    updatedTime.append(context.getString(R.string.lbl_updated)).append(" ");
                    // Holds "<label> yyyy/MM/dd " in the device zone; the clock part is appended
                    // below per the 12/24-hour setting.
                    updatedTime.append(ToastUtils.formatTime(weatherEntity.getUpdated(), "yyyy/MM/dd")).append(" ");

                    views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatTimeWithOffset(System.currentTimeMillis(), offsetMillis, "HH:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, "");
                    views.setTextViewText(R.id.tv_widget_date, DateUtils.formatDayAndDate(context, weatherEntity.getTimezone()));

                    if (WeatherPreferences.is12HourFormat(context)) {
                        views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatTimeWithOffset(System.currentTimeMillis(), offsetMillis, "hh:mm"));
                        views.setTextViewText(R.id.tv_widget_hour_type, ToastUtils.formatTimeWithOffset(System.currentTimeMillis(), offsetMillis, "a"));
                        updatedTime.append(ToastUtils.formatTime(weatherEntity.getUpdated(), "hh:mm a"));
                    } else {
                        updatedTime.append(ToastUtils.formatTime(weatherEntity.getUpdated(), "HH:mm"));
                    }

                    views.setTextViewText(R.id.tv_updated_time, updatedTime.toString());
                    views.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
                    views.setTextViewText(R.id.tv_widget_summary, WeatherResources.getSummaryText(weatherEntity.getCurrently().getSummary(), context, true));
                    views.setImageViewResource(R.id.iv_widget_summary, WeatherResources.getSmallIcon(weatherEntity.getCurrently().getIcon(), hour));
                    views.setImageViewResource(R.id.iv_background_widget, WeatherResources.getBackgroundResource(weatherEntity.getCurrently().getIcon(), hour));

                    // Null when the forecast has no days; max and min then show empty text while
                    // the current temperature is still written.
                    DataDay today = today(weatherEntity);
                    // Cached temperatures go through fahrenheitToCelsius, so they are Fahrenheit;
                    // in Celsius mode each value is rounded before conversion and the result
                    // rounded again.
                    if (!WeatherPreferences.isFahrenheit(context)) {
                        views.setTextViewText(R.id.tv_widget_temperature_max, today == null ? "" : String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(Math.round(today.getTemperatureMax())))));
                        views.setTextViewText(R.id.tv_widget_temperature_min, today == null ? "" : String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(Math.round(today.getTemperatureMin())))));
                        views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(Math.round(weatherEntity.getCurrently().getTemperature())))));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_c));
                    } else {
                        views.setTextViewText(R.id.tv_widget_temperature_max, today == null ? "" : String.valueOf(Math.round(today.getTemperatureMax())));
                        views.setTextViewText(R.id.tv_widget_temperature_min, today == null ? "" : String.valueOf(Math.round(today.getTemperatureMin())));
                        views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weatherEntity.getCurrently().getTemperature())));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_f));
                    }

                    // Produces text like "(label) 37%"; a probability of 0.379 becomes 37 because
                    // the int cast truncates.
                    StringBuilder builder = new StringBuilder();
                    builder.append("(");
                    builder.append(WeatherResources.getPrecipSummary(context, weatherEntity.getCurrently().getPrecipType()));
                    builder.append(")");

                    try {
                        builder.append(" ").append((int) (weatherEntity.getCurrently().getPrecipProbability() * 100.0));
                    } catch (NumberFormatException e) {
                        builder.append(" 0");
                    }
                    builder.append("%");

                    views.setTextViewText(R.id.tv_widget_chance_of_rain, builder.toString());
                    views.setTextViewText(R.id.tv_widget_wind, UnitFormatter.formatWindSpeed(context, weatherEntity.getCurrently().getWindSpeed(), true));
                    // Humidity is a fraction: 0.645 gives Math.round(64.5) = 65, shown as "65%".
                    views.setTextViewText(R.id.tv_widget_humidity, String.valueOf(Math.round(weatherEntity.getCurrently().getHumidity() * 100.0)) + "%");
                    views.setTextViewText(R.id.tv_widget_uv_index, WeatherResources.getUvLabel(context, weatherEntity.getCurrently().getUvIndex()));

                    // Unlike today(), this also requires the first day to be non-null; without it
                    // the sun-time views keep the layout's defaults.
                    if (weatherEntity.getDaily() != null && !ToastUtils.isEmptyList(weatherEntity.getDaily().getData()) && weatherEntity.getDaily().getData().get(0) != null) {
                        DataDay dataDay = weatherEntity.getDaily().getData().get(0);

                        if (WeatherPreferences.is12HourFormat(context)) {
                            // Sun times are epoch seconds, scaled to milliseconds and formatted
                            // with the location's zone id, not the numeric offset used for the
                            // clock.
                            views.setTextViewText(R.id.tv_widget_sunset, DateUtils.formatInZone(dataDay.getSunsetTime() * 1000L, weatherEntity.getTimezone(), "hh:mm a"));
                            views.setTextViewText(R.id.tv_widget_sunrise, DateUtils.formatInZone(dataDay.getSunriseTime() * 1000L, weatherEntity.getTimezone(), "hh:mm a"));
                        } else {
                            views.setTextViewText(R.id.tv_widget_sunset, DateUtils.formatInZone(dataDay.getSunsetTime() * 1000L, weatherEntity.getTimezone(), "HH:mm"));
                            views.setTextViewText(R.id.tv_widget_sunrise, DateUtils.formatInZone(dataDay.getSunriseTime() * 1000L, weatherEntity.getTimezone(), "HH:mm"));
                        }
                    }

                    // refresh when the data is 15 minutes old or older
                    if ((System.currentTimeMillis() - weatherEntity.getUpdated()) >= 900000L && ToastUtils.isNetworkConnected(context)) {
                        // Queued on every update while the cache stays stale and the device is
                        // online; this path checks no failure flag.
                        startDataRefresh(context, addressId, appWidgetId);
                    }
                } else {
                    // Skipped after a recorded failure so each update pass does not queue another
                    // fetch; the refresh tap in onReceive clears that flag.
                    if (!WidgetSettings.hasRefreshFailed(context, addressId) && ToastUtils.isNetworkConnected(context)) {
                        // Makes the spinner show at once, since no refresh mapping exists yet for
                        // this widget.
                        isStartDataRefresh = true;
                        startDataRefresh(context, addressId, appWidgetId);
                    }

                    views.setTextViewText(R.id.tv_widget_address_name, "--");
                    views.setTextViewText(R.id.tv_updated_time, "--");
                    views.setTextViewText(R.id.tv_widget_summary, "--");
                    views.setImageViewResource(R.id.iv_widget_summary, R.drawable.ic_cloudy);
                    views.setImageViewResource(R.id.iv_background_widget, R.drawable.bg_dark_widget);
                    views.setTextViewText(R.id.tv_widget_temperature, "");
                    views.setTextViewText(R.id.tv_widget_temp_unit, "");
                    views.setTextViewText(R.id.tv_widget_chance_of_rain, "");
                    views.setTextViewText(R.id.tv_widget_wind, "");
                    views.setTextViewText(R.id.tv_widget_humidity, "");
                    views.setTextViewText(R.id.tv_widget_uv_index, "");
                    views.setTextViewText(R.id.tv_widget_sunset, "");
                    views.setTextViewText(R.id.tv_widget_sunrise, "");
                }

                // With one active address or none there is nothing to cycle through, so both
                // arrows are hidden.
                if (addressCount <= 1) {
                    views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
                } else {
                    views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
                }

                // A saved mapping for this widget and address means a refresh is in progress, so
                // the spinner replaces the refresh button.
                if (WidgetSettings.hasRefreshMapping(context, appWidgetId, addressId)) {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
                }

                // Overrides the mapping check because startDataRefresh saves no mapping itself.
                if (isStartDataRefresh) {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                }

                bindClickIntents(context, views, appWidgetId, address);
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // Any exception while rendering, such as a null current block in the cached weather,
            // is logged, and this widget is not updated in this pass.
            Logger.logException(e);
        }

    }
}
