// The camera's Wi-Fi channel over MQTT (C19): a request (wifiInfo, wifiList, wifiConnect) goes to the device as
// protocol 800 through the SDK's MQTT channel; the device's replies (protocol 801) reach the one listener that is
// registered.
package com.tuya.smart.common.light

import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback

object MqttDeviceChannel {
    const val PROTOCOL_REQUEST = 800

    @JvmStatic
    val instance: MqttDeviceChannel
        get() = this

    private var listener: ITuyaMqttRetainChannelListener? = null

    /** Listens to the channel, in place of the listener registered before. */
    fun registerListener(l: ITuyaMqttRetainChannelListener) {
        unregisterListener()
        listener = l
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(l)
    }

    fun unregisterListener() {
        listener?.let { TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(it) }
        listener = null
    }

    /** Asks the device for Wi-Fi data (the request map); the reply comes to the listener. */
    fun subscribe(devId: String, request: Map<String, Any>, callback: IResultCallback) {
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, HashMap(request), PROTOCOL_REQUEST, callback)
    }

    /** Sends the device a Wi-Fi to join (the request map); the result comes to the listener. */
    fun sendConfig(devId: String, request: Map<String, Any>, callback: IResultCallback) {
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, HashMap(request), PROTOCOL_REQUEST, callback)
    }

    /** Stops listening (the screen is done or timed out). */
    fun release() {
        unregisterListener()
    }

    fun stop() {
        unregisterListener()
    }
}
