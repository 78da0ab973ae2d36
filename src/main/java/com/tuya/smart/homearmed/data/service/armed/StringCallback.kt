/*
 * Bridges the SDK's string result callback to a suspended coroutine for ArmedService.getArmedText,
 * which obtains the string from switchHomeMode and wraps the outcome in a Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StringCallback(private val continuation: Continuation<Resource<String>>) :
    ITuyaResultCallback<String> {
    override fun onSuccess(bean: String?) {
        continuation.resume(Resource.success(bean))
    }

    override fun onError(code: String?, message: String?) {
        continuation.resume(Resource.error(code, message))
    }
}
