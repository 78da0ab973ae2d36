package com.tuya.smart.activator.bluescan.api

enum class TyDeviceBlueActiveTypeEnum(val type : Int) {
    /**
     * type is the numeric code for each Bluetooth activation kind.
     */
    SINGLE_BLE(9), // 单模蓝牙
    BLE_WIFI(10), // 双模蓝牙
    MESH_GW(11), //mesh网关-> 零散设备
    MESH_SUB(12),// mesh子设备
    SIGMESH_SUB(13) // mesh子设备
}
