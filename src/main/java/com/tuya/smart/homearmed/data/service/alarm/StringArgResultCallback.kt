/*
 * Resumes a coroutine with the Boolean result of an SDK request, mapping an error code and message
 * to an error Resource rather than an exception.
 */
package com.tuya.smart.homearmed.data.service.alarm

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StringArgResultCallback(val continuation: Continuation<Resource<Boolean>>): ITuyaResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        continuation.resume(Resource.success(result))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resume(Resource.error(errorCode, errorMessage))
    }

}
