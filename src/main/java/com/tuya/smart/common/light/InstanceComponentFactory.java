/*
 * Wraps an already-built object as a Firebase ComponentFactory, so every create call hands out
 * that same object. Before returning it, create passes the instance and the container to
 * Component.createInstance.
 */
package com.tuya.smart.common.light;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** A {@link ComponentFactory} which contains only a single instance. */
public final class InstanceComponentFactory implements ComponentFactory {

  public final Object instance;

  public InstanceComponentFactory(Object instance) {
    this.instance = instance;
  }

  public static ComponentFactory of(Object instance) {
    return new InstanceComponentFactory(instance);
  }

  @Override
  public Object create(ComponentContainer container) {
    Object instance = this.instance;
    Component.createInstance(instance, container);
    return instance;
  }
}
