package com.tuya.smart.interior.enums;

/** Kind of object in a light relation request (bizType / parentType). */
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
