/*
 * Wraps two SDK requests for the Wi-Fi choice screen: an activator token for the current home and
 * a router help link from the common services. Each request wraps the caller's optional lambdas in
 * a private callback that filters the SDK result before calling them. The home id is read lazily
 * on the first token request and then reused.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.common.light.DeviceActiveManager
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken

internal class WifiChooseModel {

    private val mHomeId by lazy {
        DeviceActiveManager.getInstance().homeId
    }

    fun requestToken(onSuccess: ((String) -> Unit)?, onFail: ((error: String?) -> Unit)?) {
        TuyaHomeSdk.getActivatorInstance()
            .getActivatorToken(mHomeId, TokenCallback(onSuccess, onFail))
    }

    fun requestRouterHelp(onSuccess: ((url: String) -> Unit)?) {
        TuyaHomeSdk.getUserInstance().getCommonServices(RouterHelpCallback(onSuccess))
    }

    private class TokenCallback(
        private val action: ((String) -> Unit)?,
        private val failAction: ((error: String?) -> Unit)?
    ) : ITuyaActivatorGetToken {

        override fun onSuccess(token: String?) {
            // A null or empty token calls neither lambda, so the caller gets no reply at all.
            if (!token.isNullOrEmpty()) {
                action?.invoke(token)
            }
        }
        override fun onFailure(code: String?, msg: String?) {
            failAction?.invoke(msg)
        }
    }

    private class RouterHelpCallback(
        private val action: ((String) -> Unit)?
    ) : ICommonConfigCallback {
        override fun onSuccess(configBean: CommonConfigBean?) {
            // A null bean is dropped without calling the action.
            if (configBean == null) {
                return
            }
            action?.invoke(configBean.router_help)
        }

        override fun onError(code: String, error: String) {
        }
    }

}
