/*
 * Delivers a response or error string, and nests a separate callback that receives a GeoPlace
 * object rather than raw text.
 */
package com.studio.weathersdk.callback;

import com.studio.weathersdk.models.GeoPlace;

public interface LocationCallback extends BaseCallback {
    void onSuccess(String response);

    void onError(String error);

    interface PlaceCallback {
        void onPlace(GeoPlace place);

        void onError(String error);
    }
}
