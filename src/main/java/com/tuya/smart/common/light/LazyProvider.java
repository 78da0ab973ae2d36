package com.tuya.smart.common.light;

import com.google.firebase.inject.Provider;

/**
 * Provider that asks the wrapped provider once, on the first get, and then returns that value.
 * Thread-safe; the wrapped provider is dropped after use.
 */
public class LazyProvider<T> implements Provider<T> {
    private static final Object UNSET = new Object();

    private volatile Object value = UNSET;
    private volatile Provider<T> provider;

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public LazyProvider(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = provider.get();
                    value = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public boolean isInitialized() {
        return value != UNSET;
    }
}
