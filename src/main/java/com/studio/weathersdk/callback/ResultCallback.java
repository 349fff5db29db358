package com.studio.weathersdk.callback;

public interface ResultCallback extends BaseCallback {
    void onSuccess(String response);

    void onSuccessAt(String response, long time);
}
