/*
 * Picks a 5x4 widget layout and extends the inherited update so the four-row widget also gets
 * remote adapters bound. updateWidget reads the inherited views field only after
 * super.updateWidget has run, then binds adapters, refreshes the widget lists and pushes the views
 * to AppWidgetManager again.
 */
package com.studio.weather.forecast.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.base.WidgetUpdater;
import com.utils.Logger;

public class WidgetProvider_5x4 extends WidgetRenderer
{
    @Override
    public int getLayoutId(Context context)
    {
        if (isLarge(context))
        {
            return R.layout.view_widget_5x4_xxlarge;
        } else if (isMedium(context))
        {
            return R.layout.view_widget_5x4_xlarge;
        } else if (isCompact(context))
        {
            return R.layout.view_widget_5x4_large;
        }
        return R.layout.view_widget_5x4;
    }
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId)
    {
        super.updateWidget(context, appWidgetManager, widgetId);
        try
        {
            // When views is null, nothing is bound or pushed, and the base update stays the only
            // one.
            if (views != null)
            {
                bindRemoteAdapters(context, views, widgetId);
                WidgetUpdater.refreshWidgetLists(context, widgetId);
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        } catch (Exception ex)
        {
            // Any failure while binding, refreshing or pushing is logged and swallowed, so it
            // never reaches the caller.
            Logger.logException(ex);
        }
    }

    @Override
    public int getRowCount() {
        return 4;
    }
}
