/*
 * Adapter that draws one floating temperature bar per day from precomputed DailyTemperature
 * values; each row gets a fixed height, a spacer above the bar and a bar whose length is
 * proportional to the day's range.
 */
package com.studio.weather.forecast.ui.home.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.models.DailyTemperature;
import com.utils.ToastUtils;

import java.util.List;

public class BarChartDailyItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chart height in dp before conversion; it is public and mutable, so changing it rescales
     * every row bound afterwards.
     */
    public static int CHART_HEIGHT = 100;

    private final Context context;
    private final List<DailyTemperature> temperatures;

    public BarChartDailyItem(Context context, List<DailyTemperature> temperatures) {
        this.context = context;
        this.temperatures = temperatures;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bar_chart_daily, parent, false)) {
        };
    }

    // The bar floats: its top sits below the week's highest maximum, its length is the day's range.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DailyTemperature temperature = temperatures.get(position);
        View view = holder.itemView;
        // Pixels per degree: with a converted height of 300 px and maxRange 20, unit is 15;
        // integer division truncates, and a maxRange of zero is treated as one so the division
        // never fails.
        int unit = ToastUtils.dpToPx(context, CHART_HEIGHT) / Math.max(1, temperature.maxRange);
        // The spacer is unit times the gap to maxValue, so with unit 15, maxValue 30 and a maximum
        // of 25 it is 75 px; the bar is kept at least 1 px even for a zero range.
        view.getLayoutParams().height = temperature.chartHeight;
        ((TextView) view.findViewById(R.id.tv_temp_max)).setText(String.valueOf(temperature.maxTemperature));
        ((TextView) view.findViewById(R.id.tv_temp_min)).setText(String.valueOf(temperature.minTemperature));
        ((LinearLayout.LayoutParams) view.findViewById(R.id.v_space).getLayoutParams()).height = unit * (temperature.maxValue - temperature.maxTemperature);
        ((LinearLayout.LayoutParams) view.findViewById(R.id.v_bar).getLayoutParams()).height = Math.max(1, unit * temperature.range);
    }

    @Override
    public int getItemCount() {
        return temperatures.size();
    }
}
