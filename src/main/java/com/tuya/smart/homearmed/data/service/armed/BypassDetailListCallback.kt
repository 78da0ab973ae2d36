/*
 * Bridges the SDK's bypass-detail list callback to a suspended coroutine, turning each outcome
 * into a Resource so ArmedService.getBypassDetails can return it directly.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BypassDetailListCallback(private val continuation: Continuation<Resource<ArrayList<BypassDetailBean>>>) :
    ITuyaResultCallback<ArrayList<BypassDetailBean>> {
    override fun onSuccess(beanList: ArrayList<BypassDetailBean>?) {
        // A null list is passed through as the success payload unchanged.
        continuation.resume(Resource.success(beanList))
    }

    override fun onError(code: String?, message: String?) {
        continuation.resume(Resource.error(code, message))
    }
}
