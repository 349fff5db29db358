/*
 * Asks the app's six widget providers to redraw by sending each the framework's
 * ACTION_APPWIDGET_UPDATE broadcast with the widget ids it should rebuild. One path refreshes
 * every placed widget of every size. Another finds which provider owns a single widget id and
 * refreshes only that widget. A third tells the framework that a widget's daily and hourly list
 * views have new data. All lookups go through AppWidgetManager for the calling Context, and errors
 * are logged rather than thrown.
 */
package com.studio.weather.forecast.appwidgets.base;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.utils.Logger;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x2;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x3;
import com.studio.weather.forecast.appwidgets.WidgetProvider_4x4;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x2;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x3;
import com.studio.weather.forecast.appwidgets.WidgetProvider_5x4;

/**
 * Holds only static helpers, so nothing needs to be constructed or initialised before use.
 */
public class WidgetUpdater {
    /**
     * Sends at most six broadcasts, one per provider class, each carrying every id currently
     * placed for that class. The whole body shares one try, so an exception for one size stops the
     * sizes after it.
     */
    public static void updateAllWidgets(Context context) {
        try {
            // 4x2 Widget
            Intent updateIntent4x2 = new Intent(context, WidgetProvider_4x2.class);
            // An explicit component plus the framework's update action lets a provider built on
            // AppWidgetProvider route the ids to its onUpdate, the same path the system uses.
            updateIntent4x2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] widgetIds4x2 = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, WidgetProvider_4x2.class));
            // A null or empty id array sends nothing for that size.
            if (widgetIds4x2 != null && widgetIds4x2.length > 0) {
                updateIntent4x2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds4x2);
                context.sendBroadcast(updateIntent4x2);
            }

            // 4x3 Widget
            Intent updateIntent4x3 = new Intent(context, WidgetProvider_4x3.class);
            updateIntent4x3.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] widgetIds4x3 = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, WidgetProvider_4x3.class));
            if (widgetIds4x3 != null && widgetIds4x3.length > 0) {
                updateIntent4x3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds4x3);
                context.sendBroadcast(updateIntent4x3);
            }

            // 4x4 Widget
            Intent updateIntent4x4 = new Intent(context, WidgetProvider_4x4.class);
            updateIntent4x4.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] widgetIds4x4 = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, WidgetProvider_4x4.class));
            if (widgetIds4x4 != null && widgetIds4x4.length > 0) {
                updateIntent4x4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds4x4);
                context.sendBroadcast(updateIntent4x4);
            }

            // 5x2 Widget
            Intent updateIntent5x2 = new Intent(context, WidgetProvider_5x2.class);
            updateIntent5x2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] widgetIds5x2 = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, WidgetProvider_5x2.class));
            if (widgetIds5x2 != null && widgetIds5x2.length > 0) {
                updateIntent5x2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds5x2);
                context.sendBroadcast(updateIntent5x2);
            }

            // 5x3 Widget
            Intent updateIntent5x3 = new Intent(context, WidgetProvider_5x3.class);
            updateIntent5x3.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] widgetIds5x3 = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, WidgetProvider_5x3.class));
            if (widgetIds5x3 != null && widgetIds5x3.length > 0) {
                updateIntent5x3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds5x3);
                context.sendBroadcast(updateIntent5x3);
            }

            // 5x4 Widget
            Intent updateIntent5x4 = new Intent(context, WidgetProvider_5x4.class);
            updateIntent5x4.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] widgetIds5x4 = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, WidgetProvider_5x4.class));
            if (widgetIds5x4 != null && widgetIds5x4.length > 0) {
                updateIntent5x4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds5x4);
                context.sendBroadcast(updateIntent5x4);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Searches the providers in the fixed order 4x2, 4x3, 4x4, 5x2, 5x3, 5x4 and stops at the
     * first one whose placed ids contain the target, so at most one broadcast is sent. An id that
     * no provider owns, such as a removed widget, sends nothing and raises no error.
     */
    public static void updateWidgetById(Context context, int targetWidgetId) {
        try {
            // Check 4x2
            int[] ids4x2 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider_4x2.class));
            // The 4x2 check records a match in a flag before sending. The other sizes send and
            // return from inside the loop, with the same effect.
            boolean found = false;
            for (int id : ids4x2) {
                if (id == targetWidgetId) {
                    found = true;
                    break;
                }
            }
            if (found) {
                sendUpdateBroadcast(context, targetWidgetId, WidgetProvider_4x2.class);
                return;
            }

            // Check 4x3
            int[] ids4x3 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider_4x3.class));
            for (int id : ids4x3) {
                if (id == targetWidgetId) {
                    sendUpdateBroadcast(context, targetWidgetId, WidgetProvider_4x3.class);
                    return;
                }
            }

            // Check 4x4
            int[] ids4x4 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider_4x4.class));
            for (int id : ids4x4) {
                if (id == targetWidgetId) {
                    sendUpdateBroadcast(context, targetWidgetId, WidgetProvider_4x4.class);
                    return;
                }
            }

            // Check 5x2
            int[] ids5x2 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider_5x2.class));
            for (int id : ids5x2) {
                if (id == targetWidgetId) {
                    sendUpdateBroadcast(context, targetWidgetId, WidgetProvider_5x2.class);
                    return;
                }
            }

            // Check 5x3
            int[] ids5x3 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider_5x3.class));
            for (int id : ids5x3) {
                if (id == targetWidgetId) {
                    sendUpdateBroadcast(context, targetWidgetId, WidgetProvider_5x3.class);
                    return;
                }
            }

            // Check 5x4
            int[] ids5x4 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider_5x4.class));
            for (int id : ids5x4) {
                if (id == targetWidgetId) {
                    sendUpdateBroadcast(context, targetWidgetId, WidgetProvider_5x4.class);
                    return;
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Wraps the single id in a one-element array because the update extra expects an int array, so
     * only that widget is rebuilt and not the provider's other instances. It has its own try, so a
     * send failure is logged here; by then the caller's search has already ended.
     */
    private static void sendUpdateBroadcast(Context context, int widgetId, Class<?> widgetProviderClass) {
        try {
            Intent updateIntent = new Intent(context, widgetProviderClass);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
            context.sendBroadcast(updateIntent);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Does not send an update broadcast or rebuild the layout. It marks the collection views
     * widget_daily_list and widget_hourly_list as stale, so their remote views factories reload
     * their items. The widget id is used as given, with no check that it belongs to one of the
     * providers.
     */
    public static void refreshWidgetLists(Context context, int widgetId) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Refresh both daily and hourly lists
            manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_daily_list);
            manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_hourly_list);
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
