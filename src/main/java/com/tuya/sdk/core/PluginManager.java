package com.tuya.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the SDK plugins (device, home, group, scene, BLE, ... implementations), looked up by
 * their interface. An implementation is registered as an instance, or by class name and then
 * created (no-argument constructor) on first lookup.
 */
public final class PluginManager {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static final Map<Class<?>, String> lazyServices = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    public static <T> void registerService(Class<T> api, T impl) {
        if (impl == null) {
            services.remove(api);
        } else {
            services.put(api, impl);
        }
    }

    public static void registerService(Class<?> api, String implClassName) {
        lazyServices.put(api, implClassName);
    }

    public static void unregisterService(Class<?> api) {
        services.remove(api);
        lazyServices.remove(api);
    }

    /** The implementation registered for api, or null if there is none. */
    public static <T> T service(Class<T> api) {
        Object impl = services.get(api);
        if (impl == null) {
            String className = lazyServices.get(api);
            if (className == null) {
                return null;
            }
            synchronized (PluginManager.class) {
                impl = services.get(api);
                if (impl == null) {
                    try {
                        impl = Class.forName(className).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create plugin " + className, e);
                    }
                    services.put(api, impl);
                }
            }
        }
        return api.cast(impl);
    }
}
