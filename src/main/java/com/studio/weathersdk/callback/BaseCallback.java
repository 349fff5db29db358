/*
 * Empty marker interface extended by the city, location and weather callback interfaces.
 */
package com.studio.weathersdk.callback;

public interface BaseCallback {

}
