/*
 * Holds nothing: the constructor takes an event name and discards it.
 */
package com.tuya.smart.common.light;

public class KeyHolder {

    public KeyHolder(String eventName) {
    }
}
