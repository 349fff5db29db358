// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineDataSet): entries with line, fill,
// circle and value settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> values;
    private int color = Color.rgb(140, 234, 255), fillColor = Color.rgb(140, 234, 255);
    private boolean drawCircles = true, drawFilled, drawValues = true;

    public LineDataSet(List<Entry> yVals, String label) {
        values = yVals; // the label names the set in a legend, which the stand-in chart does not draw
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
