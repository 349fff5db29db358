/*
 * Loads current or hourly weather for a stored address, answering from the data store when its
 * data is still usable and otherwise enqueuing an API request through the shared WeatherManager. A
 * cache hit reports success with an empty response, so listeners must read the data from the store
 * rather than from that argument. Network results go through a wrapper callback that forwards to
 * the listener and then calls release on the manager, just as a cache hit does before returning.
 * isStale decides whether current weather can be reused, by language and by distance from the
 * address.
 */
package com.studio.weathersdk.presenter;

import android.content.Context;
import android.location.Location;

import com.utils.Logger;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.util.AppUtils;

/**
 * Loads weather data for a location, using stored data while it is still valid
 */

public class WeatherPresenter {
    private final Context context;
    private final WeatherCallback listener;
    private WeatherManager weatherSdk;
    private com.studio.weathersdk.api.ApiCallback weatherTask;

    public WeatherPresenter(Context context, WeatherCallback callback) {
        this.context = context;
        this.listener = callback;
        WeatherManager.getInstance().ensureInitialized(context);
        weatherSdk = WeatherManager.getInstance();
    }

    // Start a api request
    public void requestWeather(double latitude, double longitude, long locationId) {
        // Without a data store the listener gets an empty error, and release is not called.
        if (weatherSdk == null || weatherSdk.getDataStore() == null) {
            if (listener != null) {
                listener.onWeatherError("", locationId);
            }
            return;
        }

        Address addressEntity = weatherSdk.getDataStore().getAddressById(locationId);
        // getAddressById must find an address for locationId; a null address throws here before
        // any callback runs.
        WeatherEntity weatherEntity = addressEntity.getWeatherEntity();

        // Stored data is reused for 15 minutes
        if (weatherEntity != null && weatherEntity.getCurrently() != null &&
                System.currentTimeMillis() - weatherEntity.getUpdated() < 900000L
                && !isStale(addressEntity, weatherEntity)) {
            // Reached when data exists, is under 900000 ms (15 minutes) old and is not stale; for
            // example, data updated 600000 ms ago is reused, while data updated 960000 ms ago is
            // fetched again.
            Logger.debug("Use data in DB");
            if (listener != null) {
                listener.onWeatherSuccess("", locationId);
            }
            releaseWeatherSdk();
            return;
        }

        weatherTask = new com.studio.weathersdk.api.ApiCallback<>(context, new WeatherCallback() {
            @Override
            public void onWeatherSuccess(String response, long locationId) {
                if (listener != null) {
                    listener.onWeatherSuccess(response, locationId);
                }
                releaseWeatherSdk();
            }

            @Override
            public void onWeatherError(String error, long locationId) {
                if (listener != null) {
                    listener.onWeatherError(error, locationId);
                }
                releaseWeatherSdk();
            }
        });
        weatherTask.setLocationId(locationId);
        // The request uses the current language from AppUtils.getLanguage, the same value the
        // cache checks compare against.
        weatherTask.enqueueCall(weatherSdk.getRepository().getCurrentWeather(latitude, longitude, AppUtils.getLanguage(context)));
    }

    /**
     * Hourly data is reused on a matching language alone; unlike requestWeather, there is no age
     * or distance check.
     */
    public void requestHourlyByTime(double latitude, double longitude, long locationId, long hourlyTime) {
        if (weatherSdk == null || weatherSdk.getDataStore() == null) {
            if (listener != null) {
                listener.onWeatherError("", locationId);
            }
            return;
        }

        WeatherEntity hourlyEntity = weatherSdk.getDataStore().getHourlyByTimeEntity(locationId, hourlyTime);
        // String.valueOf turns a null stored language into the text "null", so the comparison runs
        // without throwing.
        if (hourlyEntity != null && String.valueOf(hourlyEntity.getLanguage()).equals(AppUtils.getLanguage(context))) {
            Logger.debug("Use data in DB");
            if (listener != null) {
                listener.onWeatherSuccess("", locationId);
            }
            releaseWeatherSdk();
            return;
        }

        if (hourlyEntity != null && !String.valueOf(hourlyEntity.getLanguage()).equals(AppUtils.getLanguage(context))) {
            Logger.debug("Must refresh weather data when language has been changed.");
            // The entry in the old language is deleted before the same hour is fetched again.
            weatherSdk.getDataStore().deleteHourlyByTime(locationId, hourlyTime);
        }

        weatherTask = new com.studio.weathersdk.api.ApiCallback<>(context, new WeatherCallback() {
            @Override
            public void onWeatherSuccess(String response, long locationId) {
                if (listener != null) {
                    listener.onWeatherSuccess(response, locationId);
                }
                releaseWeatherSdk();
            }

            @Override
            public void onWeatherError(String error, long locationId) {
                if (listener != null) {
                    listener.onWeatherError(error, locationId);
                }
                releaseWeatherSdk();
            }
        });
        weatherTask.setLocationId(locationId);
        weatherTask.setHourlyTime(hourlyTime);
        weatherTask.enqueueCall(weatherSdk.getRepository().getHourlyWeather(latitude, longitude, hourlyTime, AppUtils.getLanguage(context)));
    }

    /**
     * Language is checked first, so a mismatch counts as stale even when address is null;
     * otherwise null inputs count as fresh.
     */
    private boolean isStale(Address address, WeatherEntity weatherEntity) {

        // If language preset has been changed with local language
        if (weatherEntity != null && !String.valueOf(weatherEntity.getLanguage()).equals(AppUtils.getLanguage(context))) {
            Logger.debug("Must refresh weather data when language has been changed.");
            return true;
        }

        if (address == null || weatherEntity == null) return false;


        Location locationA = new Location("");
        locationA.setLatitude(address.getLatitude());
        locationA.setLongitude(address.getLongitude());

        // Location of the stored weather data
        Location locationB = new Location("");
        locationB.setLatitude(weatherEntity.getLatitude());
        locationB.setLongitude(weatherEntity.getLongitude());

        // Get Distance
        float distanceMeter = locationA.distanceTo(locationB);
        // distanceTo gives metres; an address 0.02 degrees of latitude from the stored weather
        // point is about 2.2 km away, so that data is stale.
        if (distanceMeter >= 2000) { // >= 2km
            Logger.debug("distanceTo > 2km : " + distanceMeter);
            return true;
        }

        return false;
    }

    private void releaseWeatherSdk() {
        if (weatherSdk != null) {
            weatherSdk.release(context);
        }
    }
}
