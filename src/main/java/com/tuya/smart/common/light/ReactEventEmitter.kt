/*
 * Sends a named event with its map to JavaScript listeners through React Native's device event
 * emitter module for the given context.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

object ReactEventEmitter {
    fun emitEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
