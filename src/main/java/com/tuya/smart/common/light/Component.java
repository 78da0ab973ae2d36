// A value held together with the class it is used as (ModelBeanFactory wraps a ModelBean in one).
package com.tuya.smart.common.light;

public final class Component<T> {
    public final T value;
    public final Class<T> type;

    private Component(T value, Class<T> type) {
        this.value = value;
        this.type = type;
    }

    public static <T> Component<T> wrap(T value, Class<T> type) {
        return new Component<>(value, type);
    }
}
