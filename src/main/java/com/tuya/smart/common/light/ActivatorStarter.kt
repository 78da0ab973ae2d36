/*
 * Starts a device activation through ActiveInteractor and turns its result into callbacks on the
 * builder's activeListener. After a successful activation response the device is fetched again
 * with queryDev, and only that fetched bean reaches onActiveSuccess. Every error path reports an
 * error bean built by createErrorBean with mode NB.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class ActivatorStarter : DeviceActiveUseCaseBase() {
    val deviceActivator = ActiveInteractor()

    /**
     * Passes the builder's ssid and timestamp plus the current time zone offset; the listener
     * keeps the builder so it can reach activeListener.
     */
    override fun activate(builder: ActivatorRequestBuilder) {
        deviceActivator.activate(
            builder.ssid, builder.timestamp, TimeZoneUtils2.getTimeZoneOffset(),
                ActivatorResultListener(builder, this))
    }

    override fun stop() { }

    private class ActivatorResultListener(
        val builder: ActivatorRequestBuilder,
        val starter: ActivatorStarter
    ) : Business.ResultListener<DeviceBean> {
        /**
         * A null error code or message becomes an empty string.
         */
        override fun onFailure(response: BusinessResponse?, bean: DeviceBean?, apiName: String?) {
            builder.activeListener.onActiveError(starter.createErrorBean(
                    response?.errorCode?:"", response?.errorMsg?:"", TyDeviceActiveModeEnum.NB))
        }

        override fun onSuccess(response: BusinessResponse?, bean: DeviceBean?, apiName: String?) {
            // A successful response without a bean is reported as error 1006 instead of success.
            if (bean == null) {
                builder.activeListener.onActiveError(starter.createErrorBean("1006", "data is null", TyDeviceActiveModeEnum.NB))
            } else {
                TuyaHomeSdk.getDataInstance().queryDev(bean.devId, object :ITuyaDataCallback<DeviceBean>{
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        builder.activeListener.onActiveError(starter.createErrorBean(errorCode?:"", errorMsg?:"", TyDeviceActiveModeEnum.NB))
                    }

                    override fun onSuccess(deviceBean: DeviceBean) {
                        builder.activeListener.onActiveSuccess(deviceBean)
                    }
                } )

            }
        }
    }
}
