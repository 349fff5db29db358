/*
 * Picks a 4x2 widget layout resource using the size checks inherited from BaseWidgetProvider, and
 * tells the base class the widget has two rows.
 */
package com.studio.weather.forecast.appwidgets;

import android.content.Context;

import com.keoxer.weather.radar.alert.R;

public class WidgetProvider_4x2 extends BaseWidgetProvider
{
    @Override
    public int getLayoutId(Context context)
    {
        // The first check that passes wins: isLarge maps to the xxlarge layout, isMedium to xlarge
        // and isCompact to large; otherwise the plain layout is used.
        if (isLarge(context))
        {
            return R.layout.view_widget_4x2_xxlarge;
        } else if (isMedium(context))
        {
            return R.layout.view_widget_4x2_xlarge;
        } else if (isCompact(context))
        {
            return R.layout.view_widget_4x2_large;
        }

        return R.layout.view_widget_4x2;
    }

    @Override
    public int getRowCount() {
        return 2;
    }
}
