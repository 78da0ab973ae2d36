/*
 * Activates a sub-device through a gateway with the home SDK and translates SDK callbacks into
 * calls on the request's activeListener. Step events become onBind and onFind, and success passes
 * through addDevice. Error code "1007" is parsed as a JSON list of limit beans, each checked by
 * addLimitBean and tagged SUB. Any other error becomes an error bean. The activator is kept so
 * that stop can halt it and then clear the base class cache.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ISyteNoActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class SubDevActivator : DeviceActiveUseCaseBase() {
    private var activator: ITuyaActivator? = null
    override fun activate(requestBuilder: ActivatorRequestBuilder) {
        // A null or empty token is reported as INVALID_PARAMETER with an empty message, and no
        // activator is created.
        if (TextUtils.isEmpty(requestBuilder.token)) {
            requestBuilder.activeListener.onActiveError(
                createErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", TyDeviceActiveModeEnum.SUB)
            )
            return
        }
        val builder: TuyaGwSubDevActivatorBuilder = TuyaGwSubDevActivatorBuilder()
            .setDevId(requestBuilder.token)
            .setTimeOut(requestBuilder.timeout)
            .setListener(object : ISyteNoActivatorListener {
                override fun onStep(step: String, data: Any) {
                    // Steps other than these two are ignored. The casts throw ClassCastException
                    // if data has another type.
                    when (step) {
                        "device_bind_success" -> {
                            requestBuilder.activeListener.onBind((data as DeviceBean).devId);
                        }
                        "device_find" -> {
                            requestBuilder.activeListener.onFind(data as String)
                        }
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // The success callback is forwarded only when addDevice from the base class
                    // returns true.
                    if (addDevice(deviceBean)) {
                        requestBuilder.activeListener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    if ("1007" == errorCode) {
                        // For this code errorMsg holds a JSON array. A null or empty result
                        // produces no callback at all.
                        val list = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if (list != null && !list.isEmpty()) {
                            for (tyDeviceActiveLimitBean in list) {
                                // Only beans that addLimitBean accepts are tagged with SUB mode
                                // and forwarded, one onActiveLimit call per bean.
                                if (addLimitBean(tyDeviceActiveLimitBean)) {
                                    tyDeviceActiveLimitBean.mode =
                                        TyDeviceActiveModeEnum.SUB
                                    requestBuilder.activeListener.onActiveLimit(
                                        tyDeviceActiveLimitBean
                                    )
                                }
                            }
                        }
                    } else {
                        requestBuilder.activeListener.onActiveError(
                            createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.SUB)
                        )
                    }
                }
            })
        // The activator is built from the configured builder and started at once. Keeping it in
        // the field lets stop reach it.
        activator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder)
        activator?.start()
    }

    override fun stop() {
        // If activate never created an activator, nothing is stopped, but clearCache still runs.
        activator?.stop()
        clearCache()
    }
}
