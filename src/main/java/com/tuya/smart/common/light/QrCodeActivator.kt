/*
 * Runs QR-code device activation through the SDK and relays its progress to
 * builder.activeListener. activate checks the request, then builds and starts an SDK activator,
 * which is kept in activator so stop can halt it and clear the inherited cache.
 * QrActivatorListener turns SDK steps, success and errors into listener calls. The base class's
 * addDevice and addLimitBean decide which results get reported.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ISyteNoActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class QrCodeActivator : DeviceActiveUseCaseBase() {

    private var activator: ITuyaActivator? = null


    override fun activate(builder: ActivatorRequestBuilder) {
        // An empty ssid is reported as INVALID_PARAMETER with an empty message, and nothing is
        // started.
        if (TextUtils.isEmpty(builder.ssid)) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.QR
                )
            )
            return
        }
        // builder.ssid is passed as the UUID and builder.timestamp as the home id.
        val qrBuilder = TuyaQRCodeActivatorBuilder()
            .setUuid(builder.ssid)
            .setHomeId(builder.timestamp)
            .setContext(builder.context)
            .setTimeOut(builder.timeout.toLong())
            .setListener(QrActivatorListener(builder))
        activator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(qrBuilder)
        activator?.start()
    }

    override fun stop() {
        activator?.stop()
        clearCache()
    }

    inner class QrActivatorListener(private val builder: ActivatorRequestBuilder) : ISyteNoActivatorListener {
        /**
         * Only two steps are relayed. Their data must be a DeviceBean or a String, or the cast
         * throws.
         */
        override fun onStep(step: String, data: Any) {
            when (step) {
                "device_bind_success" -> {
                    val devId = (data as DeviceBean).devId
                    builder.activeListener.onBind(devId)
                }
                "device_find" -> {
                    builder.activeListener.onFind(data as String)
                }
            }
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            if (addDevice(deviceBean)) {
                builder.activeListener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String, errorMsg: String) {
            // Error 1007 carries a JSON array of limit beans in errorMsg. Each bean that
            // addLimitBean accepts is tagged QR and reported, and a null or empty array reports
            // nothing.
            if ("1007" == errorCode) {
                val limitBeans: List<TyDeviceActiveLimitBean>? =
                    JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                if (limitBeans == null || limitBeans.isEmpty()) {
                    return
                }
                for (limitBean in limitBeans) {
                    if (addLimitBean(limitBean)) {
                        limitBean.mode = TyDeviceActiveModeEnum.QR
                        builder.activeListener.onActiveLimit(limitBean)
                    }
                }
            } else {
                builder.activeListener.onActiveError(createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.QR))
            }
        }
    }
}
