/*
 * Runs single-BLE device activation through the home SDK's BLE manager and reports the outcome to
 * the request builder's activeListener. activate stores builder.ssid as deviceId, rejects an empty
 * one with an INVALID_PARAMETER error, and otherwise starts BLE config with a BleConfigListener
 * tied to this activator. The listener turns a failure into either a limit result or a generic
 * error. stop reuses the stored deviceId, so it only acts after activate has set a non-empty id.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

class BleActivator : DeviceActiveUseCaseBase() {

    /**
     * Set from builder.ssid on each activate call; while it is null or empty, stop does nothing.
     */
    private var deviceId: String? = null

    class BleConfigListener(private val mBuilder: ActivatorRequestBuilder,
                            private val mActivator: BleActivator) : ITuyaBleConfigListener {

        override fun onFail(code: String, msg: String, handle: Any?) {
            val configErrorBean = handle as? ConfigErrorBean
            configErrorBean?.let {
                // Only these two error codes become a limit result; any other code, or a handle
                // that is not a ConfigErrorBean, falls through to the generic error below.
                if (TextUtils.equals(configErrorBean.errorCode, "DEVICE_ALREADY_BIND")
                        || TextUtils.equals(configErrorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                    val limitError = TyDeviceActiveLimitBean().apply {
                        errorCode = configErrorBean.errorCode
                        errorMsg = configErrorBean.errorMsg
                        iconUrl = configErrorBean.iconUrl
                        id = configErrorBean.devId
                        name = configErrorBean.name
                        // Filled from the builder's ssid, the same value activate passes to
                        // startBleConfig.
                        uuid = mBuilder.ssid
                        mode = TyDeviceActiveModeEnum.SINGLE_BLE
                    }

                    // Returning here keeps onActiveError from also firing for the same failure.
                    return mBuilder.activeListener.onActiveLimit(limitError)
                }


            }

            mBuilder.activeListener.onActiveError(
                    mActivator.createErrorBean(code,
                            msg,
                            TyDeviceActiveModeEnum.SINGLE_BLE,
                            mActivator.deviceId)

            )
        }

        override fun onSuccess(deviceBean: DeviceBean) {
            mBuilder.activeListener.onActiveSuccess(deviceBean)
        }
    }

    override fun activate(builder: ActivatorRequestBuilder) {
        deviceId = builder.ssid
        if (TextUtils.isEmpty(deviceId)) {
            return builder.activeListener.onActiveError(createErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode
                    ,
                    "",
                    TyDeviceActiveModeEnum.SINGLE_BLE))
        }

        TuyaHomeSdk.getBleManager().startBleConfig(builder.timestamp,
                builder.ssid,
                null,
                BleConfigListener(builder, this))

    }

    override fun stop() {
        if (!TextUtils.isEmpty(deviceId)) TuyaHomeSdk.getBleManager().stopBleConfig(deviceId)
    }
}
