/*
 * Passes success or error text along with the locationId that the result concerns.
 */
package com.studio.weathersdk.callback;

public interface WeatherCallback extends BaseCallback {
    void onWeatherSuccess(String response, long locationId);

    void onWeatherError(String error, long locationId);
}
