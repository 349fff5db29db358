/*
 * Reverse-geocodes a latitude and longitude into a GeoPlace through the shared WeatherManager
 * singleton. The constructor initializes that singleton and takes its data store. fetchPlace
 * stores the coordinates and enqueues the request with this presenter as its callback. On success
 * the response is built into a place with those coordinates, saved, and handed to the listener.
 * Success and error both end by calling release on the manager.
 */
package com.studio.weathersdk.presenter;

import android.content.Context;

import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.api.ApiCallback;
import com.studio.weathersdk.callback.LocationCallback;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.util.ParseUtils;

/**
 * Lookup latitude & longitude
 */

public class PlaceLookupPresenter implements LocationCallback {
    private final Context context;
    private final LocationCallback.PlaceCallback listener;
    private WeatherManager weatherSdk;
    private ApiCallback weatherTask;
    private WeatherDataStore dataStore;
    private double latitude;
    private double longitude;

    public PlaceLookupPresenter(Context context, LocationCallback.PlaceCallback listener) {
        this.context = context;
        this.listener = listener;
        WeatherManager.getInstance().ensureInitialized(context);
        weatherSdk = WeatherManager.getInstance();
        dataStore = weatherSdk.getDataStore();
    }

    public void fetchPlace(double lat, double lng) {
        // onSuccess reads these fields, so they must be set before the request is enqueued; a
        // second call before the first answer replaces them.
        this.latitude = lat;
        this.longitude = lng;

        weatherTask = new ApiCallback<>(context, this);
        weatherTask.enqueueCall(weatherSdk.getRepository().reverseGeocode(latitude, longitude));
    }

    @Override
    public void onSuccess(String response) {
        // buildGeoPlace returns null only when parsing throws, and that sends the listener onError
        // with an empty message.
        GeoPlace geoPlace = ParseUtils.buildGeoPlace(context, response, latitude, longitude);
        if (dataStore != null) {
            dataStore.saveGeoPlace(geoPlace);
        }
        if (listener != null) {
            if (geoPlace != null) {
                listener.onPlace(geoPlace);
            } else {
                listener.onError("");
            }
        }
        releaseWeatherSdk();
    }

    @Override
    public void onError(String error) {
        releaseWeatherSdk();
        if (listener != null) {
            listener.onError("");
        }
    }

    private void releaseWeatherSdk() {
        if (weatherSdk != null) {
            weatherSdk.release(context);
        }
    }
}
