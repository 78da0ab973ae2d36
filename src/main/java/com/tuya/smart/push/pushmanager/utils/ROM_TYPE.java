/*
 * Enumerates ROM kinds, each carrying a lowercase vendor prefix string that getPrefix returns;
 * OTHER uses "others".
 */
package com.tuya.smart.push.pushmanager.utils;

public enum ROM_TYPE {


    MIUI("xiaomi"),

    EMUI("huawei"),

    MEIZU("meizu"),

    OTHER("others");

    public String prefix;

    private ROM_TYPE(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return this.prefix;
    }
}
