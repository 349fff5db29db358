// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.Description): the type the chart takes.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
