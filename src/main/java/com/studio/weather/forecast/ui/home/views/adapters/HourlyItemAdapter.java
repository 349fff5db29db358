/*
 * Shows one row per forecast hour in a RecyclerView. It uses the list and weather entity passed in
 * directly. Each bind reads the hour at its position and takes a UTC offset from the weather
 * entity to format the time. A row shows the time in 12- or 24-hour style per user preference, a
 * small condition icon, and the precipitation chance with a colour and icon picked from the
 * precipitation type.
 */
package com.studio.weather.forecast.ui.home.views.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.base.BaseViewHolder;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

public class HourlyItemAdapter extends
    RecyclerView.Adapter {

  protected Context context;
  private List<DataHour> hours;
  private WeatherEntity weather;

  /**
   * Replaces the entity used for the UTC offset and icon choice. Rows already on screen keep their
   * old values until they are bound again, since no notify method is called here.
   */
  public void setWeather(WeatherEntity weather) {
    this.weather = weather;
  }

  public HourlyItemAdapter(
      Context context, List<DataHour> hours, WeatherEntity weather) {
    this.context = context;
    this.hours = hours;
    this.weather = weather;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return newViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because newViewHolder always builds a ViewHolder, which extends
    // BaseViewHolder.
    bindViewHolder((BaseViewHolder) holder, position);
  }

  public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_hourly, parent, false);
    return new ViewHolder(view);
  }

  public void bindViewHolder(BaseViewHolder viewHolder, int position) {
    viewHolder.bind(position);
  }

  @Override
  public int getItemCount() {
    // Reads the list size live, so the list passed to the constructor must not be null.
    return hours.size();
  }

  public class ViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_hour_unit)
    TextView tvHourUnit;
    @BindView(R.id.iv_summary)
    ImageView ivSummary;
    @BindView(R.id.ll_chance_of_rain)
    LinearLayout llChanceOfRain;
    @BindView(R.id.iv_chance_of_rain)
    ImageView ivChanceOfRain;
    @BindView(R.id.tv_chance_of_rain)
    TextView tvChanceOfRain;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @Override
    protected void clear() {
      // Hides the rain block; bind sets it visible again on every call.
      llChanceOfRain.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final int position) {
      super.bind(position);
      DataHour hour = hours.get(position);
      // In 12-hour mode the time and the AM/PM marker go to separate views; 24-hour mode hides the
      // marker view. Hour times are in seconds, so each is multiplied by 1000 to give
      // milliseconds, for example 3600 becomes 3600000.
      if (WeatherPreferences.is12HourFormat(context)) {
        tvHour.setText(DateUtils
            .formatWithOffset(hour.getTime() * 1000L, WeatherResources.getUtcOffsetMillis(weather), "hh:mm"));
        tvHourUnit.setText(DateUtils
            .formatWithOffset(hour.getTime() * 1000L, WeatherResources.getUtcOffsetMillis(weather), "a"));
        tvHourUnit.setVisibility(View.VISIBLE);
      } else {
        tvHour.setText(DateUtils
            .formatWithOffset(hour.getTime() * 1000L, WeatherResources.getUtcOffsetMillis(weather), "HH:mm"));
        tvHourUnit.setVisibility(View.GONE);
      }
      // The hour of day, worked out with the weather entity's offset, is passed with the icon code
      // so the chosen icon can depend on the time of day.
      UnitFormatter.loadImage(context, WeatherResources.getSmallIcon(hour.getIcon(),
              WeatherResources.getHourOfDay(hour.getTime() * 1000L, weather))
          , ivSummary);
      llChanceOfRain.setVisibility(View.VISIBLE);
      StringBuilder rainProb = new StringBuilder();
      // The probability is a fraction, so 0.37 becomes 37 and the label reads 37%. The int cast
      // drops decimals, so 0.999 gives 99. If a NumberFormatException is thrown here, the label
      // reads " 0%" instead.
      try {
        rainProb.append((int) (hour.getPrecipProbability() * 100.0));
      } catch (NumberFormatException e) {
        rainProb.append(" 0");
      }
      tvChanceOfRain.setText(rainProb.append("%").toString());

      String precipType = hour.getPrecipType();
      boolean isEmpty = TextUtils.isEmpty(precipType);
      // Snow and sleet, matched ignoring case, get the snow colour. An empty type or any other
      // type gets the rain colour.
      if (isEmpty) {
        tvChanceOfRain
            .setTextColor(context.getResources().getColor(R.color.chance_of_rain_color));
      } else {
        if (precipType
            .equalsIgnoreCase("snow") || precipType
            .equalsIgnoreCase("sleet")) {
          tvChanceOfRain
              .setTextColor(context.getResources().getColor(R.color.chance_of_snow_color));
        } else {
          tvChanceOfRain
              .setTextColor(context.getResources().getColor(R.color.chance_of_rain_color));
        }
      }
      // The icon is looked up from the raw type, even when it is null or empty.
      int iconRes = WeatherResources.getPrecipIcon(context, precipType);
      ivChanceOfRain.setImageResource(iconRes);
    }
  }
}
