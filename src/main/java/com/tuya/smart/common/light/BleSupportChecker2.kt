/*
 * Decides whether Bluetooth device support is on by reading two TangramConfig flags, one for mesh
 * and one for single-device BLE, each with the same-named app boolean resource as second argument.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.sdk.TuyaSdk

object BleSupportChecker2 {

    fun isBleSupported(): Boolean {
        val isBleMeshSupported = TangramConfig.getBooleanConfig(
            "is_need_blemesh_support"
            , TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
        )
        val isSingleBleSupported = TangramConfig.getBooleanConfig(
            "is_need_ble_support"

            , TuyaSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
        )
        // Either flag alone is enough.
        return isBleMeshSupported || isSingleBleSupported
    }
}
