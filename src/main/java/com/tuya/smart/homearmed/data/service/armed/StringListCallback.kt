/*
 * Bridges the SDK's string list callback to a suspended coroutine for
 * ArmedService.getArmedStringList, wrapping the list or the error in a Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StringListCallback(private val continuation: Continuation<Resource<ArrayList<String>>>) :
    ITuyaResultCallback<ArrayList<String>> {
    override fun onSuccess(beanList: ArrayList<String>?) {
        // A null list passes through as success unchanged.
        continuation.resume(Resource.success(beanList))
    }

    override fun onError(code: String?, message: String?) {
        continuation.resume(Resource.error(code, message))
    }
}
