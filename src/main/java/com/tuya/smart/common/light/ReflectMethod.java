// A method looked up by name and parameter types on the class a ReflectHelper names, called on its target
// (no target: a static method).
package com.tuya.smart.common.light;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Method;

public class ReflectMethod {
    public final ReflectHelper classProvider;
    public final String name;
    public final Class<?>[] paramTypes;

    public ReflectMethod(ReflectHelper classProvider, String name, Class<?>... paramTypes) {
        this.classProvider = classProvider;
        this.name = name;
        this.paramTypes = paramTypes;
    }

    @SuppressWarnings("unchecked")
    public <T> ReflectResult<T> invoke(Object... params) {
        ReflectResult<T> result = new ReflectResult<T>();
        try {
            Method method = classProvider.resolveClass().getDeclaredMethod(name, paramTypes);
            method.setAccessible(true);
            result.value = (T) method.invoke(classProvider.target, params);
            result.success = true;
        } catch (Exception e) {
            DebugLogger.e("ReflectMethod", "invoke " + name, e);
        }
        return result;
    }
}
