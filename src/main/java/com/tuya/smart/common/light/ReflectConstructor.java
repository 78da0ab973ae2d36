/*
 * Creates an instance of a class that a ReflectHelper resolves at call time, using the constructor
 * that matches the parameter types fixed at construction. Failures are logged and reported through
 * the result's success flag instead of thrown.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Constructor;

public class ReflectConstructor {

    public final Class<?>[] paramTypes;
    public final ReflectHelper classProvider;

    public ReflectConstructor(ReflectHelper classProvider, Class<?>... paramTypes) {
        this.classProvider = classProvider;
        this.paramTypes = paramTypes;
    }

    @SuppressWarnings("unchecked")
    public <T> ReflectResult<T> newInstance(Object... params) {
        ReflectResult<T> result = new ReflectResult<T>();
        try {
            Class<?> clazz = classProvider.resolveClass();
            Constructor<?> constructor = clazz.getDeclaredConstructor(paramTypes);
            // getDeclaredConstructor also finds non-public constructors, so access is opened
            // before calling them.
            constructor.setAccessible(true);
            result.value = (T) constructor.newInstance(params);
            result.success = true;
        } catch (Exception e) {
            // The success flag is left unset.
            DebugLogger.e("ReflectConstructor", "newInstance", e);
        }
        return result;
    }
}
