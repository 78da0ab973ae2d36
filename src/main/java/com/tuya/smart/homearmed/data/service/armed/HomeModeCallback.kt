/*
 * Bridges the SDK's home-mode callback to a suspended coroutine for ArmedService.getHomeMode,
 * wrapping the HomeModeGetBean or the error in a Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class HomeModeCallback(private val continuation: Continuation<Resource<HomeModeGetBean>>) :
    ITuyaResultCallback<HomeModeGetBean> {
    override fun onSuccess(bean: HomeModeGetBean?) {
        // A null bean still counts as success.
        continuation.resume(Resource.success(bean))
    }

    override fun onError(code: String?, message: String?) {
        continuation.resume(Resource.error(code, message))
    }
}
