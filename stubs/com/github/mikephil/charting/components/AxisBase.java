// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.AxisBase): an axis's range, labels,
// grid and line settings, which the stand-in LineChart draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true, granularityEnabled, forceLabels;
    private boolean customAxisMin;
    private float granularity = 1f, axisMinimum, axisMaximum;
    private int gridColor = Color.GRAY, labelCount = 6;
    private DashPathEffect gridDashPathEffect;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the range from the data's, keeping a custom minimum; spaceFraction pads a free end. */
    public void calculate(float dataMin, float dataMax, float spaceFraction) {
        // The library's calculate takes no third argument and pads by fixed spaces, widening both
        // ends by 1 when min equals max; here data 5..5 with fraction 0.1 gives 4.9 to 5.9.
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) range = 1f;
        axisMinimum = customAxisMin ? axisMinimum : dataMin - range * spaceFraction;
        axisMaximum = Math.max(dataMax + range * spaceFraction, axisMinimum + 1f);
    }

    /** Label positions: labelCount values spread evenly over the range (at steps of the granularity unless forced). */
    public float[] getLabelValues() {
        // Unlike the library, labels start at the minimum itself, not at multiples of a rounded
        // step.
        float range = axisMaximum - axisMinimum;
        float step = range / (labelCount - 1);
        if (!forceLabels && granularityEnabled && step < granularity) step = granularity;
        int count = Math.min(labelCount, (int) Math.floor(range / step + 1e-4f) + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = axisMinimum + i * step;
        return values;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this)
                : new DecimalFormat("#.#").format(value);
    }
}
