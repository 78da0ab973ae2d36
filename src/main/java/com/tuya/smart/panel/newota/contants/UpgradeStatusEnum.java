/*
 * Maps integer upgrade status codes to constants; to() scans values() and returns null for an
 * unknown code, so to(5) gives HAS_SEND_COMMAND_FOR_NB_DEVICE while to(3) gives null.
 */
package com.tuya.smart.panel.newota.contants;

public enum UpgradeStatusEnum {
    NO_UPGRADE(0),
    NEW_UPDATE(1),
    UPGRADING(2),
    HAS_SEND_COMMAND_FOR_NB_DEVICE(5),
    ;

    public int type;

    UpgradeStatusEnum(int type) {
        this.type = type;
    }

    public static UpgradeStatusEnum to(int type) {
        for (UpgradeStatusEnum enumType : UpgradeStatusEnum.values()) {
            if (enumType.type == type) {
                return enumType;
            }
        }
        return null;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
