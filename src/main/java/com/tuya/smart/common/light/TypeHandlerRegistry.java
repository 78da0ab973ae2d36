/*
 * Indexes ClassHolders by their class. A null list leaves the map empty, and a later holder for
 * the same class replaces an earlier one.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TypeHandlerRegistry {

  public Map<Class<?>, ClassHolder> handlersByType = new HashMap<Class<?>, ClassHolder>();

  public TypeHandlerRegistry(List<ClassHolder> classHolders) {
    new HashMap<>();
    if (classHolders == null) {
      return;
    }
    for (ClassHolder classHolder : classHolders) {
      handlersByType.put(classHolder.getClazz(), classHolder);
    }
  }
}
