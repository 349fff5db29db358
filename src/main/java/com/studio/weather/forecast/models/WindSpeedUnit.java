/*
 * Wind speed units, each storing a label string identical to its constant name.
 */
package com.studio.weather.forecast.models;

public enum WindSpeedUnit {
    Kmh("Kmh"),
    Mph("Mph"),
    Ms("Ms"),
    Knot("Knot"),
    Fts("Fts");

    protected String label;

    WindSpeedUnit(String label) {
        this.label = label;
    }
}
