/*
 * Contract for a line-chart screen: it takes chart entries with line and fill colours, a chart
 * type, and a redraw request.
 */
package com.studio.weather.forecast.ui.home.views.graphs;

import com.github.mikephil.charting.data.Entry;
import com.studio.weather.forecast.ui.base.BaseView;

import java.util.List;

public interface LineChartView extends BaseView {

    void setChartData(List<Entry> yVals, int lineColor, int fillColor);
    void setChartType(int chartType);
    void invalidateChart();

}
