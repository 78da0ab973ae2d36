/*
 * Sends an asynchronous request to initialize security for one home and expects a Boolean result.
 * initializeSecurityHome puts the gid into the API parameters and hands a new InitResultListener
 * to asyncRequest. The listener does nothing on success, and on failure it only builds a local
 * message from the response's error text.
 */
package com.tuya.smart.common.light

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.android.network.http.BusinessResponse

/**
 * 安防中心初始化
 */
class SecurityHomeInitBusiness :
    Business() {
    companion object {
        private const val API_HOME_INITIALIZE = "tuya.m.security.home.initialize"
        private const val VERSION = "1.0"
    }

    /**
     * gid identifies the home. Each call creates its own listener, so calls share no listener
     * state.
     */
    fun initializeSecurityHome(gid: Long) {
        val apiParams: TuyaApiParams =
            ApiParams(API_HOME_INITIALIZE, VERSION)
        apiParams.setGid(gid)
        asyncRequest(apiParams, Boolean::class.java, InitResultListener())
    }

    class InitResultListener : Business.ResultListener<Boolean?> {
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            result: Boolean?,
            api: String?
        ) {
        }

        override fun onFailure(
            bizResponse: BusinessResponse?,
            result: Boolean?,
            api: String?
        ) {
            // bizResponse may be null, in which case the message ends with the text null.
            val errorMsg = "HomeArmedInitBusiness initializeSecurityHome onFailure : " +
                    bizResponse?.errorMsg
        }
    }
}
