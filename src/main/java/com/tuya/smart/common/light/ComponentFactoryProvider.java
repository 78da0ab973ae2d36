/*
 * Stateless singleton ComponentFactory that passes each Firebase ComponentContainer straight to
 * ComponentInstanceCreator.create and returns the result unchanged.
 */
package com.tuya.smart.common.light;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * 通过ComponentInstanceCreator创建组件实例的ComponentFactory
 */
public final class ComponentFactoryProvider implements ComponentFactory {

    public static final ComponentFactoryProvider INSTANCE = new ComponentFactoryProvider();

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        // What gets built depends entirely on ComponentInstanceCreator.
        return ComponentInstanceCreator.create(container);
    }
}
