/*
 * Collects a result in a React Native WritableMap and passes it to a JS Callback. The error,
 * custom-button and cancel helpers first replace the map with a fresh one, which drops earlier
 * puts. The put methods add to the current map until invoke sends it.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

public class ResultMapBuilder {
    /**
     * invoke does not reset this map, so values put after an invoke go into the map that was
     * already sent unless reset is called first.
     */
    public WritableMap map = Arguments.createMap();

    public void reset() {
        map = Arguments.createMap();
    }

    public void invokeError(@NonNull Callback callback, @NonNull String errorMessage) {
        reset();
        map.putString("error", errorMessage);
        invoke(callback);
    }

    public void invokeCustomButton(@NonNull Callback callback, @NonNull String customButtonLabel) {
        reset();
        map.putString("customButton", customButtonLabel);
        invoke(callback);
    }

    public void invokeCancel(@NonNull Callback callback) {
        reset();
        map.putBoolean("didCancel", true);
        invoke(callback);
    }

    public void putString(@NonNull String key, @NonNull String value) {
        map.putString(key, value);
    }


    public void putInt(@NonNull String key, int value) {
        map.putInt(key, value);
    }


    public void putBoolean(@NonNull String key, boolean value) {
        map.putBoolean(key, value);
    }

    public void invoke(@NonNull Callback callback) {
        // A null callback is skipped and nothing is sent.
        if (callback != null) {
            callback.invoke(map);
        }
    }

    public void putDouble(@NonNull String key, double v) {
        map.putDouble(key, v);
    }
}
