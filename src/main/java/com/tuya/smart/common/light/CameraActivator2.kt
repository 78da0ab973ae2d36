/*
 * Starts camera pairing by QR code without Wi-Fi. activate checks the password, builds a
 * TuyaCameraActivatorBuilder around it and starts the SDK activator, and stop halts that activator
 * and clears the base class cache. CameraActivatorListener turns the SDK callbacks into calls on
 * the request's activeListener. It tags every reported bean with QC_NO_WIFI mode and passes
 * devices and limit beans through the base class's addDevice and addLimitBean first.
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

class CameraActivator2 : DeviceActiveUseCaseBase() {
    @JvmField var activator: ITuyaCameraDevActivator? = null

    override fun activate(builder: ActivatorRequestBuilder) {
        // An empty or null password ends here with an INVALID_PARAMETER error, before any SDK
        // activator is made.
        if (TextUtils.isEmpty(builder.password)) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    errorCode = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = TyDeviceActiveModeEnum.QC_NO_WIFI
                )
            )
            return
        }
        val activatorBuilder = TuyaCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.password)
            .setTimeOut(builder.timeout.toLong())
            .setListener(CameraActivatorListener(builder, this))
        // Kept in a field so stop() can reach it; calling stop before activate only clears the
        // cache.
        activator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(activatorBuilder)

        activator?.start()
    }

    override fun stop() {
        activator?.stop()
        clearCache()
    }

    class CameraActivatorListener(
        private val builder: ActivatorRequestBuilder,
        private val cameraActivator: CameraActivator2
    ) :
        ISyteNoCameraActivatorListener {
        override fun onQRCodeSuccess(qrcodeUrl: String) {
        }

        override fun onError(errorCode: String, errorMsg: String) {
            // For code 1007, errorMsg is parsed as a JSON array of TyDeviceActiveLimitBean instead
            // of being reported as an error; a null or empty result reports nothing at all.
            if ("1007" == errorCode) {
                val deviceLimitBeans = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                if (deviceLimitBeans != null && deviceLimitBeans.isNotEmpty()) {
                    for (deviceLimitBean in deviceLimitBeans) {
                        // Only beans that addLimitBean accepts reach onActiveLimit, and their mode
                        // is set first.
                        val addSuccess = cameraActivator.addLimitBean(deviceLimitBean)
                        if (addSuccess) {
                            deviceLimitBean.mode = TyDeviceActiveModeEnum.QC_NO_WIFI
                            builder.activeListener.onActiveLimit(deviceLimitBean)
                        }
                    }
                }
            } else {
                builder.activeListener.onActiveError(cameraActivator.createErrorBean(errorCode = errorCode, errorMsg = errorMsg, mode = TyDeviceActiveModeEnum.QC_NO_WIFI))
            }
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            deviceBean.let {
                // onActiveSuccess is forwarded only when addDevice returns true.
                val addSuccess = cameraActivator.addDevice(it)
                if (addSuccess) {
                    builder.activeListener.onActiveSuccess(it)
                }
            }
        }

    }
}
