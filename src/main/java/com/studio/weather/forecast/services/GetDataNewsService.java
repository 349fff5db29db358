/*
 * Shows the weather news dialog for one location when the helper says news should be shown. The
 * location is the saved news location if it loads, otherwise the first active non-ad address.
 * Stored weather is displayed at once; then, on the main thread, the current position may be
 * refreshed and the weather refetched when it is missing or older than fifteen minutes. Location
 * and weather callbacks feed new data into the open dialog. The worker thread waits on busy until
 * the dialog is dismissed, or until an error with nothing to show dismisses it.
 */
package com.studio.weather.forecast.services;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.util.NewsScreenHelper;
import com.studio.weather.forecast.ui.news.WeatherNewsDialog;
import com.studio.weather.forecast.resources.LocaleUtils;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.location.LocationCallback;
import com.studio.weathersdk.location.LocationFetcher;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.utils.Logger;
import com.utils.PermissionUtils;
import com.utils.ToastUtils;

import java.util.List;

public class GetDataNewsService extends JobIntentService implements DialogInterface.OnDismissListener, LocationCallback, WeatherCallback {

    private Context context;
    private WeatherEntity weatherEntity;
    private WeatherDataStore addressManager;
    private WeatherManager weatherSdk;
    /**
     * Created with the service on the main thread, so posted work such as showing the dialog and
     * making requests runs there instead of on the job's worker thread.
     */
    private Handler handler = new Handler();
    private Address address;
    /**
     * Set by every path that starts work and cleared only in onDismiss; volatile because the
     * worker thread polls it while the main thread clears it.
     */
    private volatile boolean busy = false;
    private WeatherNewsDialog newsDialog;

    /**
     * Public method to enqueue work.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GetDataNewsService.class, 10, work);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applySavedLanguage(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.applySavedLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Any failure here leaves addressManager null, which makes onHandleWork return without
        // doing anything.
        try {
            WeatherManager.getInstance().ensureInitialized(this);
            weatherSdk = WeatherManager.getInstance();
            addressManager = weatherSdk.getDataStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (addressManager == null || !NewsScreenHelper.shouldShowNews(context)) {
            return;
        }

        List<Address> addressList = null;
        try {
            addressList = addressManager.getActiveNonAdAddresses();
            if (addressList == null || addressList.isEmpty()) {
                stopSelf();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            assert addressList != null;
            // A saved id above zero is tried first; when none is set or it does not load, the
            // first active address is used.
            long addressId = WeatherPreferences.getDailyWeatherNewsLocation(this);
            if (addressId > 0) {
                address = addressManager.getAddressById(addressId);
            }

            if (address == null) {
                address = addressList.get(0);
            }
            weatherEntity = address.getWeatherEntity();

            if (weatherEntity != null) {
                busy = true;
                showWeather(weatherEntity);
            }

            // A current-location entry is re-located only when there is location permission and a
            // network; onSuccess then reloads the address.
            if (address.isCurrentAddress() && PermissionUtils.hasLocationPermission(this)
                    && ToastUtils.isNetworkAvailable(this)) {
                busy = true;
                handler.post(() -> refreshCurrentLocation());
            }

            // Refetches when there is no stored weather or when it is older than 900,000 ms; e.g.
            // data updated 20 minutes ago is 1,200,000 ms old and is refreshed.
            if (weatherEntity == null || System.currentTimeMillis() - weatherEntity.getUpdated() > 15 * 60 * 1000) {
                busy = true;
                handler.post(() -> fetchWeather());
            }
        } catch (Exception e) {
            Logger.logException(e);
            stopSelf();
            return;
        }
        // Keeps the job alive while the dialog is open; onDismiss clearing busy ends it.
        while (busy) {
        }
    }

    private void refreshCurrentLocation() {
        LocationFetcher locationProvider = new LocationFetcher(getApplicationContext(), this);
        locationProvider.requestLocation(getApplicationContext());
    }

    private void fetchWeather() {
        WeatherPresenter presenter = new WeatherPresenter(getApplicationContext(), this);
        presenter.requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    private void showWeather(WeatherEntity weatherEntity) {
        if (context == null) {
            return;
        }

        // Dialog work is posted to the main-thread handler because views cannot be built on the
        // job's worker thread.
        handler.post(() -> showNewsDialog(weatherEntity));
    }

    private void showNewsDialog(final WeatherEntity weatherEntity) {
        busy = true;
        // The first result opens the dialog; later ones, such as fresh weather after the stored
        // copy, update the open dialog in place.
        if (newsDialog == null) {
            newsDialog = new WeatherNewsDialog();
            newsDialog.show(context, address, weatherEntity, this);
        } else {
            newsDialog.updateWeather(weatherEntity);
        }
    }

    @Override
    public void onDestroy() {
        if (weatherSdk != null) {
            weatherSdk.release(context);
        }
        context = null;
        super.onDestroy();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (newsDialog != null) {
            newsDialog.unbindViews();
            newsDialog = null;
        }

        // Clearing busy releases the wait in onHandleWork; clearing context makes later callbacks
        // return early.
        busy = false;
        context = null;
        weatherEntity = null;
        stopSelf();
        Logger.log("");
    }

    @Override
    public void onSuccess(long addressId) {
        if (context == null || addressManager == null) {
            return;
        }
        address = addressManager.getAddressById(addressId);
        if (weatherEntity == null) {
            // With no weather yet, the new position still needs a forecast; otherwise the open
            // dialog only takes the updated address.
            handler.post(() -> refreshWeather());
        } else {
            if (newsDialog != null) {
                newsDialog.setAddress(address);
            }
        }
    }

    private void refreshWeather() {
        WeatherPresenter presenter = new WeatherPresenter(context, this);
        presenter.requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    @Override
    public void onError(Exception error) {
        // Dismisses only when the address has no known position (both coordinates zero) and no
        // weather, since then nothing can be shown; otherwise the stored data stays on screen.
        if (address != null && address.getLatitude() == 0 && address.getLongitude() == 0) {
            if (weatherEntity == null) {
                onDismiss(null);
            }
        }
    }

    @Override
    public void onWeatherSuccess(String source, long addressId) {
        if (context == null || addressManager == null) {
            return;
        }
        address = addressManager.getAddressById(addressId);
        weatherEntity = address.getWeatherEntity();
        showWeather(weatherEntity);
    }

    @Override
    public void onWeatherError(String error, long addressId) {
        // A failed request closes the service only when no weather was ever shown.
        if (weatherEntity == null) {
            onDismiss(null);
        }
    }

}
