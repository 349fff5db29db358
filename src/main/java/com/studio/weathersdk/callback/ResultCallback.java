/*
 * Reports a request's outcome: a failure message, or a response with its address id.
 */
package com.studio.weathersdk.callback;

public interface ResultCallback extends BaseCallback {
    void onFailure(String error);

    void onSuccessAt(String response, long addressId);
}
