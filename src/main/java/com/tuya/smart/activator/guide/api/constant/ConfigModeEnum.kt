/*
 * Maps integer mode codes to enum constants; getFromType scans values() in declaration order,
 * returns the first constant whose type matches, and returns null for any unknown code, such as
 * 12.
 */
package com.tuya.smart.activator.guide.api.constant

enum class ConfigModeEnum constructor(var type: Int) {
    EZ(1), AP(2), ZIGSUB(3), QC(4), NB(5), GPRS(6), BT(7), WN(8), SUB433(9), QRCODE(10), QC_NO_WIFI(
        11
    ),
    BLE(100), BLE_WIFI(101), MESH_GW(102);

    companion object {
        @JvmStatic
        fun getFromType(type: Int): ConfigModeEnum? {
            for (configModeEnum in values()) {
                if (configModeEnum.type == type) {
                    return configModeEnum
                }
            }
            return null
        }
    }
}
