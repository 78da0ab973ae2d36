/*
 * Runs lightning-mode device activation through the Tuya home SDK and reports results to the
 * request's activeListener. activate checks that devices are present and fetches a token through
 * TokenCallback when no password is set; it then starts the SDK activator. ActiveListener turns
 * SDK callbacks into success, limit or error reports, and stop halts the activator held in the
 * field.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * @Description:闪电配网激活器
 */
class LightningActivator : DeviceActiveUseCaseBase() {

    /**
     * Null until the first start; each start replaces it, so stop only halts the latest activator.
     */
    private var activator: ITuyaLightningActivator? = null

    /**
     * 开始激活流程
     * @param request 请求
     */
    fun startLightningActivator(request: ActivatorRequestBuilder) {
        // The request's password is passed as the activation token, so it must already be set,
        // either by the caller or by TokenCallback.
        val mLightningDevActivatorBuilder =
                TuyaLightningDevActivatorBuilder()
                    .setLightningSearchBeanList(request.lightningDevices)
                    .setTimeOut(request.timeout)
                    .setToken(request.password)
                    .setListener(ActiveListener(request))
        activator = TuyaHomeSdk.getActivatorInstance().newLightningActivator()
                .also {
                    it.startActive(mLightningDevActivatorBuilder)
                }
    }

    override fun stop() {
        // Before any start this call does nothing, and only clearCache runs.
        activator?.stopActive()
        clearCache()
    }

    /**
     * 开始激活流程
     * @param request 请求
     */
    override fun activate(request: ActivatorRequestBuilder) {
        // A null or empty device list fails at once with INVALID_PARAMETER and an empty message;
        // no token is requested.
        if (!request.lightningDevices.isNullOrEmpty()) {
            if (TextUtils.isEmpty(request.password)) {
                ActivatorManager.getInstance().getActivatorToken2(
                        request.timestamp,
                        TokenCallback(request)
                )
            } else {
                startLightningActivator(request)
            }
        } else {
            request.activeListener.onActiveError(
                    createErrorBean(
                            TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            "",
                            TyDeviceActiveModeEnum.LIGHTNING
                    )
            )
        }
    }

    /**
     *  token 回调
     */
    inner class TokenCallback(
        private val request: ActivatorRequestBuilder
    ) : IDataCallBack<String> {
        override fun onSuccess(result: String) {
            // Storing the token on the request makes the later start use it as the password.
            request.password = result
            doActivate(this@LightningActivator, request)
        }

        override fun onError(errorCode: String, errorMessage: String) {
            // The token service's own error code is dropped and replaced with GET_TOKEN_FAILURE;
            // only its message is passed on.
            request.activeListener.onActiveError(
                    createErrorBean(
                            TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                            errorMessage,
                            TyDeviceActiveModeEnum.LIGHTNING
                    )
            )
        }
    }

    /**
     * 激活回调
     */
    inner class ActiveListener(
        private val request: ActivatorRequestBuilder
    ) : ITuyaDevActivatorListener {
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            // Success is forwarded only when addDevice returns true.
            if (addDevice(deviceBean)) request.activeListener.onActiveSuccess(deviceBean)
        }

        override fun onError(errorCode: String, errorMsg: String) {
            // For code 1007, the message is parsed as a JSON array of limit beans. Each bean
            // accepted by addLimitBean is tagged with LIGHTNING mode and reported through
            // onActiveLimit instead of onActiveError. A null parse result reports nothing.
            if ("1007" == errorCode) {
                JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)?.forEach { limitBean ->
                    if (addLimitBean(limitBean)) {
                        limitBean.mode = TyDeviceActiveModeEnum.LIGHTNING
                        request.activeListener.onActiveLimit(limitBean)
                    }
                }
            } else {
                request.activeListener.onActiveError(
                        createErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.LIGHTNING
                        )
                )
            }
        }
    }

    companion object{
        /**
         * Only forwards to startLightningActivator; TokenCallback uses it once the token arrives.
         */
        fun doActivate(use: LightningActivator, request: ActivatorRequestBuilder) {
            use.startLightningActivator(request)
        }
    }


}
