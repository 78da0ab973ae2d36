/*
 * Holds one Class reference in a public field, read back through getClazz.
 */
package com.tuya.smart.common.light;

public class ClassHolder {

    public Class<?> clazz;

    public Class<?> getClazz() {
        return clazz;
    }
}
