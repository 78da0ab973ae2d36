/*
 * Waits for one Wi-Fi value reply from a device, with a 60-second timeout. start arms the timer
 * and then subscribes under a session id built from devId and the current time. A message with
 * what 100 that carries a WifiValueBean updates the view, unsubscribes, stops the timer and makes
 * a new session id for the next start. If the timer fires first, the view shows an error dialog
 * and MqttDeviceChannel is released on the UI thread.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class DeviceMessagePresenter(
    val context: Context,
    val devId: String,
    private val mView: IDeviceMessageView
) : BasePresenter(context) {

    private val wifiHelper = RetainChannelHandler(context, mHandler, devId)
    private var sessionId: String = WifiProtocolUtils.md5Hex(devId, Date().time)
    /**
     * Set to true once the timer has fired or been cancelled, so cancelTimeout cancels at most
     * once per schedule.
     */
    var timedOut = false
    private var timer = Timer()

    fun start() {
        // The timer is armed before subscribing so that a fast reply cancels this timer and not an
        // earlier one.
        scheduleTimeout()
        wifiHelper.subscribe(sessionId)
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            100 -> {
                val result = msg.obj as Result
                result.obj.let {
                    // Results of other types are ignored, and the timer keeps running.
                    if (it is WifiValueBean) {
                        mView.updateText(it)
                        wifiHelper.unsubscribe()
                        cancelTimeout()
                        sessionId = WifiProtocolUtils.md5Hex(devId, Date().time)
                    }
                }
            }

        }
        return super.handleMessage(msg)
    }

    fun scheduleTimeout() {
        timedOut = false
        // A new Timer is created because a cancelled java.util.Timer cannot schedule again.
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timedOut = true
                timer.cancel()
                (context as Activity).runOnUiThread {
                    mView.showErrorDialog()
                    MqttDeviceChannel.instance.release()
                }
            }
        }, 60 * 1000L)
    }

    fun cancelTimeout() {
        if (!timedOut) {
            timer.cancel()
            timedOut = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
}
