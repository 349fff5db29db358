/*
 * Refreshes weather for every active non-ad address in turn and, when current location is enabled
 * and permitted, also requests a fresh device location. onHandleWork starts both tasks, then spins
 * until running (the address chain) and locating (the location fetch) are both cleared by their
 * callbacks. loadAddresses takes a snapshot of the address ids. processNext and nextAddress then
 * move the shared index one address per WeatherPresenter callback, whether the request succeeds or
 * fails.
 */
package com.studio.weather.forecast.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.JobIntentService;

import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.location.LocationCallback;
import com.studio.weathersdk.location.LocationFetcher;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.utils.Logger;
import com.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateFrequencyService extends JobIntentService {

    /**
     * Volatile because callbacks advance it and a later processNext reads it.
     */
    private volatile int index = 0;
    private List<Long> addressIds;
    /**
     * Volatile so the waiting loop sees the values written by the callbacks.
     */
    private volatile boolean running = false;
    private volatile boolean locating = false;
    /**
     * Built when the service is constructed, so it posts to that thread's looper rather than to
     * the work thread running onHandleWork.
     */
    private Handler handler = new Handler();
    private Context context;
    private WeatherManager weatherManager;

    public static void enqueue(Context context, Intent intent) {
        // 16 is this service's job id, kept apart from the ids of the other services.
        enqueueWork(context, UpdateFrequencyService.class, 16, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        WeatherManager.getInstance().ensureInitialized(context);
        weatherManager = WeatherManager.getInstance();
        if (weatherManager.getDataStore() == null) return;

        // Set before loadAddresses because an empty address list clears it synchronously.
        running = true;
        loadAddresses();

        if (WeatherPreferences.isCurrentLocationEnabled(this) && PermissionUtils.hasLocationPermission(this)) {
            // Set before posting so the wait loop cannot exit before the posted location request
            // has even run.
            locating = true;
            handler.post(this::refreshCurrentLocation);
        }

        // Keep the work alive until the asynchronous refreshes finish
        while (running || locating) ;
    }

    private void refreshCurrentLocation() {
        LocationFetcher fetcher = new LocationFetcher(this, new LocationCallback() {
            @Override
            public void onSuccess(long addressId) {
                // Either outcome ends the location wait; the address chain is tracked separately
                // by running.
                locating = false;
            }

            @Override
            public void onError(Exception e) {
                locating = false;
            }
        });
        // The fetcher works with the same manager this job initialized.
        fetcher.setWeatherSdk(this.weatherManager);
        fetcher.requestLocation(UpdateFrequencyService.this);
    }

    private void loadAddresses() {
        addressIds = new ArrayList<>();
        index = 0;
        List<Address> addresses = this.weatherManager.getDataStore().getActiveNonAdAddresses();
        if (UnitFormatter.isListEmpty(addresses)) {
            // No addresses means no refresh chain; only a location fetch, if started, keeps the
            // job alive.
            running = false;
        } else {
            for (Address address : addresses) {
                addressIds.add(address.getId());
            }
            processNext();
        }
    }

    private Address nextAddress() {
        try {
            if (addressIds.isEmpty() && index == 0) {
                return this.weatherManager.getDataStore().getActiveNonAdAddresses().get(0);
            } else if (!addressIds.isEmpty() && index < addressIds.size()) {
                return this.weatherManager.getDataStore().getAddressById(addressIds.get(index));
            } else {
                return null;
            }

        } catch (Exception e) {
            Logger.error(e);
            return null;
        } finally {
            // Advances even on a null or failed lookup so a missing id is skipped, e.g. ids [3, 4]
            // at index 0 return address 3 and leave index 1.
            index += 1;
        }
    }

    private void processNext() {
        Address address = nextAddress();
        if (address != null) {
            //refresh Weather;
            new WeatherPresenter(this, new WeatherCallback() {
                @Override
                public void onWeatherSuccess(String message, long addressId) {
                    processNext();
                }

                @Override
                public void onWeatherError(String error, long addressId) {
                    processNext();
                }
            }).requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else if (index < addressIds.size() && !addressIds.isEmpty()) {
            processNext();
        } else {
            // Last id handled; the loop in onHandleWork may end once locating is also false.
            running = false;
        }
    }

    @Override
    public void onDestroy() {
        if (this.weatherManager != null) {
            // Releases the SDK that onHandleWork initialized.
            this.weatherManager.release(context);
        }
        Logger.debug("Destroy UpdateFrequencyService");
        super.onDestroy();
    }
}
