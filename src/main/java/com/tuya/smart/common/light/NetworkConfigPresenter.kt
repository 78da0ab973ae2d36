/*
 * Sends Wi-Fi credentials to a device over an MQTT channel and reports progress through numeric
 * result codes. configWifi encrypts the password with tId, the local key and a freshly randomized
 * IV, builds the request, registers a retained-channel listener, then sends. The send outcome
 * reports 101 or 102, and a later message with protocol 801 reports 103 carrying its data.
 * onDestroy unregisters the listener before the base teardown runs.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.android.mqtt.MqttMessageBean
import com.tuya.smart.sdk.api.IResultCallback

class NetworkConfigPresenter(context: Context, handler: SafeHandler, devId: String) : CameraPanelModel3(context, devId, handler) {
    private val messageListener = object : ITuyaMqttRetainChannelListener {
        override fun onMessageReceived(bean: MqttMessageBean) {
            if (bean.protocol == 801) {
                resultSuccess(103, bean.data)
            }
        }

    }

    fun configWifi(ssid: String, passwd: String, tId: String) {
        val aesCipher = AesCipher2().apply {
            setIv(AesCipher2.randomString())
        }
        val encryptPasswd = aesCipher.encrypt(passwd, tId, TuyaAppKeyConfig.localKey)
        val map = WifiProtocolUtils.buildWifiConnectRequest(devId, ssid, encryptPasswd, tId, aesCipher.iv)
        // Registered before sending so the listener is already in place when a reply arrives.
        MqttDeviceChannel.instance.registerListener(messageListener)
        MqttDeviceChannel.instance.sendConfig(devId, map, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                resultError(102, code, error)
            }

            override fun onSuccess() {
                resultSuccess(101, null)
            }

        })
    }

    override fun onDestroy() {
        MqttDeviceChannel.instance.unregisterListener()
        super.onDestroy()
    }

}
