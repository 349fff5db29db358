// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineData): the data sets of a line chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
        for (LineDataSet set : dataSets) set.setDrawValues(enabled);
    }

    // The stand-in chart takes no touches, so nothing is ever highlighted.
    public void setHighlightEnabled(boolean enabled) {
    }
}
