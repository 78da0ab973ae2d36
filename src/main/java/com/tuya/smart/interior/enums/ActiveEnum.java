package com.tuya.smart.interior.enums;

/** Activation state of a LAN gateway record (HgwBean.getActive()). */
public enum ActiveEnum {
    UNACTIVE(0),
    ACTIVING(1),
    ACTIVED(2);

    private final int type;

    ActiveEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
