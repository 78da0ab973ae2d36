/*
 * Runs gateway-router device activation through the Tuya home SDK and reports the results to the
 * request's listener. activate checks its input, builds the SDK activator with a
 * GatewayRouterListener that holds both the request and this use case, and starts it. stop halts
 * the activator and clears the cache. The listener reports a device or a limit entry only when
 * addDevice or addLimitBean returns true for it.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ISyteNoActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class GatewayRouterActivator : DeviceActiveUseCaseBase() {
    private var activator: ITuyaActivator? = null

    override fun activate(request: ActivatorRequestBuilder) {
        // If the token list is null or empty, or the password is empty, INVALID_PARAMETER is
        // reported with an empty message and no activator is created.
        if (request.tokenList.isNullOrEmpty() || TextUtils.isEmpty(request.password)) {
            request.activeListener.onActiveError(
                createErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    TyDeviceActiveModeEnum.GW_ROUTER
                )
            )
            return
        }

        activator = TuyaHomeSdk.getActivatorInstance().newGatewayRouterDevActivator(
            TuyaAutoConfigActivatorBuilder().setContext(request.context)
                .setDevIds(request.tokenList)
                .setToken(request.password).setTimeOut(request.timeout)
                .setListener(GatewayRouterListener(request, this))
        )
        activator?.start()
    }

    override fun stop() {
        // The activator is null if activate was never called or rejected its input, and then only
        // the cache is cleared.
        activator?.stop()
        clearCache()
    }

    class GatewayRouterListener (private val builder: ActivatorRequestBuilder,private val activator: GatewayRouterActivator):ISyteNoActivatorListener{
        override fun onStep(step: String, data: Any) = Unit

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            if(activator.addDevice(deviceBean)){
                builder.activeListener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String, errorMsg: String) {
            // For code 1007, errorMsg is parsed as a JSON array of limit beans. Each accepted bean
            // is tagged GW_ROUTER before it is reported. A null or empty array reports nothing.
            if("1007" == errorCode){
                val errorList = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                if (errorList.isNullOrEmpty()) return
                errorList.forEach {
                    if(activator.addLimitBean(it)){
                        it.mode = TyDeviceActiveModeEnum.GW_ROUTER
                        builder.activeListener.onActiveLimit(it)
                    }
                }
            } else{
                // Every other code becomes a generic error bean for GW_ROUTER mode.
                builder.activeListener.onActiveError(activator.createErrorBean(errorCode, errorMsg,TyDeviceActiveModeEnum.GW_ROUTER))
            }
        }
    }
}
