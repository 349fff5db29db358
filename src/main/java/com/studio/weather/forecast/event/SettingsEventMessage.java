/*
 * Carries one SettingsEvent in a holder whose event reference is fixed at construction.
 */
package com.studio.weather.forecast.event;

public class SettingsEventMessage {
    public final SettingsEvent event;

    public SettingsEventMessage(SettingsEvent event) {
        this.event = event;
    }
}
