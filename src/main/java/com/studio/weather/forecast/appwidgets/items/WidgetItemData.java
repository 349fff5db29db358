/*
 * Mutable holder for one widget item's time, offset, zone, icon and temperature range; strings
 * start empty, not null.
 */
package com.studio.weather.forecast.appwidgets.items;

public class WidgetItemData {
    public long time = 0L;
    public int offset = 0;
    public String timeZone = "";
    public String icon = "";
    public double minTemp;
    public double maxTemp;
}
