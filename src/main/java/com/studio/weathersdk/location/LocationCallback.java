/*
 * Two-outcome callback: onSuccess receives a long id, and onError receives the failure's
 * exception.
 */
package com.studio.weathersdk.location;

public interface LocationCallback {

    void onSuccess(long addressId);
    void onError(Exception e);
}
