/*
 * Runs EZ-mode Wi-Fi device activation through the SDK activator and relays its outcome to the
 * request's listener, tagging errors and limits as EZ_NO_BIND. activate validates the builder,
 * then builds and starts an activator kept in a field. SDK callbacks pass through the base class's
 * addDevice and addLimitBean checks before the listener is notified, and stop halts the activator
 * and clears the base class cache.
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

class EzWifiActivator : DeviceActiveUseCaseBase() {

    /**
     * Holds the activator started by activate; each valid activate call replaces it, stop uses it,
     * and it stays null until a valid request arrives.
     */
    @JvmField
    var activator: ITuyaActivator? = null

    override fun activate(builder: ActivatorRequestBuilder) {
        // A missing homeName or password fails fast with INVALID_PARAMETER and an empty message,
        // and no activator is created.
        if (TextUtils.isEmpty(builder.homeName) || TextUtils.isEmpty(builder.password)) {
            builder.activeListener.onActiveError(createErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.EZ_NO_BIND))
            return
        }
        activator = TuyaHomeSdk.getActivatorInstance().newEZWifiConfigDevActivator(
            ActivatorBuilder().setSsid(builder.homeName).setContext(builder.context).setPassword(builder.deviceId).setTimeOut(builder.timeout)
                .setToken(builder.password)
                .setListener(object : ISyteNoActivatorListener {
                    override fun onStep(step: String, data: Any) {}
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        // Success is forwarded only when addDevice accepts the bean.
                        if (addDevice(deviceBean)) {
                            builder.activeListener.onActiveSuccess(deviceBean)
                        }
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        // Code 1007 carries a JSON array of limit beans in errorMsg; each bean
                        // that addLimitBean accepts is tagged EZ_NO_BIND and reported separately,
                        // and an empty or null list reports nothing.
                        if ("1007" == errorCode) {
                            val limitBeans: List<TyDeviceActiveLimitBean>? = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                            if (!limitBeans.isNullOrEmpty()) {
                                for (limitBean: TyDeviceActiveLimitBean in limitBeans) {
                                    if (addLimitBean(limitBean)) {
                                        limitBean.mode = TyDeviceActiveModeEnum.EZ_NO_BIND
                                        builder.activeListener.onActiveLimit(limitBean)
                                    }
                                }
                            }
                        } else {
                            builder.activeListener.onActiveError(createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.EZ_NO_BIND))
                        }
                    }
                }))
        activator?.start()
    }

    override fun stop() {
        activator?.stop()
        clearCache()
    }

}
