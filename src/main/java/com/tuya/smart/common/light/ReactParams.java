/*
 * Mutable holder pairing a name with its React parameter map.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;

public class ReactParams {
    public String name;
    public ReadableMap params;
}
