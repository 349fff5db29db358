/*
 * Builds the weather widget for one widget id into a RemoteViews and pushes it through
 * AppWidgetManager. It looks up the widget's address, then takes one of three paths. With no
 * address it shows empty views. With weather data it fills the clock, date, summary, icons,
 * temperatures, rain and humidity, and starts a reload when the data is at least 15 minutes old.
 * With no weather data it shows placeholders and may start a first load. The result stays in the
 * protected views field so subclasses can add to it and push it again after calling this method,
 * and any exception is logged without updating the widget.
 */
package com.studio.weather.forecast.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.base.WidgetSettings;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.utils.Logger;
import com.utils.ToastUtils;

import java.util.TimeZone;

public abstract class BaseWidgetProvider extends com.studio.weather.forecast.appwidgets.base.BaseWidgetProvider
{
    /**
     * Replaced on every updateWidget call and shared by all widget ids this provider instance
     * renders, so subclasses must read it right after super.updateWidget returns and before
     * another update runs.
     */
    protected RemoteViews views;

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId)
    {

        try
        {
            // The address id is the key for refresh state (failure flag, refresh mapping,
            // startDataRefresh), while the Address object itself is picked by the widget's stored
            // position.
            long addressId = WidgetSettings.getAddressId(context, widgetId);
            Address address = WidgetSettings.selectAddress(context, WidgetSettings.getAddressPosition(context, widgetId), widgetId);

            // The layout is inflated before the null check so the filled path has a target, and
            // the empty path replaces it.
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));

            if (address == null)
            {
                views = createEmptyViews(context, widgetId);
            }
            else
            {
                WeatherEntity currentWeather = address.getWeatherEntity();

                // Device-local time goes in first as a fallback; the weather branch below
                // overwrites the hour fields with the location's offset.
                views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatDateTime(System.currentTimeMillis(), "HH:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, "");
                if (WeatherPreferences.is12HourFormat(context))
                {
                    views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatDateTime(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, ToastUtils.formatDateTime(System.currentTimeMillis(), "a"));
                }
                views.setTextViewText(R.id.tv_updated_time, "");
                views.setTextViewText(R.id.tv_widget_date, DateUtils.formatDayAndDate(context, TimeZone.getDefault().getID()));
                views.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
                views.setImageViewResource(R.id.iv_background_widget, R.drawable.bg_dark_widget);
                boolean startRefresh = false;
                if (currentWeather != null)
                {
                    int delta = 0;
                    try
                    {
                        // Offset in hours becomes milliseconds, for example 5.5 × 3,600,000 =
                        // 19,800,000; if getOffset throws, delta stays 0 and the times below are
                        // formatted with no shift.
                        delta = (int) (currentWeather.getOffset() * 60 * 60 * 1000);

                    } catch (Exception ex) { Logger.logException(ex); }
                    // The hour at the location comes from the current reading's time in seconds,
                    // scaled to milliseconds and shifted by delta, and it is passed to the icon
                    // and background lookups below.
                    int hourOfDay = Integer.parseInt(ToastUtils.formatDateTimeWithOffset(currentWeather.getCurrently().getTime() * 1000L, delta, "HH"));
                    // The label reads the localized prefix, then the last update date, then its
                    // time in 12- or 24-hour format, which the branch below appends.
                    StringBuilder updateText = new StringBuilder(context.getString(R.string.lbl_updated) + " ");
                    updateText.append(ToastUtils.formatDateTime(currentWeather.getUpdated(), "yyyy/MM/dd")).append(" ");
                    views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatDateTimeWithOffset(System.currentTimeMillis(), delta, "HH:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, "");
                    views.setTextViewText(R.id.tv_widget_date, DateUtils.formatDayAndDate(context, currentWeather.getTimezone()));

                    if (WeatherPreferences.is12HourFormat(context))
                    {
                        views.setTextViewText(R.id.tv_widget_hour, ToastUtils.formatDateTimeWithOffset(System.currentTimeMillis(), delta, "hh:mm"));
                        views.setTextViewText(R.id.tv_widget_hour_type, ToastUtils.formatDateTimeWithOffset(System.currentTimeMillis(), delta, "a"));
                        updateText.append(ToastUtils.formatDateTime(currentWeather.getUpdated(), "hh:mm a"));
                    }
                    else
                    {
                        updateText.append(ToastUtils.formatDateTime(currentWeather.getUpdated(), "HH:mm"));
                    }

                    views.setTextViewText(R.id.tv_updated_time, updateText.toString());
                    views.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());

                    views.setTextViewText(R.id.tv_widget_summary, WeatherResources.getSummaryText(currentWeather.getCurrently().getSummary(), context, true));
                    views.setImageViewResource(R.id.iv_widget_summary, WeatherResources.getSmallIcon(currentWeather.getCurrently().getIcon(), hourOfDay));
                    views.setImageViewResource(R.id.iv_background_widget, WeatherResources.getBackgroundResource(currentWeather.getCurrently().getIcon(), hourOfDay));
                    // today may be null, in which case the max and min fields are blank but the
                    // current temperature is still shown.
                    DataDay today = today(currentWeather);
                    if (!WeatherPreferences.isFahrenheit(context))
                    {
                        // The Fahrenheit value is rounded before conversion and the converted
                        // result is rounded again, so a max of 71.6 is converted as 72.
                        views.setTextViewText(R.id.tv_widget_temperature_max, today == null ? "" : String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(Math.round(today.getTemperatureMax())))));
                        views.setTextViewText(R.id.tv_widget_temperature_min, today == null ? "" : String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(Math.round(today.getTemperatureMin())))));
                        views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(UnitFormatter.fahrenheitToCelsius(Math.round(currentWeather.getCurrently().getTemperature())))));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_c));
                    }
                    else
                    {
                        views.setTextViewText(R.id.tv_widget_temperature_max, today == null ? "" : String.valueOf(Math.round(today.getTemperatureMax())));
                        views.setTextViewText(R.id.tv_widget_temperature_min, today == null ? "" : String.valueOf(Math.round(today.getTemperatureMin())));
                        views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(currentWeather.getCurrently().getTemperature())));
                        views.setTextViewText(R.id.tv_widget_temp_unit, context.getString(R.string.temp_f));
                    }

                    // The text starts with the localized label and the precipitation type in
                    // parentheses, and the percent sign is appended only when the text is set
                    // below.
                    StringBuilder chanceOfRainText = new StringBuilder(context.getString(R.string.lbl_rain_probability) + " (" + WeatherResources.getPrecipSummary(context, currentWeather.getCurrently().getPrecipType()) + ")");
                    try
                    {
                        chanceOfRainText.append(" ");
                        // The fraction is scaled and truncated, so 0.456 shows as 45, unlike
                        // humidity below, which rounds 0.456 to 46.
                        int chanceOfRain = (int) (currentWeather.getCurrently().getPrecipProbability() * 100.0);
                        chanceOfRainText.append(chanceOfRain);
                    } catch (NumberFormatException ignored) {
                        chanceOfRainText.append(" ").append("0");
                    }
                    views.setTextViewText(R.id.tv_widget_chance_of_rain, chanceOfRainText.append("%").toString());

                    String humidityString = context.getString(R.string.lbl_humidity);
                    long humidity = Math.round(currentWeather.getCurrently().getHumidity() * 100.0);
                    views.setTextViewText(R.id.tv_widget_humidity, humidityString + " " + humidity + "%");

                    // Data older than 15 minutes is reloaded when a network is available
                    if (System.currentTimeMillis() - currentWeather.getUpdated() >= 1000 * 60 * 15)
                    {
                        if (ToastUtils.isNetworkAvailable(context))
                        {
                            // The views built from the stale data are still pushed below; the
                            // reload runs alongside them.
                            startDataRefresh(context, addressId, widgetId);
                        }
                    }
                } else
                {
                    // A first load is started only when no earlier refresh failure is recorded for
                    // this address and a network is available, and startRefresh remembers that it
                    // began.
                    if (WidgetSettings.hasRefreshFailed(context, addressId) || !ToastUtils.isNetworkAvailable(context))
                    {

                    } else
                    {
                        startRefresh = true;
                        startDataRefresh(context, addressId, widgetId);
                    }
                    // Placeholders replace the address name, update time and summary until data
                    // arrives.
                    views.setTextViewText(R.id.tv_widget_address_name, "--");
                    views.setTextViewText(R.id.tv_updated_time, "--");
                    views.setTextViewText(R.id.tv_widget_summary, "--");
                    views.setImageViewResource(R.id.iv_widget_summary, R.drawable.ic_cloudy);
                    views.setImageViewResource(R.id.iv_background_widget, R.drawable.bg_dark_widget);
                    views.setTextViewText(R.id.tv_widget_temperature, "");
                    views.setTextViewText(R.id.tv_widget_temp_unit, "");
                    views.setTextViewText(R.id.tv_widget_chance_of_rain, "");
                    views.setTextViewText(R.id.tv_widget_humidity, "");
                }

                // The next and previous arrows appear only when there is more than one address to
                // cycle through.
                if (addressCount <= 1)
                {
                    views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
                } else
                {
                    views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
                }
                // A recorded refresh mapping for this widget and address shows the animated icon
                // in place of the refresh button.
                if (WidgetSettings.hasRefreshMapping(context, widgetId, addressId))
                {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                } else
                {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
                }

                // A load started in this call shows the animation whatever the mapping check above
                // decided.
                if (startRefresh)
                {
                    views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                    views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
                }

                // Click intents are bound only on the filled path, so the empty views from
                // createEmptyViews get none from here.
                bindClickIntents(context, views, widgetId, address);
            }

            // This single push covers both the empty and the filled views; subclasses may push the
            // same object again.
            appWidgetManager.updateAppWidget(widgetId, views);
        } catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }
}
