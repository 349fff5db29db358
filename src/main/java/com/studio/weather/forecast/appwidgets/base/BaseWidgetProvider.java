/*
 * Base AppWidgetProvider that turns system broadcasts and widget taps into work on the shared
 * weather store. onUpdate initializes WeatherManager, counts active addresses and calls the
 * subclass's updateWidget for each id. onReceive reads the custom action extra that
 * createActionIntent puts on every tap intent and dispatches next, previous, refresh and
 * list-paging requests. Fetches go through startDataRefresh to WidgetDataService, while
 * showRefreshing and the WidgetSettings refresh mappings drive the spinner. Resize events store
 * the widget's maximum height per row count in Prefs, which isCompact, isMedium and isLarge
 * compare against fixed thresholds.
 */
package com.studio.weather.forecast.appwidgets.base;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.utils.Logger;
import com.utils.Prefs;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.items.WidgetDailyService;
import com.studio.weather.forecast.appwidgets.items.WidgetHourlyService;
import com.studio.weather.forecast.resources.LocaleUtils;
import com.studio.weather.forecast.services.WidgetDataService;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

/**
 * Subclasses supply rendering, row count and layout; everything else here is shared by all widget
 * sizes.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Set in onUpdate just before rendering; renderers read it to decide whether the navigation
     * arrows show.
     */
    protected int addressCount = 0;
    /**
     * Created lazily by onUpdate or onReceive; a receiver object may be created for each
     * broadcast, so neither field should be relied on to carry over between broadcasts.
     */
    protected AddressCycler addressCycler;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A localized context is used for everything below so rendered strings follow the saved
        // language.
        Context mContext = LocaleUtils.applySavedLanguage(context);
        WeatherManager manager = WeatherManager.getInstance();
        manager.ensureInitialized(mContext);

        // Without a data store no widget is redrawn, but the base onUpdate still runs.
        if (manager.getDataStore() != null) {
            if (addressCycler == null) {
                addressCycler = new AddressCycler(mContext, manager.getDataStore());
            }

            // Counts active addresses excluding ad entries; renderers hide the arrows when this is
            // 1 or less.
            addressCount = manager.getDataStore().getActiveNonAdAddresses().size();

            for (int appWidgetId : appWidgetIds) updateWidget(mContext, appWidgetManager, appWidgetId);
        }

        super.onUpdate(mContext, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Base handling runs first, so standard widget broadcasts reach onUpdate; they carry no
        // action extra and stop at the empty check below.
        super.onReceive(context, intent);
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Defaults: no action and id -1, so a tap intent without the id extra still dispatches
            // with -1.
            String action = "";
            int appWidgetId = -1;

            if (bundle.containsKey("com.keoxer.weather.radar.alert.WIDGET_ACTION")) {
                action = String.valueOf(bundle.getString("com.keoxer.weather.radar.alert.WIDGET_ACTION", ""));
            }

            if (bundle.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }

            // Only intents built by createActionIntent carry the action extra; the manager
            // initialized here is released at the end of this block.
            if (!action.isEmpty()) {
                WeatherManager manager = WeatherManager.getInstance();
                manager.ensureInitialized(context);

                Logger.logInfo("[" + appWidgetId + "]: " + action);

                if (addressCycler == null) {
                    addressCycler = new AddressCycler(context, manager.getDataStore());
                }

                // Independent checks, but each action string matches at most one branch.
                if (action.equals("com.keoxer.weather.radar.alert.WIDGET_NEXT")) {
                    addressCycler.selectNextAddress(context, appWidgetId);
                }

                if (action.equals("com.keoxer.weather.radar.alert.WIDGET_PREVIOUS")) {
                    addressCycler.selectPreviousAddress(context, appWidgetId);
                }

                // A refresh tap clears any recorded failure so automatic fetches in the renderer
                // can resume, then fetches only if the address still exists and the device is
                // online.
                if (action.equals("com.keoxer.weather.radar.alert.WIDGET_REFRESH") && manager.getDataStore() != null) {
                    long addressId = WidgetSettings.getAddressId(context, appWidgetId);

                    if (WidgetSettings.hasRefreshFailed(context, addressId)) {
                        WidgetSettings.clearRefreshFailed(context, addressId);
                    }

                    if (manager.getDataStore().getAddressById(addressId) != null && ToastUtils.isNetworkConnected(context)) {
                        // Shows the spinner at once through a partial update instead of waiting
                        // for a full redraw.
                        showRefreshing(context, appWidgetId, addressId);
                        WidgetSettings.saveRefreshMapping(context, appWidgetId, addressId);
                        startDataRefresh(context, addressId, appWidgetId);
                    }
                }

                if (action.equals("com.keoxer.weather.radar.alert.WIDGET_HOURLY_NEXT")) {
                    // Records this widget id as an hourly page request and has WidgetUpdater
                    // reload the lists; list taps send this action through the template set in
                    // bindClickIntents.
                    WidgetSettings.hourlyPageRequests.add(String.valueOf(appWidgetId));
                    WidgetUpdater.refreshWidgetLists(context, appWidgetId);
                }

                if (action.equals("com.keoxer.weather.radar.alert.WIDGET_DAILY_NEXT")) {
                    WidgetSettings.dailyPageRequests.add(String.valueOf(appWidgetId));
                    WidgetUpdater.refreshWidgetLists(context, appWidgetId);
                }

                // Paired with ensureInitialized above and runs for every non-empty action,
                // including ones that match no branch.
                manager.release(context);
            }
        }
    }

    /**
     * Each tap target gets a broadcast back to this provider class; the animated refresh icon gets
     * an action no branch matches, so a tap during a refresh only logs. The address may be null.
     */
    protected void bindClickIntents(Context context, RemoteViews views, int appWidgetId, Address address) {

        PendingIntent nextPendingIntent = createActionIntent(context, appWidgetId, "com.keoxer.weather.radar.alert.WIDGET_NEXT");
        PendingIntent previousPendingIntent = createActionIntent(context, appWidgetId, "com.keoxer.weather.radar.alert.WIDGET_PREVIOUS");
        PendingIntent refreshPendingIntent = createActionIntent(context, appWidgetId, "com.keoxer.weather.radar.alert.WIDGET_REFRESH");
        PendingIntent fakePendingIntent = createActionIntent(context, appWidgetId, "Fake Refresh");

        views.setOnClickPendingIntent(R.id.iv_next_widget, nextPendingIntent);
        views.setOnClickPendingIntent(R.id.iv_previous_widget, previousPendingIntent);
        views.setOnClickPendingIntent(R.id.iv_refresh_widget, refreshPendingIntent);
        views.setOnClickPendingIntent(R.id.iv_refresh_widget_animation, fakePendingIntent);

        views.setPendingIntentTemplate(R.id.widget_daily_list, createActionIntent(context, appWidgetId, "com.keoxer.weather.radar.alert.WIDGET_DAILY_NEXT"));
        views.setPendingIntentTemplate(R.id.widget_hourly_list, createActionIntent(context, appWidgetId, "com.keoxer.weather.radar.alert.WIDGET_HOURLY_NEXT"));

        Intent clickIntent = new Intent(context, MainActivity.class);
        // Using the widget id as the action keeps each widget's launch intent distinct;
        // PendingIntent matching ignores extras, so with FLAG_UPDATE_CURRENT widgets would
        // otherwise share one address-name extra.
        clickIntent.setAction(String.valueOf(appWidgetId));
        clickIntent.putExtra("ADDRESS_NAME", address == null ? "" : address.getAddressName());
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        views.setOnClickPendingIntent(R.id.iv_background_widget, PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Connects the hourly and daily lists to their RemoteViewsService classes.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void bindRemoteAdapters(Context context, RemoteViews views, int appWidgetId) {
        Intent hourlyIntent = new Intent(context, WidgetHourlyService.class);
        hourlyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Putting the intent's own URI form in its data makes the intents differ by widget id, so
        // the system does not share one list factory between widgets.
        hourlyIntent.setData(Uri.parse(hourlyIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widget_hourly_list, hourlyIntent);
        views.setEmptyView(R.id.widget_hourly_list, R.layout.view_widget_empty);

        Intent dailyIntent = new Intent(context, WidgetDailyService.class);
        dailyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        dailyIntent.setData(Uri.parse(dailyIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widget_daily_list, dailyIntent);
        views.setEmptyView(R.id.widget_daily_list, R.layout.view_widget_empty);
    }

    /**
     * Layout for a widget with no address: the date and time from the device clock, and a tap that
     * opens MainActivity with the widget id.
     */
    protected RemoteViews createEmptyViews(Context context, int appWidgetId) {
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget_empty);
        mRemoteViews.setTextViewText(R.id.tv_day_widget_empty, ToastUtils.formatTime(System.currentTimeMillis(), "EEEE,\nMMMM dd yyyy"));

        if (WeatherPreferences.is12HourFormat(context)) {
            mRemoteViews.setTextViewText(R.id.tv_time_widget_empty, ToastUtils.formatTime(System.currentTimeMillis(), "hh:mm a"));
        } else {
            mRemoteViews.setTextViewText(R.id.tv_time_widget_empty, ToastUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
        }

        Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.setAction(String.valueOf(appWidgetId));
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_empty, PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        return mRemoteViews;
    }

    /**
     * Action plus widget id, for example the WIDGET_NEXT string followed by "12", keeps each
     * PendingIntent separate per action and widget, because request code 0 is shared and extras
     * are ignored when matching; FLAG_UPDATE_CURRENT then refreshes a matching one's extras.
     */
    protected PendingIntent createActionIntent(Context context, int appWidgetId, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("com.keoxer.weather.radar.alert.WIDGET_ACTION", action);
        intent.setAction(action + String.valueOf(appWidgetId));

        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Queues a fetch for one address on WidgetDataService with the widget id attached; a failure
     * to enqueue is printed and ignored, leaving any spinner state as the caller set it.
     */
    protected void startDataRefresh(Context context, long addressId, int appWidgetId) {
        try {
            Intent intent = new Intent(context, WidgetDataService.class);
            intent.putExtra("com.keoxer.weather.radar.alert.WIDGET_REFRESH", "com.keoxer.weather.radar.alert.WIDGET_REFRESH");
            intent.putExtra("ADDRESS_ID", addressId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            WidgetDataService.enqueue(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the mapping the renderer checks, then partially updates only the two refresh icons so
     * the rest of the widget keeps its content.
     */
    protected void showRefreshing(Context context, int appWidgetId, long addressId) {
        WidgetSettings.saveRefreshMapping(context, appWidgetId, addressId);

        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
        views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
    }

    // Today's row of the daily forecast, or null when the forecast has no days
    protected static DataDay today(WeatherEntity weather) {
        return weather.getDaily() == null || ToastUtils.isEmptyList(weather.getDaily().getData()) ? null : weather.getDaily().getData().get(0);
    }

    /**
     * Compares the stored max height for this row count with the lowest thresholds. Stored heights
     * default to 1, so before any resize it returns false unless the device model prefix matches
     * on one- or two-row widgets. A two-row widget stored at 230 is compact (at least 198) and
     * medium (at least 224) but not large (under 270).
     */
    protected boolean isCompact(Context context) {
        String deviceModel = android.os.Build.MODEL;

        if (getRowCount() == 1) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 89 || deviceModel.startsWith("SM-G950F");
        } else if (getRowCount() == 2) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 198 || deviceModel.startsWith("SM-G950F");
        } else if (getRowCount() == 3) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 308;
        } else if (getRowCount() == 4) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 417;
        }

        return false;
    }

    /**
     * Uses the middle thresholds, the same ones onAppWidgetOptionsChanged applies to the
     * large-resolution flag.
     */
    protected boolean isMedium(Context context) {
        if (getRowCount() == 1) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 100;
        } else if (getRowCount() == 2) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 224;
        } else if (getRowCount() == 3) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 345;
        } else if (getRowCount() == 4) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 468;
        }
        return false;
    }

    /**
     * Highest thresholds; a row count outside 1 to 4 makes all three size checks return false.
     */
    protected boolean isLarge(Context context) {

        if (getRowCount() == 1) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 125;
        } else if (getRowCount() == 2) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 270;
        } else if (getRowCount() == 3) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 415;
        } else if (getRowCount() == 4) {
            return Prefs.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 560;
        }

        return false;
    }

    /**
     * Called when the widget is resized; the new height is stored before all widgets are redrawn.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        Context mContext = LocaleUtils.applySavedLanguage(context);
        // The maximum height is read from the options bundle as a boxed Integer, in dp, and
        // unboxed here.
        int maxHeight = (int) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        // store the new height per row count and flag whether it reaches the medium size
        if (getRowCount() == 1) {
            Prefs.putInt(mContext, "APPWIDGET_MAX_HEIGHT_ONE_ROW", maxHeight);
            if (maxHeight >= 100) {
                // setLargeResolution gets no widget id or row count, so the flag reflects
                // whichever widget was resized last.
                WidgetSettings.setLargeResolution(mContext, true);
            } else {
                WidgetSettings.setLargeResolution(mContext, false);
            }
        } else if (getRowCount() == 2) {
            Prefs.putInt(mContext, "APPWIDGET_MAX_HEIGHT_TWO_ROW", maxHeight);
            if (maxHeight >= 224) {
                WidgetSettings.setLargeResolution(mContext, true);
            } else {
                WidgetSettings.setLargeResolution(mContext, false);
            }
        } else if (getRowCount() == 3) {
            Prefs.putInt(mContext, "APPWIDGET_MAX_HEIGHT_THREE_ROW", maxHeight);
            if (maxHeight >= 345) {
                WidgetSettings.setLargeResolution(mContext, true);
            } else {
                WidgetSettings.setLargeResolution(mContext, false);
            }
        } else if (getRowCount() == 4) {
            Prefs.putInt(mContext, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", maxHeight);
            if (maxHeight >= 468) {
                WidgetSettings.setLargeResolution(mContext, true);
            } else {
                WidgetSettings.setLargeResolution(mContext, false);
            }
        }

        // Every widget is redrawn, not only the resized one, because the flag and the stored
        // heights are shared.
        WidgetUpdater.updateAllWidgets(mContext);

        Logger.logDebug("\n" +
                "---------------" + "\n" +
                "Row: " + getRowCount() + "\n" +
                "maxHeight: " + maxHeight + "\n" +
                "---------------");
    }

    /**
     * Renders one widget; onUpdate calls it for each id after setting addressCount.
     */
    public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    /**
     * Selects which stored height key and thresholds apply; values other than 1 to 4 match none.
     */
    public abstract int getRowCount();

    /**
     * Used for full renders and for showRefreshing's partial update, so it must contain both
     * refresh view ids.
     */
    public abstract int getLayoutId(Context context);
}
