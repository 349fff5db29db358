/*
 * Exposes the string form of the rain and snow radar layer as a constant.
 */
package com.studio.weather.forecast.features.radar;

import com.studio.weather.forecast.ui.radar.layers.RadarLayer;

public class RadarLayerType {
    public static final String PRECIPITATION = RadarLayer.RAIN_SNOW.toString();
}
