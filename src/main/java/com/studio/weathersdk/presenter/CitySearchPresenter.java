/*
 * Starts a city search: each call builds a new ApiCallback bound to the stored context and
 * SearchCallback, records the query on it, then enqueues the geocode call taken from the
 * WeatherManager singleton's repository.
 */
package com.studio.weathersdk.presenter;

import android.content.Context;

import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.api.ApiCallback;
import com.studio.weathersdk.callback.SearchCallback;

/**
 * Searches cities for a query
 */

public class CitySearchPresenter {
    private final Context context;
    private final SearchCallback listener;
    private ApiCallback weatherTask;

    public CitySearchPresenter(Context context, SearchCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    // Start a search
    public void searchCity(String query) {
        // weatherTask keeps only the latest search's ApiCallback; each new search overwrites the
        // previous reference.
        weatherTask = new ApiCallback<>(context, listener);
        weatherTask.setQuery(query);
        weatherTask.enqueueCall(WeatherManager.getInstance().getRepository().geocode(query));
    }
}
