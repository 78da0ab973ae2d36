/*
 * Runs BLE plus Wi-Fi device activation and reports the outcome to the builder's activeListener.
 * activate checks the builder and fetches a token when none is set, then calls startBleConfig2.
 * That method hands a config map to the BLE manager and turns its callback into success, limit or
 * error events. The devId field is written by activate and read by stop, so stop has an effect
 * only after activate has run with a non-empty ssid.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

class BleWifiActivator : DeviceActiveUseCaseBase() {
    private var devId: String? = null
    override fun activate(builder: ActivatorRequestBuilder) {
        // The builder's ssid is kept as devId, which is the id later passed to stopBleConfig and
        // attached to error beans.
        devId = builder.ssid
        if (!TextUtils.isEmpty(devId) && !TextUtils.isEmpty(builder.homeName)) {
            // A null deviceId becomes an empty string, so the map entry built from it in
            // startBleConfig2 is never null.
            if (builder.deviceId == null) {
                builder.deviceId = ""
            }
            // An empty password means a token must be fetched with the builder's timestamp and
            // stored into password before config starts. If the fetch fails, the error carries
            // GET_TOKEN_FAILURE and config never starts.
            if (TextUtils.isEmpty(builder.password)) {
                ActivatorManager.getInstance().getActivatorToken2(builder.timestamp, object : IDataCallBack<String> {
                    override fun onSuccess(result: String) {
                        builder.password = result
                        startBleConfig2(builder)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        builder.activeListener.onActiveError(createErrorBean(
                                TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, errorMessage,
                                TyDeviceActiveModeEnum.BLE_WIFI, devId))
                    }
                })
            } else {
                startBleConfig2(builder)
            }
        } else {
            // An empty ssid or homeName fails at once with INVALID_PARAMETER and no device id.
            builder.activeListener.onActiveError(createErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    TyDeviceActiveModeEnum.BLE_WIFI))
        }
    }

    fun startBleConfig2(builder: ActivatorRequestBuilder) {
        // Map entries are filled from differently named builder fields: ssid from homeName,
        // password from deviceId, and token from password.
        val deviceBuilder = HashMap<String, Any?>()
        deviceBuilder["ssid"] = builder.homeName
        deviceBuilder["password"] = builder.deviceId
        deviceBuilder["token"] = builder.password
        TuyaHomeSdk.getBleManager().startBleConfig(builder.timestamp, builder.ssid, deviceBuilder, object : ITuyaBleConfigListener {
            override fun onFail(code: String, msg: String, o: Any?) {
                // Only these two error codes, and only when the extra object is a ConfigErrorBean,
                // are reported as activation limits instead of errors.
                if (o is ConfigErrorBean && (TextUtils.equals(o.errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(o.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))) {
                    val bean = TyDeviceActiveLimitBean()
                    bean.errorCode = o.errorCode
                    bean.errorMsg = o.errorMsg
                    bean.iconUrl = o.iconUrl
                    bean.id = o.devId
                    bean.name = o.name
                    bean.uuid = builder.ssid
                    bean.mode = TyDeviceActiveModeEnum.BLE_WIFI
                    builder.activeListener.onActiveLimit(bean)
                } else {
                    // Other failures pass code and msg through unchanged, and the flag is true
                    // only when code equals WIFI_PASSWORD_ERROR's code.
                    val isPassWordUnCorrect = TextUtils.equals(code, TyDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                    builder.activeListener.onActiveError(createErrorBean(
                            code, msg, TyDeviceActiveModeEnum.BLE_WIFI,
                            devId, isPassWordUnCorrect))
                }
            }

            override fun onSuccess(deviceBean: DeviceBean) {
                builder.activeListener.onActiveSuccess(deviceBean)
            }
        })
    }

    override fun stop() {
        if (!TextUtils.isEmpty(devId)) {
            TuyaHomeSdk.getBleManager().stopBleConfig(devId)
        }
    }

    companion object
}
