// What a reflective call gave back, and whether it succeeded.
package com.tuya.smart.common.light;

public class ReflectResult<T> {
    public T value;
    public boolean success;
}
