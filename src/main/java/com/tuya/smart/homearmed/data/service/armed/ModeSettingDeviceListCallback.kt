/*
 * Bridges the SDK's mode-setting device list callback to a suspended coroutine for
 * ArmedService.getModeSettingDevices, wrapping the list or the error in a Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ModeSettingDeviceListCallback(private val continuation: Continuation<Resource<ArrayList<ModeSettingDeviceBean>>>) :
    ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> {
    override fun onSuccess(beanList: ArrayList<ModeSettingDeviceBean>?) {
        continuation.resume(Resource.success(beanList))
    }

    override fun onError(code: String?, message: String?) {
        // Failure never throws here; code and message travel inside the Resource.
        continuation.resume(Resource.error(code, message))
    }
}
