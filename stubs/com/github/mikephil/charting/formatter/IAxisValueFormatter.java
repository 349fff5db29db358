// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.formatter.IAxisValueFormatter): an axis label's text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
