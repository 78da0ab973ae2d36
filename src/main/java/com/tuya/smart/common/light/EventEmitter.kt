/*
 * Sends a named event with a map payload from native code to JavaScript through the
 * RCTDeviceEventEmitter module of the given React context.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

object EventEmitter {
    fun sendEvent(
        reactContext: ReactContext, eventName: String, params: WritableMap
    ) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
