/*
 * Codes 1 to 4 for the result of an OTA check; to() returns the constant with a matching type and
 * null for anything else, such as 0 or 5.
 */
package com.tuya.smart.panel.ota.enums;

public enum OTACheckStatusEnum {
    NO_NEW_VERSION(1),
    READY(2),
    UPDATING(3),
    NEW_VERSION_DIALOG(4),
    ;

    public int type;

    OTACheckStatusEnum(int type) {
        this.type = type;
    }

    public static OTACheckStatusEnum to(int type) {
        for (OTACheckStatusEnum enumType : OTACheckStatusEnum.values()) {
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
