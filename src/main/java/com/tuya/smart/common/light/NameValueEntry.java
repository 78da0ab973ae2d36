/*
 * Holder pairing a name with a string value and a long timestamp, all set in the constructor and
 * readable through getters or the public fields.
 */
package com.tuya.smart.common.light;

public class NameValueEntry{
    public String name;
    public String value;
    public long timestamp;

    public NameValueEntry(String name, String value, long timestamp) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
