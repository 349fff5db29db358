/*
 * Names eight radar map layers, from wind to ocean currents, as enum constants.
 */
package com.studio.weather.forecast.ui.radar.layers;

public enum RadarLayer {
    WIND, RAIN_SNOW, TEMPERATURE, CLOUDS, HUMIDITY, PRESSURE, WAVES, CURRENTS
}
