/*
 * Runs the SDK's auto-config device activation and relays its results to the request's listener,
 * tagging each result with the FREE_PASS mode. activate checks the request, then builds and starts
 * one SDK activator. ActivatorListener passes successes and limit reports through the base class's
 * addDevice and addLimitBean before forwarding them. stop ends that activator and clears the
 * base-class cache.
 */
package com.tuya.smart.common.light

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ISyteNoActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 自动配网模式
 */
class AutoConfigActivator : DeviceActiveUseCaseBase() {
    /**
     * Null until activate passes its checks, and replaced on each later call, so stop only reaches
     * the most recent activator.
     */
    var activator: ITuyaActivator? = null

    inner class ActivatorListener(private val builder: ActivatorRequestBuilder) : ISyteNoActivatorListener {
        override fun onStep(step: String?, data: Any?) {}

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            // Success is forwarded only when addDevice returns true, so a device the base class
            // rejects gets no callback.
            if (addDevice(deviceBean)) {
                builder.activeListener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String, errorMsg: String) {
            // For code "1007", errorMsg is parsed as a JSON array of limit beans instead of a
            // message, and a null or empty array reports nothing.
            if ("1007" == errorCode) {
                val limitList = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                if (limitList.isNullOrEmpty()) return

                limitList.forEach { limitBean ->
                    if (addLimitBean(limitBean)) {
                        limitBean.mode = TyDeviceActiveModeEnum.FREE_PASS
                        builder.activeListener.onActiveLimit(limitBean)
                    }
                }
            } else {
                builder.activeListener.onActiveError(
                    createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.FREE_PASS)
                )
            }
        }
    }

    override fun activate(builder: ActivatorRequestBuilder) {
        val tokenList = builder.tokenList
        // A missing token list or password fails at once with INVALID_PARAMETER and an empty
        // message, and activator is left unchanged.
        if (tokenList.isNullOrEmpty() || builder.password.isNullOrEmpty()) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.FREE_PASS
                )
            )
            return
        }

        // tokenList is passed as the device ids and password as the token, and start runs right
        // after construction.
        activator = TuyaHomeSdk.getActivatorInstance()
            .newAutoConfigDevActivator(
                TuyaAutoConfigActivatorBuilder()
                    .setContext(builder.context)
                    .setDevIds(tokenList)
                    .setToken(builder.password)
                    .setTimeOut(builder.timeout)
                    .setListener(ActivatorListener(builder))
            ).apply {
                start()
            }
    }

    /**
     * If activate never built an activator, only clearCache has an effect.
     */
    override fun stop() {
        activator?.stop()
        clearCache()
    }
}
