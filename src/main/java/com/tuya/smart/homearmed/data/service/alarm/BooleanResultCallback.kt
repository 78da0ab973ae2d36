/*
 * Resumes a waiting coroutine with the Boolean outcome of an SDK call, wrapping errors in a
 * Resource instead of throwing.
 */
package com.tuya.smart.homearmed.data.service.alarm

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResultCallback(val continuation: Continuation<Resource<Boolean>>): ITuyaResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        continuation.resume(Resource.success(result))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // The error code and message are forwarded as given, and either may be null.
        continuation.resume(Resource.error(errorCode, errorMessage))
    }

}
