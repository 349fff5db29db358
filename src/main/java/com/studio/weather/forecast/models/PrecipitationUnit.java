/*
 * Precipitation units, each carrying a label identical to its constant name.
 */
package com.studio.weather.forecast.models;

public enum PrecipitationUnit {
    mm("mm"),
    in("in");

    protected String label;

    PrecipitationUnit(String label) {
        this.label = label;
    }
}
