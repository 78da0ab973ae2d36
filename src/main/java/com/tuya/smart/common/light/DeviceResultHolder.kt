/*
 * Process-wide holder that relays device activation results to listeners. dispatchDevices caches
 * the latest success and failure lists and pushes them to the device listener. setDeviceListener
 * replays any cached lists, so a listener set after dispatch still gets them. Failed device ids go
 * separately to the result listener.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.bind.success.interfaces.IDeviceResultListener
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceResultHolder {

    private var deviceListener: IDeviceResultListener? = null

    private var deviceList: List<DeviceBean>? = null
    private var failureList: List<TyDeviceActiveLimitBean>? = null

    private var ready: Boolean = true

    fun isReady(): Boolean {
        return ready
    }

    @JvmStatic
    fun reset() {
        // This clears the result listener, the cached lists and the ready flag, but leaves the
        // device listener set.
        resultListener = null
        deviceList = null
        failureList = null
        ready = true
    }

    @JvmStatic
    fun dispatchDevices(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        // The copies keep the cache unaffected by later changes to the caller's lists.
        val dl: MutableList<DeviceBean> = ArrayList()
        dl.addAll(deviceList)
        val fl: MutableList<TyDeviceActiveLimitBean> = ArrayList()
        fl.addAll(failureList)

        this.deviceList = dl
        this.failureList = fl

        deviceListener?.onDeviceResult(dl, fl)
    }

    @JvmStatic
    fun setDeviceListener(listener: IDeviceResultListener?) {
        deviceListener = listener

        // Replay happens only once both lists have been dispatched, and a null listener makes it a
        // no-op.
        if (deviceList != null && failureList != null) {
            deviceListener?.onDeviceResult(deviceList!!, failureList!!)
        }
    }

    private var resultListener: IResultListener? = null

    @JvmStatic
    fun setResultListener(listener: IResultListener?) {
        resultListener = listener
    }

    /**
     * Notify failed devices result.
     */
    @JvmStatic
    fun notifyFailDevices(flag: Boolean, failDevs: List<String>) {
        resultListener?.onResult(flag, failDevs)
    }

    @JvmStatic
    fun setReady(ready: Boolean) {
        this.ready = ready
    }
}
