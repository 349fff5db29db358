/*
 * Plain holder pairing a radar layer's title and layer key with two int icon values, one for the
 * normal state and one for the selected state.
 */
package com.studio.weather.forecast.models;

public class RadarLayerItem {
    public String title;
    public String layer;
    public int icon;
    public int iconSelected;

    public RadarLayerItem(String title, String layer, int icon, int iconSelected) {
        this.title = title;
        this.layer = layer;
        this.icon = icon;
        this.iconSelected = iconSelected;
    }
}
