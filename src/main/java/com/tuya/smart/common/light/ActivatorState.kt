/*
 * Process-wide activation state: plain mutable vars with no synchronization, so every caller
 * shares and may overwrite them. updateExtraParams builds, reports and stores tracking parameters,
 * and isBleMeshSupported combines two configurable support flags.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.sdk.TuyaSdk

object ActivatorState {
    /**
     * Static field holding the object itself, so Java callers can write ActivatorState.instance.
     */
    @JvmField val instance = ActivatorState
    var activating = false
    var bleEnabled: Boolean = false
    var uuid: String? = null

    var needRetry: Boolean = false
    var linkMode: Int = 0

    var categoryBean: CategoryLevelThirdBean? = null
    var deviceName: String? = null

    var wifiSsid: String? = null

    var extraParams: Map<String, Any>? = null

    fun updateExtraParams(bean: CategoryLevelThirdBean?, linkmode: Int) {
        // A null bean returns at once and leaves extraParams unchanged, even when linkmode is
        // non-zero.
        val category = bean ?: return
        val params: MutableMap<String, Any> = HashMap()
        if (!TextUtils.isEmpty(category.category)) {
            params["category"] = category.category
        }
        if (linkmode != 0) {
            params["linkmode"] = linkmode
        }

        // Only a non-empty map is tracked and stored. For example, an empty category with linkmode
        // 0 keeps the previous extraParams.
        if (!params.isEmpty()) {
            ActivatorTracker.track(params)
            extraParams = params
        }
    }

    // Stored config values take precedence; the resource flags are only the defaults.
    fun isBleMeshSupported(): Boolean {
        val context = TuyaSdk.getApplication()
        val bleMeshSupport = ActivatorConfig.getBoolean(
            "is_need_blemesh_support",
            context.resources.getBoolean(R.bool.is_need_blemesh_support)
        )
        val bleSupport = ActivatorConfig.getBoolean(
            "is_need_ble_support",
            TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
        )
        return bleMeshSupport || bleSupport
    }

    fun getActivatorTimeout(): Long {
        return DeviceActiveManager.getInstance().getHomeId()
    }
}
