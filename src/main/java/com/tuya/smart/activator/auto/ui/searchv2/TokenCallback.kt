/*
 * Adapts a Kotlin lambda to IDataCallBack for token fetches: success passes the string to the
 * lambda, and errors are dropped.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import com.tuya.smart.activator.core.api.callback.IDataCallBack

class TokenCallback(private val callback: ((String) -> Unit)?) : IDataCallBack<String> {
    override fun onError(errorCode: String, errorMessage: String) {
    }

    override fun onSuccess(result: String) {
        callback?.invoke(result)
    }
}
