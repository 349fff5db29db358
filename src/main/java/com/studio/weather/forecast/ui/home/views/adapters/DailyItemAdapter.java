/*
 * Adapter listing forecast days as a weekday label and an icon; tapping a row passes that DataDay
 * to DailyItemListener.openHourlyForDay.
 */
package com.studio.weather.forecast.ui.home.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.resources.WeatherResources;
import com.studio.weathersdk.models.weather.DataDay;

import java.util.List;

public class DailyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DailyItemListener {
        void openHourlyForDay(DataDay dataDay);
    }

    private final Context context;
    private final List<DataDay> days;
    /**
     * Not final because setTimezone replaces it; rows already bound keep the old label until they
     * are bound again.
     */
    private String timezone;
    private final DailyItemListener listener;

    public DailyItemAdapter(Context context, List<DataDay> days, String timezone, DailyItemListener listener) {
        this.context = context;
        this.days = days;
        this.timezone = timezone;
        this.listener = listener;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_daily, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataDay day = days.get(position);
        // The time is multiplied by 1000L in long arithmetic, turning seconds into milliseconds
        // without int overflow, since 1,700,000,000 seconds times 1000 is far past the int limit;
        // the EEE pattern gives a short weekday name.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_day)).setText(DateUtils.formatInZone(day.getTime() * 1000L, timezone, "EEE"));
        ((ImageView) view.findViewById(R.id.iv_summary)).setImageResource(WeatherResources.getSmallIcon(day.getIcon(), 12));
        // A new listener is set on every bind so a recycled row always reports its current day;
        // with a null listener a tap does nothing.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.openHourlyForDay(day);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
