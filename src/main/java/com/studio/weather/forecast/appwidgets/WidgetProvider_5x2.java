/*
 * Picks a 5x2 widget layout resource using the size checks inherited from WidgetRenderer, and
 * reports two rows to the base class.
 */
package com.studio.weather.forecast.appwidgets;

import android.content.Context;

import com.keoxer.weather.radar.alert.R;

public class WidgetProvider_5x2 extends WidgetRenderer
{
    @Override
    public int getLayoutId(Context context)
    {
        // The checks run from largest down, so a context passing several of them gets the biggest
        // matching layout; if none pass, the default is used.
        if (isLarge(context))
        {
            return R.layout.view_widget_5x2_xxlarge;
        } else if (isMedium(context))
        {
            return R.layout.view_widget_5x2_xlarge;
        } else if (isCompact(context))
        {
            return R.layout.view_widget_5x2_large;
        }

        return R.layout.view_widget_5x2;
    }

    @Override
    public int getRowCount() {
        return 2;
    }
}
