/*
 * Holds an optional custom implementation beside a mandatory default. The constructor throws a
 * RuntimeException on a null default. get returns value whenever it is set and falls back to
 * defaultValue otherwise.
 */
package com.tuya.smart.common.light;

/**
 * Proxy 需要实现 默认值，否则不让使用
 */
public class ProxyHolder<T> {

    public ProxyHolder(T value) {
        if (value != null) {
            defaultValue = value;
        } else {
            throw new RuntimeException("proxy must be has a default implementation");
        }
    }

    public T value; //自定义的实现
    public T defaultValue; //默认的实现

    public T get() {
        if (null != value)
            return value;
        return defaultValue;
    }
}
