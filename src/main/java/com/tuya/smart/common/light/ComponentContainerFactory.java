/*
 * Stateless singleton Firebase ComponentFactory that hands each ComponentContainer to
 * ComponentCreator.create and returns what it builds; getInstance always returns the shared
 * INSTANCE.
 */
package com.tuya.smart.common.light;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentContainerFactory implements ComponentFactory {
    public static final ComponentContainerFactory INSTANCE = new ComponentContainerFactory();

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return ComponentCreator.create(componentContainer);
    }
}
