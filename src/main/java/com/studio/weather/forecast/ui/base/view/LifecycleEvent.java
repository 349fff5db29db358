/*
 * Lists the six lifecycle stages in the order they occur, from creation to destruction.
 */
package com.studio.weather.forecast.ui.base.view;

public enum  LifecycleEvent {
    ON_CREATE,ON_START,ON_RESUME,ON_PAUSE,ON_STOP,ON_DESTROY
}
