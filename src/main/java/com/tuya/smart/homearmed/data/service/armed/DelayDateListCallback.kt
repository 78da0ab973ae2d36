/*
 * Bridges the SDK's delay-date list callback to a suspended coroutine for
 * ArmedService.getDelayDates, wrapping either outcome in a Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DelayDateListCallback(private val continuation: Continuation<Resource<ArrayList<DelayDateBean>>>) :
    ITuyaResultCallback<ArrayList<DelayDateBean>> {
    override fun onSuccess(beanList: ArrayList<DelayDateBean>?) {
        continuation.resume(Resource.success(beanList))
    }

    override fun onError(code: String?, message: String?) {
        // The failure resumes the coroutine normally with an error Resource, so no exception
        // reaches the caller.
        continuation.resume(Resource.error(code, message))
    }
}
