/*
 * Draws one vertical temperature bar per day in a RecyclerView, labelled with that day's minimum
 * and maximum. Each bind sets the labels and scales the bar image against a 110 dp ceiling. After
 * setContainerWidth has been called, each bind also gives the row an equal share of the
 * container's width, so all days fit across it.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.utils.Logger;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.models.DailyTemperature;
import com.studio.weather.forecast.ui.base.BaseViewHolder;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class BarChartTemperatureAdapter extends
    RecyclerView.Adapter {

  private Context context;
  private List<DailyTemperature> temperatures;
  private boolean whiteText;
  private int itemWidth = 0;

  public BarChartTemperatureAdapter(Context ctx,
                             List<DailyTemperature> temps,
                             boolean hasCurrentTemp) {
    this.context = ctx;
    this.temperatures = temps;
    this.whiteText = true;
  }

  // Bar height follows the day's maximum within the overall temperature range.
  private void setBarHeight(
      View barView, DailyTemperature currentTemperature) {
    // Example: range 20, highest 30, day maximum 25. The day is 5 below the top, so its bar gets
    // 15 of 20 shares of the 110 dp height; the hottest day gets the full height. Any exception,
    // such as from the layout params cast, is logged and leaves the bar at its previous height.
    try {
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) barView.getLayoutParams();
      int maxHeight = ToastUtils
          .dpToPx(context, 110);

      params.height = (maxHeight / currentTemperature.temperatureRange) *
              (currentTemperature.temperatureRange -
                      (currentTemperature.highestTemperature - currentTemperature.maxTemperature));
      barView.setLayoutParams(params);
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return newViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((BaseViewHolder) holder, position);
  }

  /**
   * Splits the width evenly: 1080 px over 7 days gives 154 px per row, and the remainder is
   * dropped. The list must be non-empty, since zero items would divide by zero. It then rebinds
   * every row so the new width takes effect.
   */
  public void setContainerWidth(int containerWidth) {
    this.itemWidth = containerWidth / getItemCount();
    notifyDataSetChanged();
  }

  public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
    // Inflates with the adapter's own context rather than the parent's.
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_graph_temperature, parent, false);
    return new ViewHolder(view);
  }

  public void bindViewHolder(BaseViewHolder viewHolder, int position) {
    viewHolder.bind(position);
  }

  @Override
  public int getItemCount() {
    return temperatures.size();
  }

  public class ViewHolder extends BaseViewHolder {

    @BindView(R.id.lnl_item_bar_chart)
    LinearLayout lnlItemBarChart;
    @BindView(R.id.tv_temp_max)
    AutofitTextView tvTempMax;
    @BindView(R.id.tv_temp_min)
    AutofitTextView tvTempMin;
    @BindView(R.id.iv_chart_item_daily)
    ImageView ivChart;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @Override
    protected void clear() {

    }

    @Override
    public void bind(final int position) {
      super.bind(position);
      final DailyTemperature currentTemperature = temperatures.get(position);
      tvTempMin.setText(String.valueOf(currentTemperature.minTemperature));
      tvTempMax.setText(String.valueOf(currentTemperature.maxTemperature));
      // whiteText is set true in the constructor, so both labels turn white on every bind.
      if (whiteText) {
        tvTempMax.setTextColor(Color.WHITE);
        tvTempMin.setTextColor(Color.WHITE);
      }
      setBarHeight(ivChart, currentTemperature);
      // A width of 0 means no container width is known yet, so the row keeps the width from its
      // layout.
      if (itemWidth != 0) {
        lnlItemBarChart.getLayoutParams().width = itemWidth;
      }
    }
  }
}
