/*
 * Callback pair delivering either a response string on success or an error string.
 */
package com.studio.weathersdk.callback;

public interface CityCallback extends BaseCallback {
    void onSuccess(String response);

    void onError(String error);
}
