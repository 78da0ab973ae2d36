/*
 * Activates a device through ActiveInteractor and reports the outcome to the listener carried by
 * the ActivatorRequestBuilder. A successful activation returns a device id, which is resolved to a
 * full DeviceBean through TuyaHomeSdk before onActiveSuccess is called. Every error is turned into
 * an error bean tagged with the GPRS activation mode through the inherited createErrorBean.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.syteno.stencil.bean.CommonDeviceBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceActivePresenter : DeviceActiveUseCaseBase() {

    /**
     * One interactor per presenter; every activate call goes through it.
     */
    val activator = ActiveInteractor()

    /**
     * Passes the builder's timestamp and ssid plus the current time-zone offset, and wraps the
     * builder in a listener that reports back through this presenter.
     */
    override fun activate(builder: ActivatorRequestBuilder) {
        activator.activeDevice(
            builder.timestamp,
            builder.ssid,
            builder.ssid,
            TimeZoneUtils2.getTimeZoneOffset(),
            ActiveDeviceListener(builder, this)
        )
    }

    /**
     * Nothing is cancelled here, so a request already sent still delivers its result to the
     * listener.
     */
    override fun stop() {
    }

    /**
     * Holds the builder to reach its activeListener and the presenter to build error beans.
     */
    class ActiveDeviceListener : Business.ResultListener<CommonDeviceBean> {

        private val builder: ActivatorRequestBuilder
        private val owner: DeviceActivePresenter

        constructor(builder: ActivatorRequestBuilder, owner: DeviceActivePresenter) {
            this.builder = builder
            this.owner = owner
        }

        /**
         * Missing error code or message from the response becomes an empty string.
         */
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: CommonDeviceBean?,
            bizErrorMsg: String?
        ) {
            builder.activeListener.onActiveError(
                owner.createErrorBean(
                    bizResponse?.errorCode ?: "",
                    bizResponse?.errorMsg ?: "",
                    TyDeviceActiveModeEnum.GPRS
                )
            )
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: CommonDeviceBean?,
            bizErrorMsg: String?
        ) {
            // A success without a device bean is reported as error code "1006" with message "data
            // is null".
            if (bizResult == null) {
                builder.activeListener.onActiveError(
                    owner.createErrorBean(
                        "1006",
                        "data is null",
                        TyDeviceActiveModeEnum.GPRS
                    )
                )
                return
            }

            // Looks up the activated device by id so the listener receives a DeviceBean rather
            // than the network result.
            TuyaHomeSdk.getDataInstance().queryDev(bizResult.devId, object : ITuyaDataCallback<DeviceBean> {
                override fun onError(code: String?, error: String?) {
                    builder.activeListener.onActiveError(owner.createErrorBean(code?:"", error?:"", TyDeviceActiveModeEnum.GPRS))
                }

                override fun onSuccess(result: DeviceBean?) {
                    // A null DeviceBean ends here without calling either onActiveSuccess or
                    // onActiveError.
                    result ?: return
                    builder.activeListener.onActiveSuccess(result)
                }

            })
        }
    }

}
