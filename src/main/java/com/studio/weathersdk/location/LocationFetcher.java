/*
 * Finds the device position and turns it into the stored current address, reporting the address id
 * or an error to a LocationCallback. With permission and GPS on, requestLocation subscribes to
 * high-accuracy updates guarded by a 15-second handler timeout. The first fix is saved to
 * preferences and passed to resolveAddress. Otherwise it falls back to the last saved coordinates,
 * or to SearchPresenter when none exist. resolveAddress reuses a stored place for the coordinates
 * rounded to four decimals, else asks PlaceLookupPresenter, which reports back through this
 * object's callback methods. The volatile requesting flag blocks overlapping requests and is
 * cleared when a request ends.
 */
package com.studio.weathersdk.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.utils.Logger;
import com.utils.PermissionUtils;
import com.utils.Prefs;
import com.google.android.gms.location.LocationRequest;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.callback.LocationCallback.PlaceCallback;
import com.studio.weathersdk.callback.ResultCallback;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.presenter.PlaceLookupPresenter;
import com.studio.weathersdk.presenter.SearchPresenter;
import com.studio.weathersdk.util.AppUtils;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationFetcher implements PlaceCallback, ResultCallback {

    private android.location.Location location;
    private io.reactivex.disposables.Disposable disposable;
    private Handler handler;
    private final Context context;
    private volatile boolean requesting = false;
    /**
     * Filled lazily in resolveAddress from the WeatherManager singleton when not injected.
     */
    private WeatherManager weatherSdk;

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public void setWeatherSdk(WeatherManager weatherSdk) {
        this.weatherSdk = weatherSdk;
    }
    private LocationCallback callback;

    public LocationFetcher(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        // Handler binds to the looper of the constructing thread, which is where the timeout runs.
        handler = new Handler();
    }

    public void requestLocation(Context context) {
        // A call made while a request is pending is ignored without any callback.
        if (requesting) return;
        Logger.info("");
        if (PermissionUtils.hasLocationPermission(context)
                && AppUtils.isGpsEnabled(context)) {
            this.startTimeout();
            requesting = true;
            com.patloew.rxlocation.RxLocation rxLocation = new com.patloew.rxlocation.RxLocation(context);
            // Matches the 15000 ms handler timeout started above.
            rxLocation.setDefaultTimeout(15L, TimeUnit.SECONDS);
            LocationRequest requestLocationUpdate = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5000L);
            // Drops any subscription left from an earlier request so two streams never feed the
            // same fetcher.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            // Results arrive on the main thread; onLocationReceived disposes after the first fix,
            // so only one update is used despite the 5000 ms interval.
            disposable = rxLocation.location()
                    .updates(requestLocationUpdate)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            location -> onLocationReceived(context, location),
                            this::onLocationError
                    );
        } else {
            // Fall back to the last saved GPS position
            location = loadLastLocation(context);
            if (location != null) {
                resolveAddress();
            } else {
                // No saved coordinates: the address is resolved through SearchPresenter with this
                // instance as its callback.
                new SearchPresenter(context, this).fetchWithApiKey();
            }
        }
    }

    private void onLocationReceived(
            Context context,
            android.location.Location location) {

        if (location != null) {
            this.location = location;
            saveLastLocation(context, location);
            resolveAddress();
        } else {
            requesting = false;
            if (callback != null) callback.onError(new NullPointerException(""));
        }
        // Ends the update stream and cancels the pending timeout once a fix has been handled.
        disposable.dispose();
        handler.removeCallbacks(timeoutRunnable);
    }

    private void onLocationError(Throwable throwable) {
        disposable.dispose();
        requesting = false;
        if (callback != null) callback.onError(new IllegalStateException(throwable.getMessage()));
    }

    // Uses a stored place for the rounded coordinates before looking the address up
    private void resolveAddress() {
        // Nothing happens and no callback fires when no location is held.
        if (location != null) {
            if (weatherSdk == null) {
                WeatherManager.getInstance().ensureInitialized(context);
                weatherSdk = WeatherManager.getInstance();
            }
            if (weatherSdk.getDataStore() != null) {
                // Locale.US forces a point as the decimal separator whatever the device locale;
                // "#.0000" rounds to four places, e.g. 48.85837 becomes "48.8584", so nearby fixes
                // share a stored place.
                DecimalFormat decimalFormat =
                        (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);
                decimalFormat.applyPattern("#.0000");
                GeoPlace place = weatherSdk.getDataStore()
                        .getGeoPlace(decimalFormat.format(location.getLatitude()),
                                decimalFormat.format(location.getLongitude()));
                if (place != null) {
                    // GPS off stores the short address name, GPS on the full one; onPlace applies
                    // the same rule.
                    if (!AppUtils.isGpsEnabled(context)) {
                        saveAddress(place.getShort_address_name());
                    } else {
                        saveAddress(place.getFull_address_name());
                    }
                    return;
                }
            }
            // No data store or no stored place, so the address is fetched for the unrounded
            // coordinates.
            requestAddressFromLatLng(location.getLatitude(), location.getLongitude());
        }
    }

    private void releaseSdk() {
        if (weatherSdk != null) weatherSdk.release(context);
    }

    @Override
    public void onSuccessAt(String response, long addressId) {
        // The response text is unused; the id is passed straight to the callback.
        requesting = false; if (callback != null) callback.onSuccess(addressId);
    }

    @Override
    public void onFailure(String error) {
        requesting = false;
        releaseSdk(); if (callback != null) callback.onError(new IllegalStateException(error != null ? error : ""));
    }

    @Override
    public void onPlace(GeoPlace place) {
        // The address is saved only when a callback is set.
        requesting = false;
        if (callback != null) {
            if (!AppUtils.isGpsEnabled(context)) {
                saveAddress(place.getShort_address_name());
            } else {
                saveAddress(place.getFull_address_name());
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        requesting = false;
        releaseSdk(); if (callback != null) callback.onError(new IllegalStateException(errorMessage != null ? errorMessage : ""));
    }

    private void requestAddressFromLatLng(double latitude, double longitude) {
        Logger.debug("getAddressFromLatLng");

        PlaceLookupPresenter placeLookupPresenter = new PlaceLookupPresenter(context, this);
        placeLookupPresenter.fetchPlace(latitude, longitude);
    }

    /**
     * Writes the held fix as the current location, then reads the current address back to get its
     * id. Any exception, such as a missing data store, is logged and reported through onError.
     */
    private void saveAddress(String addressName) {
        try {
            WeatherManager.getInstance().getDataStore().updateCurrentLocation(
                    addressName, "", location.getLatitude(),
                    location.getLongitude(), true);
            Address currentAddress = WeatherManager.getInstance().getDataStore().getCurrentAddress();
            if (currentAddress != null) {
                if (callback != null) callback.onSuccess(currentAddress.getId());
            } else {
                if (callback != null) callback.onError(new NullPointerException(""));
            }
            handler.removeCallbacks(timeoutRunnable);
            requesting = false;
            releaseSdk();
        } catch (Exception e) {
            Logger.error(e);
            requesting = false;
            if (callback != null) callback.onError(e);
        }
    }

    /**
     * One shared Runnable instance lets removeCallbacks find the exact task that postDelayed
     * queued.
     */
    private Runnable timeoutRunnable = () -> onTimeout();

    private void startTimeout() {
        if (handler == null) handler = new Handler();
        Logger.info("Start timeout");
        // Removing first keeps at most one timeout pending.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 15000L);
    }

    // Cancels a GPS request that produced no fix in time
    private void onTimeout() {
        Logger.info("End timeout");
        Logger.info("Disposable: " + disposable.isDisposed());
        // A request that already finished has cleared requesting, so a late timeout does nothing.
        if (requesting && disposable != null) {
            disposable.dispose();
            requesting = false;
            if (callback != null) callback.onError(new NullPointerException(""));
        }
    }

    /**
     * Returns null when nothing is stored or the JSON is malformed or lacks either coordinate.
     */
    private android.location.Location loadLastLocation(Context context) {
        String data = Prefs.getString(context, "last_gps_location", "");
        if (!data.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                double lat = jsonObject.getDouble("latitude");
                double lon = jsonObject.getDouble("longitude");
                android.location.Location location = new android.location.Location("");
                location.setLatitude(lat);
                location.setLongitude(lon);
                return location;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Writes the latitude and longitude JSON that loadLastLocation reads back; failures are only
     * printed.
     */
    private void saveLastLocation(Context context, android.location.Location location) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("latitude", location.getLatitude());
            jsonObject.put("longitude", location.getLongitude());
            Prefs.putString(context, "last_gps_location", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
