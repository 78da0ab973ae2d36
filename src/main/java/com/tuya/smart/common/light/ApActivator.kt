/*
 * Runs AP-mode device activation through the Tuya home SDK and relays its callbacks to the
 * request's active listener. activate checks the request, then builds a TY_AP ActivatorBuilder
 * around a new ActivatorListener, creates the activator and starts it; stop halts it and calls
 * clearCache. The listener forwards errors, activation limits, steps and successes, letting the
 * base class's addLimitBean and addDevice decide which limits and devices are passed on.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ISyteNoActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.enums.ActivatorModelEnum

class ApActivator : DeviceActiveUseCaseBase() {

    /**
     * Stays null until activate passes its parameter check, so calling stop before then only
     * clears the cache.
     */
    private var activator: ITuyaActivator? = null

    inner class ActivatorListener(private val builder: ActivatorRequestBuilder) :
        ISyteNoActivatorListener {

        override fun onError(errorCode: String, errorMsg: String) {
            // Code 1007: the message is a JSON list of device activation limits
            if ("1007" == errorCode) {
                val deviceLimitList = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                // A null or empty list produces no callback at all for this error.
                deviceLimitList?.let {
                    if (deviceLimitList.isNotEmpty()) {
                        deviceLimitList.forEach {
                            // Only limits accepted by addLimitBean are forwarded, each with its
                            // mode set to AP first.
                            if (addLimitBean(it)){
                                it.mode = TyDeviceActiveModeEnum.AP
                                builder.activeListener.onActiveLimit(it)
                            }
                        }
                    }
                }
            } else {
                // Any other code becomes an AP-mode error bean carrying the SDK's code and
                // message.
                builder.activeListener.onActiveError(
                    createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.AP)
                )
            }
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            // The success is forwarded only when addDevice returns true.
            if (addDevice(deviceBean)) {
                builder.activeListener.onActiveSuccess(deviceBean)
            }
        }

        override fun onStep(step: String, data: Any) {
            // device_find passes on its String payload and device_bind_success the devId of its
            // DeviceBean; all other steps are ignored.
            when (step) {
                "device_find" -> builder.activeListener.onFind(data as String)
                "device_bind_success" -> builder.activeListener.onBind((data as DeviceBean).devId)
                else -> {}
            }
        }
    }

    override fun activate(builder: ActivatorRequestBuilder) {
        // An empty homeName or password reports INVALID_PARAMETER with an empty message, and no
        // activator is created.
        if (TextUtils.isEmpty(builder.homeName) || TextUtils.isEmpty(builder.password)) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    TyDeviceActiveModeEnum.AP
                )
            )
            return
        }

        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.homeName)
            .setPassword(builder.deviceId)
            .setContext(builder.context)
            .setActivatorModel(ActivatorModelEnum.TY_AP)
            .setTimeOut(builder.timeout)
            .setToken(builder.password)
            .setListener(ActivatorListener(builder))

        activator = TuyaHomeSdk.getActivatorInstance().newActivator(activatorBuilder)
        activator?.start()
    }

    override fun stop() {
        activator?.stop()

        clearCache()
    }

}
