/*
 * Bridges the SDK's DpAbnormalBean list callback to a suspended coroutine for
 * ArmedService.getDpAbnormalList, wrapping either outcome in a Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Use one instance per request, because resuming its continuation a second time throws
 * IllegalStateException.
 */
class DpAbnormalListCallback(private val continuation: Continuation<Resource<ArrayList<DpAbnormalBean>>>) :
    ITuyaResultCallback<ArrayList<DpAbnormalBean>> {
    override fun onSuccess(beanList: ArrayList<DpAbnormalBean>?) {
        continuation.resume(Resource.success(beanList))
    }

    override fun onError(code: String?, message: String?) {
        continuation.resume(Resource.error(code, message))
    }
}
