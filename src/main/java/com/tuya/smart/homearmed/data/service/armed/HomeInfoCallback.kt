/*
 * Bridges the SDK's home-info callback to a suspended coroutine for ArmedService.getHomeInfo,
 * wrapping the bean or the error in a Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class HomeInfoCallback(private val continuation: Continuation<Resource<HomeInfoBean>>) :
    ITuyaResultCallback<HomeInfoBean> {
    override fun onSuccess(bean: HomeInfoBean?) {
        continuation.resume(Resource.success(bean))
    }

    override fun onError(code: String?, message: String?) {
        // Code and message may be null and are forwarded as received.
        continuation.resume(Resource.error(code, message))
    }
}
