/*
 * Holds one mutable string value with a getter.
 */
package com.tuya.smart.common.light;

public class NameHolder {
    public String value;

    public NameHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
