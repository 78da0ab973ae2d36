/*
 * Presenter for a device's wifi list. Construction builds the subscriber, derives a cache key from
 * the device id and current time, and subscribes at once. Handler message 101 updates the view's
 * list.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView
import java.util.Date

class WifiSwitchPresenter(context: Context, private val view: IWifiSwitchView, private val devId: String) :
    BasePresenter(context) {
    private var cacheKey: String?
    private val wifiModel: RetainChannelSubscriber

    init {
        wifiModel = RetainChannelSubscriber(context, mHandler, devId)
        cacheKey = WifiProtocolUtils.md5Hex(devId, Date().time)
        startListening()
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            101 -> {
                // Any other object type here throws ClassCastException.
                val requestData: Result = msg.obj as Result
                val wifiJson = requestData.obj as JSONObject
                val list = WifiProtocolUtils.parseWifiList(wifiJson)
                if (list != null) {
                    view.updateList(list)
                    // A new key is made only after a list parses; the next startListening call
                    // subscribes with it.
                    cacheKey = WifiProtocolUtils.md5Hex(devId, Date().time)
                }
            }
        }
        return super.handleMessage(msg)
    }

    fun startListening() {
        wifiModel.subscribe(cacheKey)
    }
}
