/*
 * Mutable holder of one day's temperature figures for the daily bar chart; the constructor fills
 * range, minimum and maximum, while the other fields are set directly or through the setters.
 */
package com.studio.weather.forecast.models;

public class DailyTemperature {
    public int range;
    public int minTemperature;
    public int maxTemperature;
    public int maxRange;
    public int minValue;
    public int maxValue;
    public int chartHeight;
    public int temperatureRange;
    public int lowestTemperature;
    public int highestTemperature;

    public DailyTemperature(int range, int minTemperature, int maxTemperature) {
        this.range = range;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
    }

    /**
     * Writes temperatureRange only; the range field set by the constructor is left as it was.
     */
    public void setRange(int temperatureRange) {
        this.temperatureRange = temperatureRange;
    }

    public void setLowest(int lowestTemperature) {
        this.lowestTemperature = lowestTemperature;
    }

    public void setHighest(int highestTemperature) {
        this.highestTemperature = highestTemperature;
    }
}
