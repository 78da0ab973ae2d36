/*
 * Base for device-activation use cases that keeps limit beans and devices in two maps, so each key
 * counts once, and builds error beans. addLimitBean and addDevice return true only when the key is
 * new. clearCache empties both maps, after which the same keys are accepted again.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.contract.IDeviceActiveUseCase
import com.tuya.smart.sdk.bean.DeviceBean

abstract class DeviceActiveUseCaseBase : IDeviceActiveUseCase {

    protected var limitBeans: HashMap<String, TyDeviceActiveLimitBean> = HashMap()

    protected var deviceBeans: HashMap<String, DeviceBean> = HashMap()

    fun clearCache() {
        limitBeans.clear()
        deviceBeans.clear()
    }

    protected fun addLimitBean(limitBean: TyDeviceActiveLimitBean): Boolean {
        var key = limitBean.uuid
        // Falls back to id when uuid is null or empty; a bean with neither is rejected and not
        // stored.
        if (TextUtils.isEmpty(key)) {
            key = limitBean.id
        }
        if (TextUtils.isEmpty(key)) {
            return false
        }
        // The first bean under a key wins; later ones with the same key are dropped.
        if (limitBeans.containsKey(key)) {
            return false
        }
        limitBeans[key] = limitBean
        return true
    }

    /**
     * id defaults to null and canRetry to false when the caller omits them.
     */
    protected fun createErrorBean(
        errorCode: String,
        errorMsg: String,
        mode: TyDeviceActiveModeEnum,
        id: String? = null,
        canRetry: Boolean = false
    ): TyDeviceActiveErrorBean {
        val bean = TyDeviceActiveErrorBean()
        bean.errCode = errorCode
        bean.errMsg = errorMsg
        bean.mode = mode
        bean.id = id
        bean.canRetry = canRetry
        return bean
    }

    protected fun addDevice(deviceBean: DeviceBean): Boolean {
        // Keyed by devId; a repeat keeps the device that was stored first.
        if (deviceBeans.containsKey(deviceBean.devId)) {
            return false
        }
        deviceBeans[deviceBean.devId] = deviceBean
        return true
    }


}
