/*
 * An immutable key/value pair whose fields are set only by the constructor, and either may be
 * null.
 */
package com.tuya.smart.common.light;

/** One named value carried by a TrackEvent2. */
public class EventItem {
    private final String key;
    private final Object value;

    public EventItem(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
