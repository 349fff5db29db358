/*
 * Sends the API key saved in preferences with submitApiKey, falling back to an IP-location request
 * when no key is stored or the key request fails. A successful fallback retries the key request.
 * The usingDefaultKey flag is set once and never cleared, so a second key failure goes to the
 * listener instead of falling back again. The presenter builds its own WeatherManager with
 * initRepository rather than using the shared instance.
 */
package com.studio.weathersdk.presenter;

import android.content.Context;

import com.utils.Logger;
import com.utils.Prefs;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.api.ApiCallback;
import com.studio.weathersdk.callback.CityCallback;
import com.studio.weathersdk.callback.ResultCallback;

/**
 * Requests data with the stored API key, falling back to the default request
 */

public class SearchPresenter {
    private final Context context;
    private final ResultCallback listener;
    private boolean usingDefaultKey = false;

    private WeatherManager weatherSdk;

    private ApiCallback weatherTask;

    public SearchPresenter(Context context, ResultCallback callback) {
        this.context = context;
        this.listener = callback;

        weatherSdk = new WeatherManager();
        weatherSdk.initRepository();
    }

    // Start a api request
    public void fetchWithApiKey() {
        if (getApiKey(context).isEmpty()) {
            fetchDefault();
            return;
        }

        // Calls a Weather API.
        weatherTask = new ApiCallback<>(context, new ResultCallback() {
            @Override
            public void onSuccessAt(String response, long addressId) {
                if (listener != null) {
                    listener.onSuccessAt(response, addressId);
                }
            }

            @Override
            public void onFailure(String error) {
                // Trace: the stored key fails, fetchDefault sets the flag, the IP lookup succeeds,
                // the key request fails again, and now the flag is true, so listener.onFailure
                // gets the error.
                if (!usingDefaultKey) {
                    fetchDefault();
                } else {
                    if (listener != null) {
                        listener.onFailure(error);
                    }
                }
            }
        });
        // Only this key request turns response decoding off; the fallback uses a fresh ApiCallback
        // with its default setting.
        weatherTask.setDecodeResponse(false);
        weatherTask.enqueueCall(weatherSdk.getRepository().submitApiKey(context));
    }

    // Start a request via weather SDK default
    private void fetchDefault() {
        usingDefaultKey = true;

        // Calls the default Weather API, then retries with the API key
        weatherTask = new ApiCallback<>(context, new CityCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(response);
                // After the IP lookup succeeds, the key request runs again and re-reads the stored
                // key.
                fetchWithApiKey();
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
        weatherTask.enqueueCall(weatherSdk.getRepository().getIpLocation());
    }

    private String getApiKey(Context context) {
        return Prefs.getString(context, "API_KEY", "");
    }
}
