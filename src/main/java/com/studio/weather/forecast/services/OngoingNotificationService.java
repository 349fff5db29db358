/*
 * Refreshes the persistent notification that shows one address's current weather. onHandleWork
 * picks an address, and selectAddress prefers the saved one and falls back to the first active
 * one. loadWeather first shows cached data with busy set. For the device's current location it
 * asks LocationFetcher for a fix, then WeatherPresenter for fresh weather; any other address goes
 * straight to WeatherPresenter. The callbacks run through the Handler, update the shared address,
 * weather and busy fields, and post a final refresh 1.5 s later that clears busy. onHandleWork
 * spins until busy is cleared, so the work does not end while a request is still pending.
 */
package com.studio.weather.forecast.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.LocaleUtils;
import com.studio.weather.forecast.notifications.OngoingNotification;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.location.LocationCallback;
import com.studio.weathersdk.location.LocationFetcher;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.utils.Logger;

import java.util.List;

public class OngoingNotificationService extends JobIntentService {
    private WeatherManager weatherSdk;
    private WeatherDataStore addressManager;

    private List<Address> addresses;
    private long addressId;
    private WeatherEntity weatherEntity;
    private Address address;
    private Currently currently;

    private LocationFetcher locationProvider;

    private Handler handler = new Handler();
    /**
     * Written by callbacks on the handler's thread and read in onHandleWork's spin loop on the
     * worker thread; volatile makes each write visible to the loop.
     */
    private volatile boolean busy = false;
    private Context context;


    /**
     * Public method to enqueue work.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, OngoingNotificationService.class, 14, work);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // A context carrying the saved language, used for preferences and the notification text.
        context = LocaleUtils.applySavedLanguage(this);
        try {
            WeatherManager.getInstance().ensureInitialized(context);
            weatherSdk = WeatherManager.getInstance();
            addressManager = weatherSdk.getDataStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Null when SDK set-up in onCreate threw, so no address lookup is possible.
        if (addressManager == null) {
            stopSelf();
            return;
        }
        Logger.log("");
        if (!WeatherPreferences.isOngoingNotificationEnabled(context)) {
            OngoingNotification.cancelOngoingNotification(context);
            return;
        }

        // With no usable address the notification is cancelled, busy stays false, and the loop
        // below exits at once.
        addresses = addressManager.getActiveNonAdAddresses();
        if (addresses == null || addresses.isEmpty()) {
            OngoingNotification.cancelOngoingNotification(context);
        } else {
            selectAddress();
        }
        // Holds the worker thread until a success, error or location-failure path sets busy back
        // to false.
        while (busy) {
        }
    }

    public void selectAddress() {
        // Prefer the saved ongoing-notification location while it is still active.
        long addressId = WeatherPreferences.getOngoingLocationDisplayed(context);
        // A saved id of 0 skips the lookup and goes straight to the first active address.
        if (addressId != 0) {
            Address address = addressManager.getAddressById(addressId);
            if (address != null && address.getIsActive()) {
                this.addressId = address.getId();
                this.address = address;
                loadWeather();
                return;
            }
        }

        // The fallback when the saved address is missing or inactive.
        Address address = addresses.get(0);
        if (address != null) {
            this.addressId = address.getId();
            this.address = address;
            loadWeather();
        }
    }

    public void loadWeather() {
        if (address != null) {
            // Set before the first refresh, so the cached weather is shown in its loading state.
            busy = true;
            weatherEntity = address.getWeatherEntity();
            if (weatherEntity != null) {
                currently = weatherEntity.getCurrently();
            }
            updateNotification();
            // The current-location entry is refreshed through a new location fix, and every other
            // address directly by its coordinates.
            if (address.getIsCurrentAddress()) {
                scheduleUpdate();
            } else {
                fetchWeatherForAddress();
            }
        }
    }

    public void fetchWeatherForAddress() {
        WeatherPresenter presenter = new WeatherPresenter(this, new WeatherCallback() {
            @Override
            public void onWeatherSuccess(String source, long id) {
                // The result belongs to the address on display only when the ids match; otherwise
                // it ends the wait at once with the old data.
                if (addressId == id) {
                    address = addressManager.getAddressById(id);
                    weatherEntity = address.getWeatherEntity();
                    if (weatherEntity != null) {
                        currently = weatherEntity.getCurrently();
                    }
                    // Waits 1.5 s, then clears busy and redraws with the reloaded weather.
                    handler.postDelayed(() -> completeUpdate(), 1500);
                } else {
                    busy = false;
                    updateNotification();
                }
            }

            private void completeUpdate() {
                busy = false;
                updateNotification();
            }

            @Override
            public void onWeatherError(String error, long id) {
                handler.postDelayed(() -> abandonUpdate(), 1500);
            }

            private void abandonUpdate() {
                busy = false;
                updateNotification();
            }
        });
        // The id comes back in the callback and is checked against addressId there.
        presenter.requestWeather(address.getLatitude(), address.getLongitude(), addressId);
    }

    public void updateNotification() {
        OngoingNotification.showOngoingNotification(context, address, weatherEntity, currently, busy);
    }

    public void scheduleUpdate() {
        // The location request is started through the handler, so it runs on that handler's looper
        // and not on the worker thread.
        handler.post(() -> startLocationUpdates());
    }

    private void startLocationUpdates() {
        // Created on first use and reused on later runs within this service instance.
        if (locationProvider == null) {
            locationProvider = new LocationFetcher(context, new LocationCallback() {
                @Override
                public void onSuccess(long id) {
                    // The fix may resolve to a different address id; that id becomes the one the
                    // weather request and its callback use.
                    addressId = id;
                    address = addressManager.getAddressById(addressId);
                    fetchWeatherForAddress();
                }

                @Override
                public void onError(Exception error) {
                    handler.postDelayed(() -> abandonUpdate(), 1500);
                }

                private void abandonUpdate() {
                    busy = false;
                    updateNotification();
                }
            });
        }
        locationProvider.requestLocation(context);
    }

    @Override
    public void onDestroy() {
        // Releases the SDK only if onCreate got far enough to obtain it.
        if (weatherSdk != null) {
            weatherSdk.release(context);
        }
        Logger.log("");
        super.onDestroy();
    }
}
