/*
 * Runs QR-mode camera activation through the SDK's camera activator and reports every outcome to
 * param.activeListener, tagged with the QC mode. activate checks the input, builds and starts the
 * activator, and keeps it so that stop can halt it and then clear the base class cache. An error
 * with code "1007" is parsed into limit beans. Each limit bean is reported only if addLimitBean
 * accepts it, and a success is reported only if addDevice accepts the device.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator
import com.tuya.smart.sdk.api.ISyteNoCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class CameraActivator :DeviceActiveUseCaseBase() {
    /**
     * Null until the first activate call, in which case stop only clears the cache. Each activate
     * call replaces it.
     */
    private var activator: ITuyaCameraDevActivator? = null

    override fun activate(param: ActivatorRequestBuilder) {

        // Rejects the call with INVALID_PARAMETER and an empty message before any SDK call is
        // made.
        if (TextUtils.isEmpty(param.homeName) || TextUtils.isEmpty(param.password)) {
            param.activeListener.onActiveError(createErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.QC))
            return
        }
        // The SDK ssid comes from homeName, its password from deviceId and its token from
        // password.
        val builder = TuyaCameraActivatorBuilder()
                .setContext(param.context)
                .setSsid(param.homeName)
                .setPassword(param.deviceId)
                .setToken(param.password)
                .setTimeOut(param.timeout)
                .setListener(object : ISyteNoCameraActivatorListener {
                    // The QR code URL is not passed on to the listener.
                    override fun onQRCodeSuccess(qrcodeUrl: String) {

                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        // "1007": the device is limited from activation; the message holds the limit details
                        if (errorCode == "1007") {
                            // errorMsg is read as a JSON array of limit beans. A null or empty
                            // list reports nothing at all, not even an error.
                            val list = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                            if (list != null && list.isNotEmpty()) {
                                for (bean: TyDeviceActiveLimitBean in list) {
                                    // Only beans for which addLimitBean returns true get the QC
                                    // mode and reach the listener.
                                    if (addLimitBean(bean)) {
                                        bean.mode = TyDeviceActiveModeEnum.QC
                                        param.activeListener.onActiveLimit(bean)
                                    }
                                }
                            }
                        } else {
                            param.activeListener.onActiveError(createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.QC))
                        }
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        // The device reaches the listener only when addDevice returns true.
                        if (addDevice(deviceBean)) {
                            param.activeListener.onActiveSuccess(deviceBean)
                        }
                    }
                })

        activator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(builder)
        activator?.start()
    }

    override fun stop() {
        activator?.stop()
        clearCache()
    }
}
