/*
 * Hands the alarm message list from the SDK back to a suspended coroutine, wrapped as a success or
 * error Resource.
 */
package com.tuya.smart.homearmed.data.service.alarm

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MessagesCallback(val continuation: Continuation<Resource<ArrayList<AlarmMessageBean>>>): ITuyaResultCallback<ArrayList<AlarmMessageBean>> {
    override fun onSuccess(result: ArrayList<AlarmMessageBean>?) {
        // The list may be null; it is wrapped as is, so consumers must handle a null success
        // payload.
        continuation.resume(Resource.success(result))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resume(Resource.error(errorCode, errorMessage))
    }

}
