// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.LineChart): holds its LineData and axes and,
// in onDraw, draws the axes' grid lines and labels and each data set as a plain (optionally filled) polyline scaled
// into the view's bounds less the viewport offsets. It is a still chart: no gestures, highlight or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final RectF content = new RectF();
    /**
     * These are fixed 15dp margins on each side. Unless setViewPortOffsets is called,
     * MPAndroidChart works out its offsets from the axis labels and the legend.
     */
    private final RectF offsets = new RectF(15, 15, 15, 15);
    private LineData data;
    private String noDataText = "No chart data available.";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        offsets.set(offsets.left * density, offsets.top * density, offsets.right * density, offsets.bottom * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The legend is only held so that callers can configure it, and onDraw never draws it.
     * MPAndroidChart draws an enabled legend.
     */
    public Legend getLegend() {
        return legend;
    }

    // The stand-in draws no description, takes no touches and has no gestures: these switches have nothing to turn.
    public void setDescription(Description desc) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /**
     * This is ignored. With it on, MPAndroidChart fills the content area with its grid background
     * colour, and this stub never draws that background.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets.set(left, top, right, bottom);
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** Recomputes the axes' ranges from the data. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0f;
        xAxis.calculate(xMin, xMax, 0f);
        axisLeft.calculate(yMin, yMax, 0.1f);
        axisRight.calculate(yMin, yMax, 0.1f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        if (data == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * density);
            paint.setColor(0xfff7bd51);
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        content.set(offsets.left, offsets.top, getWidth() - offsets.right, getHeight() - offsets.bottom);
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, -4 * density);
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, 4 * density);
        drawXAxis(canvas);
        for (LineDataSet set : data.getDataSets()) drawDataSet(canvas, set);
    }

    private float xPx(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    /**
     * Every data set is plotted against the left axis, and both axes span all the data.
     * MPAndroidChart works out each axis from the data sets that depend on it and plots each set
     * against its own axis.
     */
    private float yPx(float y) {
        return content.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * content.height();
    }

    private void style(AxisBase axis, boolean grid, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        paint.setTextSize(axis.getTextSize());
        paint.setPathEffect(grid ? axis.getGridDashPathEffect() : null);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) return;
        float min = axis.getAxisMinimum(), range = axis.getAxisMaximum() - min;
        for (float value : axis.getLabelValues()) {
            float y = content.bottom - (value - min) / range * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                style(axis, true, axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            String label = axis.getFormattedLabel(value);
            if (axis.isDrawLabelsEnabled() && label != null) {
                style(axis, false, axis.getTextColor());
                paint.setTextAlign(align);
                canvas.drawText(label, x + labelShift, y + axis.getTextSize() / 3f, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            style(axis, false, axis.getGridColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        float labelY = bottom ? content.bottom + xAxis.getTextSize() + 4 * density : content.top - 4 * density;
        for (float value : xAxis.getLabelValues()) {
            float x = xPx(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                style(xAxis, true, xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            String label = xAxis.getFormattedLabel(value);
            if (xAxis.isDrawLabelsEnabled() && label != null) {
                style(xAxis, false, xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, labelY, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            style(xAxis, false, xAxis.getGridColor());
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getValues();
        if (entries.isEmpty()) return;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = xPx(entries.get(i).getX()), y = yPx(entries.get(i).getY());
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        paint.setPathEffect(null);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xPx(entries.get(entries.size() - 1).getX()), content.bottom);
            fill.lineTo(xPx(entries.get(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(9 * density);
        for (Entry e : entries) {
            float x = xPx(e.getX()), y = yPx(e.getY());
            if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, 4 * density, paint);
            if (set.isDrawValuesEnabled()) canvas.drawText(String.format("%.1f", e.getY()), x, y - 6 * density, paint);
        }
    }
}
