/*
 * Sends Wi-Fi credentials to a device and waits for the result. startLinking sends the ssid,
 * password and a token made from devId and the current time through NetworkConfigPresenter, then
 * starts a 120-second timer. If the timer fires first, cancelled is set, and on the UI thread the
 * view is told of the timeout and MqttDeviceChannel is stopped. Responses arrive in handleMessage
 * with what 103. A parsed result of 1 or 2 stops the timer and reports success or failure to the
 * view.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class WifiLinkingPresenter(private val context: Context, private val mView: IWifiLinkingView, private val devId: String) : BasePresenter(context) {

    private val linkSender = NetworkConfigPresenter(context, mHandler, devId)
    private var linkToken: String = WifiProtocolUtils.md5Hex(devId, Date().time)
    private val timer = Timer()
    var cancelled = false

    fun startTimeout() {
        timer.schedule(object : TimerTask() {
            override fun run() {
                cancelled = true
                (context as Activity).runOnUiThread {
                    mView.overTime()
                    MqttDeviceChannel.stop()
                }
            }
        }, 120000)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            AP_CONFIG_WIFI_RESPONSE_MSG -> {
                val result = msg.obj as Result
                val linkResult = WifiProtocolUtils.parseWifiConnectResult(result.obj as JSONObject,
                    devId)
                // Any other result value leaves the timer running.
                when (linkResult) {
                    LINK_SUCCESS -> {
                        stopLinking()
                        mView.linkSuccess()
                    }
                    LINK_FAIL -> {
                        stopLinking()
                        mView.linkFail()
                    }
                }

            }
        }
        return super.handleMessage(msg)
    }

    fun stopLinking() {
        if (!cancelled) {
            // A cancelled Timer throws if scheduled again, so a later startLinking on this
            // presenter fails.
            timer.cancel()
            cancelled = true
        }
    }

    override fun onDestroy() {
        linkSender.onDestroy()
        super.onDestroy()
    }

    fun startLinking(ssid: String, passwd: String) {
        linkSender.configWifi(ssid, passwd, linkToken)
        startTimeout()
    }

    companion object {
        private const val AP_CONFIG_WIFI_RESPONSE_MSG = 103
        private const val LINK_SUCCESS = 1
        private const val LINK_FAIL = 2
    }
}
