/*
 * Firebase component factory that returns one object built in advance. Each create call injects
 * the container into that same object through ComponentInjector and returns it. Every request
 * therefore gets the identical instance, injected again on each call.
 */
package com.tuya.smart.common.light;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentRegistrar2 implements ComponentFactory {
    public final Object component;

    public ComponentRegistrar2(Object component) {
        this.component = component;
    }

    public static ComponentFactory of(Object component) {
        return new ComponentRegistrar2(component);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        Object obj = this.component;
        ComponentInjector.inject(obj, componentContainer);
        return obj;
    }
}
