/*
 * Reads the current home ID and opens a device panel by looking up services in ServiceLocator3's
 * registry by class name.
 */
package com.tuya.smart.common.light

import android.app.Activity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 家庭与设备面板导航：家庭ID与打开设备面板
 */
object FamilyPanelNavigator {

    fun getFamilyId(): Long {
        val service =
            ServiceLocator3.getServiceRegistry().getService<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        // Falls back to 0 when the registry has no AbsFamilyService.
        return service?.getHomeId() ?: 0
    }

    fun openPanel(activity: Activity, deviceBean: DeviceBean) {
        // There is no fallback here: if the registry returns null, the cast throws.
        val panelCaller =
            ServiceLocator3.getServiceRegistry().getService<AbsPanelCallerService>(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
        panelCaller.goPanel(activity, deviceBean)
    }
}
