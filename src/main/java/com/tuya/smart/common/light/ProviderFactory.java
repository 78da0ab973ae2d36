/*
 * Firebase Provider that hands each get() call to ComponentHost.instantiate with the stored host
 * and spec. Nothing is cached here.
 */
package com.tuya.smart.common.light;

import com.google.firebase.inject.Provider;

/**
 * 委托 ComponentHost 去构造组件
 */
public final class ProviderFactory implements Provider {
    public final ComponentHost factory;

    public final ComponentSpec argument;

    public ProviderFactory(ComponentHost factory, ComponentSpec component) {
        this.factory = factory;
        this.argument = component;
    }

    public static Provider create(ComponentHost factory, ComponentSpec component) {
        return new ProviderFactory(factory, component);
    }

    @Override
    public Object get() {
        return ComponentHost.instantiate(factory, argument);
    }
}
