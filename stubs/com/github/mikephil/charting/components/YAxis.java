// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.YAxis): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
