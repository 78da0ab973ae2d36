/*
 * Tracks a camera's access-point mode for one device. sendApConfig and queryApStatus send requests
 * through mqttManager, and replies come back as CameraNotifyModel events on onEventMainThread.
 * That handler parses each payload into APBean, caches the mode reply in apBean, and patches the
 * cached bean on a switch reply. It reports each outcome to mHandler as message 2104 or 2105.
 * onDestroy drops the cache, so getApBean returns null before the first mode reply and after
 * teardown.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.ipc.ap.bean.APBean
import com.tuya.smart.ipc.ap.model.ICameraAPModel

class CameraApModel(context: Context?, deviceId: String?, handler: SafeHandler?) : BaseCameraPanelModel(context, deviceId, handler),CameraNotifyEvent,ICameraAPModel {
    override var modelName = "CameraAPModel"
    private var apBean: APBean? = null
    /**
     * Only the enable flag, SSID and password are serialized, under the ap_ snake-case keys;
     * nothing is sent when mqttManager is null.
     */
    override fun sendApConfig(apBean: APBean) {
        val json = JSONObject()
        json["ap_enable"] = apBean.apEnable
        json["ap_ssid"] = apBean.apssid
        json["ap_pwd"] = apBean.appwd
        mqttManager?.setApConfig(json.toJSONString())
    }

    override fun onDestroy() {
        apBean = null
        super<BaseCameraPanelModel>.onDestroy()
    }

    override fun onEventMainThread(model: CameraNotifyModel?) {
        // Each event carries the identity hash of the model it belongs to. Events for other
        // instances return here and are not passed to the base handler either.
        if (model == null || model.identityHash != System.identityHashCode(this)) {
            return
        }
        when (model.action) {
            CameraNotifyModel.ACTION.IPC_AP_MODE -> if (model.data != null && !TextUtils.isEmpty(model.data.toString())) {
                apBean = JSON.parseObject(model.data.toString(), APBean::class.java)
                mHandler.sendMessage(MessageBuilder.build(2104, 0, model.data))
            } else {
                mHandler.sendMessage(MessageBuilder.build(2104, 1))
            }
            CameraNotifyModel.ACTION.IPC_AP_SWITCH -> {
                model.data.toString()
                if (!TextUtils.isEmpty(model.data.toString())) {
                    try {
                        val resJson = JSON.parseObject(model.data.toString(), APBean::class.java)
                        // A switch reply with errcode 0 updates the cached bean: apEnable 0 gives
                        // isAp 0 and apStatus 3, and apEnable 1 gives isAp 1 and apStatus 2. A
                        // non-zero errcode sends 2105 with 1, and any other apEnable value sends
                        // nothing.
                        if (resJson.apEnable == 0) {
                            if (resJson.errcode == 0) {
                                // If no mode reply has been cached yet, these updates are skipped
                                // but 2105 is still sent.
                                apBean?.isAp = 0
                                apBean?.apStatus = 3
                                mHandler.sendMessage(MessageBuilder.build(2105, 0, model.data))
                            } else {
                                mHandler.sendMessage(MessageBuilder.build(2105, 1, model.data))
                            }
                        } else if (resJson.apEnable == 1) {
                            if (resJson.errcode == 0) {
                                apBean?.isAp = 1
                                apBean?.apStatus = 2
                                mHandler.sendMessage(MessageBuilder.build(2105, 0, model.data))
                            } else {
                                mHandler.sendMessage(MessageBuilder.build(2105, 1, model.data))
                            }
                        }
                    } catch (e: Exception) {
                        // A payload that fails to parse reports 2105 with 1 and no data.
                        mHandler.sendMessage(MessageBuilder.build(2105, 1))
                    }
                }
            }
            else -> {
            }
        }
        super<BaseCameraPanelModel>.onEventMainThread(model)
    }

    override fun queryApStatus() {
        // An offline device gets the same 2104-with-1 message as an empty mode reply, and no MQTT
        // query is made.
        if (!inOnline()) {
            mHandler.sendMessage(MessageBuilder.build(2104, 1))
        } else {
            mqttManager?.queryApStatus()
        }

    }

    override fun isApEnabled(): Boolean? {
        // This is null, not false, when mqttManager is absent.
        return mqttManager?.apEnabled
    }

    override fun getApBean(): APBean? {
        return apBean
    }
}
