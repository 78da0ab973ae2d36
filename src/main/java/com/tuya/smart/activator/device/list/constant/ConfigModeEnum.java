/*
 * Maps numeric configuration-mode codes to enum constants; getFromType searches values() in order
 * and returns null for a code that no constant carries.
 */
package com.tuya.smart.activator.device.list.constant;

public enum ConfigModeEnum {

    EZ(1), AP(2), ZIGSUB(3), QC(4), NB(5), GPRS(6), BT(7), WN(8), SUB433(9), QRCODE(10), QC_NO_WIFI(11),
    BLE(100), BLE_WIFI(101), MESH_GW(102);

    private ConfigModeEnum(int type)
    {
        this.type = type;
    }
    public int type;

    public int getType() {
        return type;
    }

    public static ConfigModeEnum getFromType(int type) {
        for (ConfigModeEnum cme : values()) {
            if (cme.getType() == type) {
                return cme;
            }
        }
        return null;
    }
}
