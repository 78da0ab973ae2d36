/*
 * Runs EZ-mode Wi-Fi pairing. activate requires both homeName and password, feeds them with the
 * context and timeout into an ActivatorBuilder set to TY_EZ, and starts a multi activator from the
 * SDK; stop halts it and clears the base class cache. EzActivatorListener relays step, success and
 * error callbacks to the request's activeListener and tags error and limit beans with EZ mode. It
 * forwards devices and limit beans only when the base class's addDevice or addLimitBean returns
 * true.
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

class EzActivator : DeviceActiveUseCaseBase() {
    @JvmField var activator : ITuyaActivator? = null

    override fun activate(builder: ActivatorRequestBuilder) {
        // If either field is empty or null, the result is INVALID_PARAMETER and no activator is
        // built.
        if (TextUtils.isEmpty(builder.homeName) || TextUtils.isEmpty(builder.password)) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    errorCode = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = TyDeviceActiveModeEnum.EZ
                )
            )
            return
        }

        // homeName becomes the SSID, and the timeout is widened to Long.
        val mutiModeActivatorBuilder = ActivatorBuilder()
            .setSsid(builder.homeName)
            .setContext(builder.context)
            .setPassword(builder.deviceId)
            .setActivatorModel(ActivatorModelEnum.TY_EZ)
            .setTimeOut(builder.timeout.toLong())
            .setToken(builder.password)
            .setListener(EzActivatorListener(builder, this))

        // The field holds the activator so stop() can halt it later.
        activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(
            mutiModeActivatorBuilder
        )
        activator?.start()
    }

    override fun stop() {
        activator?.stop()
        clearCache()
    }

    class EzActivatorListener(
        private val builder: ActivatorRequestBuilder,
        private val ezActivator: EzActivator
    ) : ISyteNoActivatorListener {

        override fun onStep(step: String, data: Any) {
            // Only two step names are handled; any other step is ignored.
            when (step) {
                "device_find" -> {
                    data.let {
                        // data must be a String here, or the cast throws ClassCastException.
                        builder.activeListener.onFind(data as String)
                    }
                }
                "device_bind_success" -> {
                    data.let {
                        // Smart cast: data must be a DeviceBean, and only its devId is passed to
                        // onBind.
                        data as DeviceBean
                        builder.activeListener.onBind(data.devId)
                    }
                }
            }
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            deviceBean.let {
                var addSuccess = ezActivator.addDevice(it)
                if (addSuccess) {
                    builder.activeListener.onActiveSuccess(it)
                }
            }
        }

        override fun onError(errorCode: String, errorMsg: String) {
            // For code 1007 the message is parsed as a JSON array of limit beans, and each one
            // that addLimitBean accepts is sent to onActiveLimit; a null or empty array sends
            // nothing.
            if ("1007" == errorCode) {
                var deviceLimitBeans = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                if(deviceLimitBeans != null && deviceLimitBeans.isNotEmpty()) {
                    for (deviceLimitBean in deviceLimitBeans) {
                        var addSuccess = ezActivator.addLimitBean(deviceLimitBean)
                        if(addSuccess) {
                            deviceLimitBean.mode = TyDeviceActiveModeEnum.EZ
                            builder.activeListener.onActiveLimit(deviceLimitBean)
                        }
                    }
                }
            } else {
                builder.activeListener.onActiveError(
                    ezActivator.createErrorBean(
                        errorCode = errorCode,
                        errorMsg = errorMsg,
                        mode = TyDeviceActiveModeEnum.EZ
                    )
                )
            }
        }
    }
}
