package com.tuya.smart.android.device.enums;

/** Data point value types, as written in a schema ("type" of SchemaBean). */
public enum DataTypeEnum {
    BOOL("bool"),
    VALUE("value"),
    STRING("string"),
    ENUM("enum"),
    BITMAP("bitmap"),
    RAW("raw");

    private final String type;

    DataTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
