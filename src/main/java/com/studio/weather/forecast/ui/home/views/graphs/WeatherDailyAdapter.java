/*
 * RecyclerView adapter that shows one short weekday label per DataDay, formatted in the given time
 * zone. Each ViewHolder reads the adapter's shared day list, zone, colour flag and item width, so
 * setItemWidth resizes every row at once through a full rebind.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.DateUtils;
import com.studio.weather.forecast.ui.base.BaseViewHolder;
import com.studio.weathersdk.models.weather.DataDay;

import java.util.List;

public class WeatherDailyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<DataDay> days;
    private String timeZone;
    private boolean whiteText;

    private int itemWidth = 0;

    public WeatherDailyAdapter(Context context, List<DataDay> days, String timeZone, boolean whiteText) {
        this.context = context;
        this.days = days;
        this.timeZone = timeZone;
        this.whiteText = true;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Splits a total width evenly across rows: 1080 px over 7 days gives 154 px each and drops the
     * remainder. An empty list makes this integer division throw.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth / getItemCount();
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_day)
        TextView tvDay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            DataDay dataDay = days.get(position);
            if (dataDay != null) {
                // Day time is in seconds and is scaled to milliseconds; the EEE pattern yields an
                // abbreviated weekday name.
                String day = DateUtils.formatInZone(dataDay.getTime() * 1000L, timeZone, "EEE");
                tvDay.setText(day);
                if (whiteText) {
                    tvDay.setTextColor(Color.WHITE);
                }
                // Zero means no width has been set yet, so the layout's own width is kept.
                if (itemWidth != 0) {
                    tvDay.getLayoutParams().width = itemWidth;
                }
            }
        }

        @Override
        protected void clear() { }
    }
}
