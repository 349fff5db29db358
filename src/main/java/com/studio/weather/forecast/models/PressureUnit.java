/*
 * Pressure units, each storing a label string identical to its constant name.
 */
package com.studio.weather.forecast.models;

public enum PressureUnit {
    mmHg("mmHg"),
    inHg("inHg"),
    hPa("hPa"),
    mBar("mBar");

    protected String label;

    PressureUnit(String label) {
        this.label = label;
    }
}
