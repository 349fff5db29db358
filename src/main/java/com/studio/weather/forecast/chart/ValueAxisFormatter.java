package com.studio.weather.forecast.chart;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.studio.weather.forecast.resources.UnitFormatter;

import java.text.DecimalFormat;

public class ValueAxisFormatter implements IAxisValueFormatter {

    private int type;
    private Context context;

    /**
     * Left null for types other than 1 and 2, whose formatters never receive it.
     */
    private DecimalFormat decimalFormat;

    public ValueAxisFormatter(int type, Context context) {
        this.type = type;
        this.context = context;

        // only the first two chart types show decimal values
        if (this.type == 1
                || this.type == 2) {
            // The pattern keeps at least one integer digit and at most two decimals, so 3.456
            // becomes 3.46 and 5.0 becomes 5.
            decimalFormat = new DecimalFormat("#0.##");
        }

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        switch (type) {
            case 1:
                return UnitFormatter.formatPrecipitation(context, value, decimalFormat, true);
            case 2:
                return UnitFormatter.formatPressure(context, value, decimalFormat, true);
            case 5:
                return UnitFormatter.formatTemperature(context, value);
            case 3:
                return UnitFormatter.formatWindSpeed(context, value, true);
            case 4:
                return UnitFormatter.formatHumidity(context, value, true);
            // Any type outside 1 to 5 yields a null label.
            default:
                return null;
        }
    }
}
