/*
 * Subscribes a device to an MQTT retain channel and reports results through codes passed to the
 * base handler. 100 carries parsed wifi info, 101 marks subscribe success and 102 carries an
 * error.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.android.mqtt.MqttMessageBean
import com.tuya.smart.sdk.api.IResultCallback

class RetainChannelHandler(context: Context, safeHandler: SafeHandler, devId: String) :
    BaseRetainHandler(context, devId, safeHandler) {

    fun subscribe(tId: String) {
        val map = WifiProtocolUtils.buildWifiInfoRequest(devId, tId)
        // The listener is registered before the subscribe request is sent.
        MqttDeviceChannel.registerListener(object : ITuyaMqttRetainChannelListener {
            override fun onMessageReceived(msg: MqttMessageBean) {
                // Messages with any other protocol number are ignored.
                if (msg.protocol == 801) {
                    resultSuccess(100, WifiProtocolUtils.parseWifiInfo(msg.data))
                }
            }
        })
        MqttDeviceChannel.subscribe(devId, map, object : IResultCallback {
            override fun onSuccess() {
                resultSuccess(101, null)
            }

            override fun onError(code: String?, error: String?) {
                resultError(102, code, error)
            }
        })
    }
    fun unsubscribe() {
        // This removes the listener but sends no unsubscribe request for the device.
        MqttDeviceChannel.unregisterListener()
    }

    companion object
}
