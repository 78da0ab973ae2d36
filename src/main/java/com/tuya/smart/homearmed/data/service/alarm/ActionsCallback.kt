/*
 * Turns the SDK's callback for alarm actions into the result of a suspended coroutine, wrapping
 * either outcome in a Resource so the caller never sees an exception.
 */
package com.tuya.smart.homearmed.data.service.alarm

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ActionsCallback(val continuation: Continuation<Resource<ArrayList<AlarmActionBean>>>): ITuyaResultCallback<ArrayList<AlarmActionBean>> {
    override fun onSuccess(result: ArrayList<AlarmActionBean>?) {
        // A null list is passed through unchanged inside the success Resource.
        continuation.resume(Resource.success(result))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resume(Resource.error(errorCode, errorMessage))
    }

}
