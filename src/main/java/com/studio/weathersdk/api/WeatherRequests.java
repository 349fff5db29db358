/*
 * Builds Retrofit calls for current and time-specific weather, IP location, and forward and
 * reverse geocoding, all sent through the single api.php endpoint. Each builder composes a plain
 * query string from a version, a type value, an app id from nextAppId and the target request URL.
 * That string is encoded with PayloadCodec.encodePayload and sent as the param query value.
 * submitApiKey instead sends the key stored by PayloadCodec to the IP lookup service. The returned
 * Call is not yet executed and can be handed to ApiCallback.enqueueCall.
 */
package com.studio.weathersdk.api;

import android.content.Context;

import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class WeatherRequests {
    private static int appIndex = 0;
    private final static String[] fallbackAppIds = new String[]{
            "com.example.weatherapp1",
            "com.example.weatherapp2",
            "com.example.weatherapp3",
            "com.example.weatherapp4",
            "com.example.weatherapp5"
    };

    /**
     * Rotates through the configured ids, or through the fallback list when none are set. The
     * index advances before use, so with five ids the sequence is 1, 2, 3, 4, 0, 1. Synchronized
     * because the index is shared static state.
     */
    private static synchronized String nextAppId() {
        String[] ids = WeatherManager.apiAppIds;

        if (ids == null || ids.length == 0) {
            ids = fallbackAppIds;
        }

        appIndex++;

        // Also resets the index when the configured list has become shorter than the current
        // position.
        if (appIndex >= ids.length) {
            appIndex = 0;
        }
        return ids[appIndex];
    }

    private final WeatherApi weatherApi;
    private final IpLookupApi ipLookupApi;

    public WeatherRequests(WeatherApi weatherApi, IpLookupApi ipLookupApi) {
        this.weatherApi = weatherApi;
        this.ipLookupApi = ipLookupApi;
    }

    /**
     * <pre>
     * Request current weather
     * </pre>
     *
     * @param lat  latitude
     * @param lng  longitude
     * @param lang language
     */
    public Call<ResponseBody> getCurrentWeather(double lat, double lng, String lang) {
        Map<String, String> map = new HashMap<>();
        // lat and lng use Java's default double formatting, e.g. 48.85 and 2.35 give "48.85,2.35";
        // SERVER_KEY is sent as literal text.
        String param = PayloadCodec.encodePayload("version=1&type=8&app_id=" + nextAppId() + "&request=https://api.forecast.io/forecast/SERVER_KEY/" + lat + "," + lng + "?lang=" + lang);
        map.put("param", param);
        return weatherApi.query(map);
    }

    /**
     * <pre>
     * Request weather by time
     * </pre>
     *
     * @param lat        latitude
     * @param lng        longitude
     * @param hourlyTime time of the requested forecast
     * @param lang       language
     */
    public Call<ResponseBody> getHourlyWeather(double lat, double lng, long hourlyTime, String lang) {
        Map<String, String> map = new HashMap<>();
        // The forecast time is appended as a third path element after the coordinates.
        String param = PayloadCodec.encodePayload("version=1&type=9&app_id=" + nextAppId() + "&request=https://api.forecast.io/forecast/SERVER_KEY/" + lat + "," + lng + "," + hourlyTime + "?lang=" + lang);
        map.put("param", param);
        return weatherApi.query(map);
    }

    /**
     * <pre>
     * Get location from ip
     * </pre>
     */
    public Call<ResponseBody> getIpLocation() {
        Map<String, String> map = new HashMap<>();
        String param = PayloadCodec.encodePayload("version=1&type=1&app_id=" + nextAppId() + "&request=https://ipfind.co/me?auth=SERVER_KEY");
        map.put("param", param);
        return weatherApi.query(map);
    }

    public Call<ResponseBody> submitApiKey(Context context) {
        Map<String, String> map = new HashMap<>();
        // Sends an empty auth value if no key has been saved through PayloadCodec.saveApiKey.
        map.put("auth", PayloadCodec.loadApiKey(context));
        return this.ipLookupApi.lookupIp(map);
    }

    /**
     * <pre>
     * Get location from latitude and longitude (reverse geocode)
     * </pre>
     *
     * @param lat latitude
     * @param lng longitude
     */
    public Call<ResponseBody> reverseGeocode(double lat, double lng) {
        Map<String, String> map = new HashMap<>();
        // Uses the same type value as geocode; only the inner request query differs.
        String param = PayloadCodec.encodePayload("version=1&type=4&app_id=" + nextAppId() + "&request=https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&key=SERVER_KEY");
        map.put("param", param);
        return weatherApi.query(map);
    }

    public Call<ResponseBody> geocode(String address) {
        Map<String, String> map = new HashMap<>();
        // Unlike the coordinates, the free-text address is URL-encoded before it is embedded, so
        // characters such as & cannot split the inner query.
        String param = PayloadCodec.encodePayload("version=1&type=4&app_id=" + nextAppId() + "&request=https://maps.googleapis.com/maps/api/geocode/json?address=" + AppUtils.urlEncode(address) + "&key=SERVER_KEY");
        map.put("param", param);
        return weatherApi.query(map);
    }
}
