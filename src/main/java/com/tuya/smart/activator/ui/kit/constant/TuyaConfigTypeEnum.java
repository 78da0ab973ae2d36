/*
 * Enumerates pairing modes, each holding a fixed integer code from 0 to 5 exposed by the public
 * field and getType.
 */
package com.tuya.smart.activator.ui.kit.constant;

import java.io.Serializable;

public enum TuyaConfigTypeEnum implements Serializable {
    EZ(0),
    AP(1),
    QC(2),
    GW(3), // 网关
    GW_CHILD(4), //网关子设备
    WN(5);
    public int type;

    TuyaConfigTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
