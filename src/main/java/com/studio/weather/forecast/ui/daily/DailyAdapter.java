/*
 * Supplies a RecyclerView with one row per DataDay of a daily forecast. onCreateViewHolder
 * inflates the item layout and wraps it in a ViewHolder, whose constructor binds the row views.
 * onBindViewHolder forwards to the holder's bind, which reads the DataDay at that position and
 * writes an icon and formatted text into those views. The WeatherEntity given at construction is
 * shared by all rows and supplies the current hour and UTC offset, while the temperature unit
 * preference is read from the context on each bind.
 */
package com.studio.weather.forecast.ui.daily;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weather.forecast.ui.base.BaseViewHolder;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.text.DecimalFormat;
import java.util.List;

public class DailyAdapter extends RecyclerView.Adapter {
    /**
     * Backing list indexed by adapter position; its size is the item count, so it must not be null
     * once the RecyclerView queries the adapter.
     */
    private List<DataDay> items;
    private WeatherEntity weather;
    private Context context;

    DailyAdapter(Context context,
                        List<DataDay> items, WeatherEntity weather) {
        this.context = context;
        this.items = items;
        this.weather = weather;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_data_day, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder as a ViewHolder, which
        // extends BaseViewHolder.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_thumbnail_item)
        ImageView ivThumbnailItem;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_temp_and_summary)
        TextView tvTempAndSummary;
        @BindView(R.id.tv_rain_probability)
        TextView tvRainProbability;
        @BindView(R.id.tv_humidity)
        TextView tvHumidity;
        @BindView(R.id.tv_cloud_cover)
        TextView tvCloudCover;
        @BindView(R.id.tv_wind)
        TextView tvWind;
        @BindView(R.id.tv_ozone)
        TextView tvOzone;
        @BindView(R.id.tv_uv_index)
        TextView tvUvIndex;
        @BindView(R.id.tv_pressure)
        TextView tvPressure;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bind(int pos) {
            super.bind(pos);
            // Binding reads items and weather from the enclosing adapter, so a position outside
            // the list throws here.
            DataDay dataDays = items.get(pos);
            ivThumbnailItem.setImageResource(WeatherResources.getSmallIcon(dataDays.getIcon(),
                    WeatherResources.getCurrentHour(weather)));
            // getTime is multiplied by 1000L to get milliseconds as a long (a value of 1,000
            // becomes 1,000,000), and it is passed along with the UTC offset taken from the shared
            // weather entity.
            tvTime.setText(DateUtils.formatDate(context, dataDays.getTime()
                    * 1000L, WeatherResources.getUtcOffsetMillis(weather), true).trim());
            StringBuilder sb = new StringBuilder();
            // With the Fahrenheit preference set, the maximum temperature is rounded and shown
            // unchanged with °F. Otherwise it is converted to Celsius and then rounded. The
            // summary text follows after a dash.
            if (WeatherPreferences.isFahrenheit(context)) {
                sb.append(ToastUtils.formatNumber(Math.round(dataDays.getTemperatureMax())));
                sb.append("°F - ");
            } else {
                sb.append(ToastUtils.formatNumber(
                        Math.round(UnitFormatter.fahrenheitToCelsius(dataDays.getTemperatureMax()))));
                sb.append("°C - ");
            }
            sb.append(WeatherResources.getSummaryText(dataDays.getSummary(), context,false));
            tvTempAndSummary.setText(sb.toString());
            sb = new StringBuilder();
            sb.append("(");
            sb.append(WeatherResources.getPrecipSummary(context, dataDays.getPrecipType()));
            sb.append(")");
            try{
                sb.append(" ");
                // The probability is scaled to a percentage and truncated, so 0.5 gives " 50" and
                // the line reads "(…) 50%".
                sb.append((int) (dataDays.getPrecipProbability() * 100));
            }
            catch (NumberFormatException ex){
                sb.append(" 0");
            }
            sb.append("%");
            this.tvRainProbability.setText(sb.toString());
            String wind = UnitFormatter.formatWindSpeed(context, dataDays.getWindSpeed(), true);
            String direction = WeatherResources.getWindDirection(dataDays.getWindBearing(), context);
            this.tvWind.setText(wind + " - " + direction);
            // Humidity is rounded to the nearest percent while cloud cover is truncated, so 0.257
            // shows as 26% for humidity but 25% for cloud cover.
            tvHumidity.setText(String.format("%d%%", Math.round(dataDays.getHumidity() * 100.0)));
            tvCloudCover.setText(String.format("%d%%", (int) (dataDays.getCloudCover() * 100)));
            tvPressure.setText(UnitFormatter.formatPressure(context, dataDays.getPressure(),
                    new DecimalFormat("#0.##"),true));
            // Humidity and cloud cover are written again; if formatting the cloud cover throws,
            // that view falls back to "0%".
            tvHumidity.setText(String.format("%d%%", Math.round(dataDays.getHumidity() * 100.0)));
            try {
                tvCloudCover.setText(String.format("%d%%", (int) (dataDays.getCloudCover() * 100)));
            }
            catch (Exception ex){
                tvCloudCover.setText("0%");
            }
            // Ozone is shown as its raw value with no unit, while the UV index goes through a
            // label lookup.
            tvOzone.setText(String.valueOf(dataDays.getOzone()));
            tvUvIndex.setText(WeatherResources.getUvLabel(context , dataDays.getUvIndex()));
        }

        /**
         * There is no per-row state to reset, since each bind rewrites all ten views.
         */
        @Override
        protected void clear() {

        }
    }
}
