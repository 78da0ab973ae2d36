/*
 * Runs gateway activation in WN mode through the home SDK's gateway activator, fetching a token
 * first when the request has no password. activate checks the gateway, then either asks
 * ActivatorManager for a token or starts at once. A fetched token is stored as the password and
 * startActivator is then called. GwActivatorListener relays SDK events to the request's listener,
 * reporting a device or limit only when the base class's addDevice or addLimitBean returns true.
 * stop halts the SDK activator and clears the base class cache.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ISyteNoActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class GwActiveUseCase: DeviceActiveUseCaseBase() {

    /**
     * Assigned only in startActivator. If stop is called before a token arrives, stop only clears
     * the cache.
     */
    private var activator: ITuyaActivator? = null

    internal class GwActivatorListener(
        private val builder: ActivatorRequestBuilder,
        private val useCase: GwActiveUseCase
    ): ISyteNoActivatorListener {
        /**
         * 设备正在激活创建成功。
         *
         */
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            // Success is reported only when addDevice returns true for this device.
            if (useCase.addDevice(deviceBean)) {
                this.builder.activeListener.onActiveSuccess(deviceBean)
            }
        }

        /**
         * 激活出现异常。
         *
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        override fun onError(errorCode: String, errorMsg: String) {
            // Code 1007 carries a JSON array of limit entries in errorMsg instead of text. Each
            // entry accepted by addLimitBean is tagged WN and reported as a limit, not an error. A
            // null or empty array reports nothing.
            if ("1007" == errorCode) {
                val array: List<TyDeviceActiveLimitBean>? =
                    JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                if(null != array && !array.isEmpty()) {
                    array.forEach { limitBean ->
                        if(useCase.addLimitBean(limitBean)) {
                            limitBean.mode = TyDeviceActiveModeEnum.WN
                            this.builder.activeListener.onActiveLimit(limitBean)
                        }
                    }
                }
            } else {
                // Any other code is reported as an error bean in WN mode, keeping the SDK's code
                // and message.
                this.builder.activeListener.onActiveError(useCase.createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.WN))
            }
        }

        /**
         * 激活过程中的状态提示。
         *
         * @param step 状态具体点
         * @param data 数据信息,如：step是"device_find"key对应的数据是设备的uuid,
         * 如果step是"device_bind_success"key对应的数据是创建好的deviceBean
         */
        override fun onStep(step: String, data: Any) {
            // The casts rely on the step's data being a String uuid for device_find and a
            // DeviceBean for device_bind_success. Other steps are ignored.
            if("device_find" == step) {
                builder.activeListener.onFind(data as String)
            } else if("device_bind_success" == step) {
                builder.activeListener.onBind((data as DeviceBean).devId)
            }
        }

    }

    private class TokenFetchCallback(
        private val builder: ActivatorRequestBuilder,
        private val useCase: GwActiveUseCase
    ): IDataCallBack<String> {
        /**
         * 当成功获取数据时
         */
        override fun onSuccess(result: String) {
            // The token is stored as the password first, because startActivator reads it from
            // builder.password.
            builder.setPassword(result)
            useCase.startActivator(builder)
        }

        /**
         * 当出现错误时
         *
         * @param errorCode    错误码
         * @param errorMessage 错误描述
         */
        override fun onError(errorCode: String, errorMessage: String) {
            // Reports GET_TOKEN_FAILURE as the code but keeps the fetch's own message.
            builder.activeListener.onActiveError(useCase.createErrorBean(
                TyDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                errorMessage,
                TyDeviceActiveModeEnum.WN
            ))
        }

    }

    private fun startActivator(builder: ActivatorRequestBuilder) {
        val activatorBuilder: TuyaGwActivatorBuilder =
            TuyaGwActivatorBuilder().setContext(builder.context)
                .setToken(builder.password)
                .setHgwBean(builder.gateway)
                .setTimeOut(builder.timeout)
                .setListener(GwActivatorListener(builder, this))
        // Each call builds a new SDK activator and replaces the stored reference before starting
        // it.
        this.activator = TuyaHomeSdk.getActivatorInstance().newGwActivator(activatorBuilder)
        activator?.start()
    }

    /**
     * 停止配网。
     */
    override fun stop() {
        activator?.stop()
        clearCache()
    }

    /**
     * 对参数做校验和初值设置
     */
    override fun activate(builder: ActivatorRequestBuilder) {
        // A missing gateway ends activation with INVALID_PARAMETER and an empty message, before
        // any token request.
        if(builder.gateway == null) {
            builder.activeListener.onActiveError(createErrorBean(
                TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                TyDeviceActiveModeEnum.WN
            ))
            return
        }
        // A null or empty password means no token is available yet, so one is fetched using the
        // request timestamp.
        if(TextUtils.isEmpty(builder.password)) {
            ActivatorManager.getInstance().getActivatorToken2(builder.timestamp,
                TokenFetchCallback(builder, this))
        } else {
            startActivator(builder)
        }
    }
}
