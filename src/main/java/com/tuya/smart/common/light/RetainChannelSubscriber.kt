// The nearby Wi-Fi networks of a camera (C19 Wi-Fi switch): asks the device for its Wi-Fi list over the MQTT Wi-Fi
// channel; the device's reply (protocol 801) is reported as 101 with the message, a failed send as 102.
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.android.mqtt.MqttMessageBean
import com.tuya.smart.sdk.api.IResultCallback

class RetainChannelSubscriber(context: Context, handler: SafeHandler, devId: String) :
    BaseRetainHandler(context, devId, handler) {

    fun subscribe(tId: String?) {
        MqttDeviceChannel.registerListener(object : ITuyaMqttRetainChannelListener {
            override fun onMessageReceived(bean: MqttMessageBean) {
                if (bean.protocol == 801) {
                    resultSuccess(101, bean.data)
                }
            }
        })
        MqttDeviceChannel.subscribe(devId, WifiProtocolUtils.buildWifiListRequest(devId, tId ?: ""), object : IResultCallback {
            override fun onSuccess() {
            }

            override fun onError(code: String?, error: String?) {
                resultError(102, code, error)
            }
        })
    }
}
