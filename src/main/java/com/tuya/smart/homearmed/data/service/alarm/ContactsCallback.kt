/*
 * Turns the SDK's alarm contacts callback into a suspended coroutine's result; each outcome
 * becomes a Resource, so failures arrive as data rather than exceptions.
 */
package com.tuya.smart.homearmed.data.service.alarm

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContactsCallback(val continuation: Continuation<Resource<ArrayList<AlarmContactBean>>>): ITuyaResultCallback<ArrayList<AlarmContactBean>> {
    override fun onSuccess(result: ArrayList<AlarmContactBean>?) {
        continuation.resume(Resource.success(result))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // Only one of the two methods may resume this continuation; a second resume throws.
        continuation.resume(Resource.error(errorCode, errorMessage))
    }

}
