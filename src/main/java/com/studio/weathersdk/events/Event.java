/*
 * Holds an event type fixed at construction and a public, mutable long value that defaults to zero
 * until set.
 */
package com.studio.weathersdk.events;

public class Event {

    public void setValue(long dataId) {
        this.value = dataId;
    }

    public long value;
    public final EventType type;

    public Event(EventType type) {
        this.type = type;
    }
}
