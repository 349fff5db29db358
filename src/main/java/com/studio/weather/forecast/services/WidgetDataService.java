/*
 * Refreshes weather for the address behind one widget when an intent carries the widget-refresh
 * key, then redraws every widget. onHandleWork sets refreshing and spins until a completion path
 * clears it: onWeatherSuccess, onWeatherError, finishRefresh, the retry-limit return, or a
 * location callback. The class is also the LocationCallback of its own LocationFetcher. A
 * current-location address with no coordinates is first resolved by location, and onSuccess calls
 * refreshAddress again once the current address exists without weather. Weather updated within the
 * last 15 minutes is not fetched again.
 */
package com.studio.weather.forecast.services;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.JobIntentService;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.base.WidgetSettings;
import com.studio.weather.forecast.appwidgets.base.WidgetUpdater;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.location.LocationCallback;
import com.studio.weathersdk.location.LocationFetcher;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.utils.Logger;
import com.utils.PermissionUtils;
import com.utils.ToastUtils;

public class WidgetDataService extends JobIntentService implements LocationCallback, WeatherCallback {

    private Context context;
    /**
     * One fetcher, created in onCreate, serves both location request methods.
     */
    private LocationFetcher updater;
    /**
     * True only while the refresh waits on a first location fix; only then do the location
     * callbacks end the job.
     */
    private boolean awaitingLocation = false;
    /**
     * Volatile so the spin loop sees the false written by callbacks and posted runnables.
     */
    private volatile boolean refreshing = false;
    private Handler handler = new Handler();

    public static void enqueue(Context context, Intent intent) {
        Logger.debug("");
        enqueueWork(context, WidgetDataService.class, 17, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        this.updater = new LocationFetcher(context, this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Intents without extras or without the refresh key return at once, with refreshing still
        // false.
        if (intent.getExtras() == null) return;
        Bundle mBundle = intent.getExtras();
        if (!mBundle.containsKey("com.keoxer.weather.radar.alert.WIDGET_REFRESH")) return;
        refreshing = true;
        // Bundle getters default to 0 when a key is absent, so a missing widget id fails the
        // appWidgetId > 0 check below.
        refreshAddress(mBundle.getLong("ADDRESS_ID"), mBundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID));
        // Keep the work alive until the refresh reports back
        while (refreshing) ;
    }

    @Override
    public void onDestroy() {
        WeatherManager.getInstance().release(context);
        super.onDestroy();
    }

    private void refreshAddress(long addressId, int appWidgetId) {
        if (!ToastUtils.isNetworkAvailable(context)) {
            // The toast is posted to the handler's thread; onWeatherError then marks the failure
            // and ends the job.
            handler.post(this::showNetworkError);
            onWeatherError("", addressId);
            return;
        }

        WeatherManager.getInstance().ensureInitialized(context);

        if (WeatherManager.getInstance().getDataStore() == null) {
            onWeatherError("", addressId);
            return;
        }
        Address address = WeatherManager.getInstance().getDataStore().getAddressById(addressId);
        if (address == null) {
            onWeatherError("", addressId);
            return;
        }

        // Coordinates of exactly 0, 0 on the current-location address mean no fix yet, so a
        // location request replaces the weather request.
        if (address.getLatitude() == 0 && address.getLongitude() == 0 && address.getIsCurrentAddress()) {
            awaitingLocation = true;
            handler.post(this::requestLocationUpdate);
            // Only real widget ids are mapped and redrawn; onSuccess passes -1 and a missing extra
            // gives 0.
            if (appWidgetId > 0) {
                WidgetSettings.saveRefreshMapping(context, appWidgetId, addressId);
                WidgetUpdater.updateWidgetById(context, appWidgetId);
            }
            return;
        }

        // The current address with permission and location services on also gets a location
        // refresh, while the weather logic below continues.
        if (address.getIsCurrentAddress() && PermissionUtils.hasLocationPermission(context) && ToastUtils.isLocationEnabled(context)) {
            handler.post(this::refreshCurrentLocation);
        }

        WeatherEntity weatherEntity = address.getWeatherEntity();
        // Fresh data skips the network; e.g. an update 600,000 ms ago is under the 900,000 ms (15
        // minute) limit, so widgets are redrawn after a 1 second delay.
        if (weatherEntity != null && (System.currentTimeMillis() - weatherEntity.getUpdated() < 900000L)) {
            Logger.debug("RETURN REFRESH_DATA_TIME");
            handler.postDelayed(() -> finishRefresh(addressId), 1000);
            return;
        }

        // After an earlier failure, the fetch runs only if WidgetSettings allows a retry;
        // otherwise the job ends without a redraw.
        if (WidgetSettings.hasRefreshFailed(context, addressId)) {
            if (!WidgetSettings.canRetryRefresh(context, addressId)) {
                refreshing = false;
                return;
            }
        }

        new WeatherPresenter(context, this).requestWeather(address.getLatitude(),
                address.getLongitude(), addressId);
    }

    private void showNetworkError() {
        ToastUtils.showToast(context, context.getString(R.string.msg_alert_network_not_found));
    }

    private void requestLocationUpdate() {
        updater.requestLocation(context);
    }

    private void refreshCurrentLocation() {
        updater.requestLocation(context);
    }

    private void finishRefresh(long addressId) {
        // Stores the address under the fixed mapping key -101, as onWeatherSuccess and
        // onWeatherError do, before redrawing all widgets.
        WidgetSettings.saveRefreshMapping(context, -101, addressId);
        WidgetUpdater.updateAllWidgets(context);
        refreshing = false;
    }

    @Override
    public void onWeatherSuccess(String message, long addressId) {
        WidgetSettings.saveRefreshMapping(context, -101, addressId);
        WidgetUpdater.updateAllWidgets(context);
        refreshing = false;
    }

    @Override
    public void onWeatherError(String error, long addressId) {
        // Recording the failure makes the next refresh of this address pass the retry check in
        // refreshAddress.
        WidgetSettings.markRefreshFailed(context, addressId);
        WidgetSettings.saveRefreshMapping(context, -101, addressId);
        WidgetUpdater.updateAllWidgets(context);
        refreshing = false;
    }

    @Override
    public void onSuccess(long addressId) {
        // If the current address exists but has no weather yet, it is refreshed with widget id -1,
        // and that path clears refreshing; otherwise only a job waiting on location is ended here.
        Address address = WeatherManager.getInstance().getDataStore().getCurrentAddress();
        if (address != null && address.getWeatherEntity() == null) {
            refreshAddress(addressId, -1);
        } else if (awaitingLocation) {
            refreshing = false;
        }
        WidgetUpdater.updateAllWidgets(context);
    }

    @Override
    public void onError(Exception e) {
        // Errors from the background location refresh are ignored; only a refresh waiting on
        // location is ended.
        if (!awaitingLocation) return;
        refreshing = false;
    }
}
