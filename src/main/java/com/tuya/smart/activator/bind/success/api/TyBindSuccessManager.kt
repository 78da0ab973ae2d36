/*
 * Singleton that implements the bind-success service interface by passing each call unchanged to a
 * TyBindSuccessService. That service is looked up from ServiceLocator by its class name on first
 * use and then cached, so every later call reaches the same instance.
 */
package com.tuya.smart.activator.bind.success.api

import android.app.Activity
import android.content.Context

import com.tuya.smart.activator.bind.success.api.interfaces.IBindSuccessService
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.common.light.ServiceLocator
import com.tuya.smart.sdk.bean.DeviceBean

internal object TyBindSuccessManager : IBindSuccessService {

    private val serviceLazy = lazy {
        // If the locator returns null or an object of another type, this cast throws on first
        // access.
        ServiceLocator.getInstance().getService(TyBindSuccessService::class.java.name) as TyBindSuccessService
    }

    override fun setQueue(queue: Boolean) {
        service.setQueue(queue)
    }

    override fun setBindResult(devices: List<DeviceBean>, errors: List<TyDeviceActiveLimitBean>) {
        service.setBindResult(devices, errors)
    }

    override fun startBindSuccess(context: Context) {
        service.startBindSuccess(context)
    }

    override fun startBindSuccess(
        activity: Activity,
        gwId: Int,
        category: Boolean,
        isSubDeviceBind: Boolean
    ) {
        service.startBindSuccess(activity, gwId, category, isSubDeviceBind)
    }

    override fun setResultListener(listener: IResultListener) {
        service.setResultListener(listener)
    }

    /**
     * Reading this triggers the one-time lookup, and it returns the cached instance after that.
     */
    val service: TyBindSuccessService
        get() = serviceLazy.value
}
