package com.tuya.smart.family.bean;

/**
 * Kind of an entry in a room list (DeviceInRoomBean.type): the numbers match
 * com.tuya.smart.interior.enums.BizParentTypeEnum, so lists built with either compare equal.
 */
public enum BizParentTypeEnum {
    DEVICE(1),
    GROUP(2),
    ROOM(3);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
