/*
 * Keeps a process-wide map from plugin interface to implementation, filled with ready instances or
 * with class names that are built by reflection on the first lookup. The static block adds class
 * names only, so nothing is built until it is asked for. service checks the instance map, then the
 * name map, and creates under the class lock, so two threads asking at once get one object. create
 * reuses a registered instance of the same class, which is how interfaces mapped to one class
 * share it. unregisterService clears both maps, while registering an instance leaves the name
 * entry in place.
 */
package com.tuya.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the SDK plugins (device, home, group, scene, BLE, ... implementations), looked up by
 * their interface. An implementation is registered as an instance, or by class name and then
 * created on first lookup (through its static getInstance() if it has one, else its no-argument
 * constructor). The project's own plugin implementations are registered by class name from the
 * start; interfaces served by the same class share one instance.
 */
public final class PluginManager {
    /**
     * Interface to ready instance; read without the lock, and written by registerService or by
     * service under the lock.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    /**
     * Interface to class name, consulted only when services has no entry for that interface.
     */
    private static final Map<Class<?>, String> lazyServices = new ConcurrentHashMap<>();

    static {
        // Both interfaces name the same class; the first lookup builds it, and a lookup for the
        // other finds it through create's scan.
        registerService(com.tuya.smart.interior.api.ITuyaDevicePlugin.class, "com.tuya.sdk.device.LightTuyaDevicePlugin");
        registerService(com.tuya.smart.interior.api.ILightTuyaDevicePlugin.class, "com.tuya.sdk.device.LightTuyaDevicePlugin");
        registerService(com.tuya.smart.interior.api.ITuyaGroupPlugin.class, "com.tuya.sdk.device.LightTuyaGroupPlugin");
        registerService(com.tuya.smart.interior.api.ILightTuyaGroupPlugin.class, "com.tuya.sdk.device.LightTuyaGroupPlugin");
        registerService(com.tuya.smart.interior.api.ITuyaHomePlugin.class, "com.tuya.sdk.home.LightTuyaHomePlugin");
        registerService(com.tuya.smart.interior.api.ILightTuyaHomePlugin.class, "com.tuya.sdk.home.LightTuyaHomePlugin");
        registerService(com.tuya.smart.interior.api.ILightTuyaScenePlugin.class, "com.tuya.sdk.scene.LightTuyaScenePlugin");
        registerService(com.tuya.smart.interior.api.ITuyaScenePlugin.class, "com.tuya.sdk.scene.TuyaScenePlugin");
        registerService(com.tuya.smart.interior.api.ITuyaUserPlugin.class, "com.tuya.sdk.user.TuyaUserPlugin");
        registerService(com.tuya.smart.interior.api.IUserCommonPlugin.class, "com.tuya.sdk.user.SyteNoUserCommonManager");
        registerService(com.tuya.smart.interior.api.IUserDomainPlugin.class, "com.tuya.sdk.user.SyteNoUserDomainManager");
        registerService(com.tuya.smart.interior.api.IUserRegionPlugin.class, "com.tuya.sdk.user.SyteNoUserRegionManager");
        registerService(com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin.class, "com.tuya.sdk.personal.TuyaPersonalCenterPlugin");
        registerService(com.tuya.smart.interior.api.ITuyaBlePlugin.class, "com.tuya.sdk.ble.TuyaBlePlugin");
        registerService(com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin.class, "com.tuya.sdk.config.TuyaDeviceActivatorPlugin");
        registerService(com.tuya.smart.interior.api.ITuyaBlueMeshPlugin.class, "com.tuya.sdk.bluemesh.LightTuyaBlueMeshPlugin");
        registerService(com.tuya.smart.interior.api.ILightTuyaBlueMeshPlugin.class, "com.tuya.sdk.bluemesh.LightTuyaBlueMeshPlugin");
        registerService(com.tuya.smart.interior.api.ITuyaGeoFencePlugin.class, "com.tuya.sdk.geofence.TuyaGeoFencePlugin");
        registerService(com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin.class, "com.tuya.sdk.geofence.TuyaGeoFencePlugin");
        registerService(com.tuya.smart.android.user.api.IBaseUser.class, "com.tuya.sdk.user.TuyaUser");
    }

    private PluginManager() {
    }

    /** An existing instance of the class, or a new one from getInstance() or the constructor. */
    private static Object create(String className) throws ReflectiveOperationException {
        // A linear scan over the registered instances, matched on the exact class name, so an
        // instance of a subclass is not reused.
        for (Object existing : services.values()) {
            if (existing.getClass().getName().equals(className)) {
                return existing;
            }
        }
        Class<?> type = Class.forName(className);
        try {
            // getMethod finds only public methods, inherited ones included; a getInstance that is
            // not static, or that returns null, falls through to the constructor.
            java.lang.reflect.Method getInstance = type.getMethod("getInstance");
            if (java.lang.reflect.Modifier.isStatic(getInstance.getModifiers())) {
                Object instance = getInstance.invoke(null);
                if (instance != null) {
                    return instance;
                }
            }
        } catch (NoSuchMethodException ignored) {
            // no factory method: use the constructor
        }
        // getDeclaredConstructor together with setAccessible also reaches a private no-argument
        // constructor; a class without one throws NoSuchMethodException, which service wraps.
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    public static <T> void registerService(Class<T> api, T impl) {
        // null removes the instance but not any class name, so the next lookup builds a fresh one
        // from the name.
        if (impl == null) {
            services.remove(api);
        } else {
            services.put(api, impl);
        }
    }

    public static void registerService(Class<?> api, String implClassName) {
        // Replaces an earlier name but not an instance already built for this interface, which
        // service keeps returning.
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
                // Read again under the lock: a thread that waited here finds the instance the
                // first thread stored and builds nothing.
                impl = services.get(api);
                if (impl == null) {
                    try {
                        impl = create(className);
                    } catch (ReflectiveOperationException e) {
                        // Reflection failures become an unchecked exception; null comes back only
                        // when nothing at all is registered.
                        throw new IllegalStateException("cannot create plugin " + className, e);
                    }
                    services.put(api, impl);
                }
            }
        }
        // cast throws ClassCastException if the registered class does not implement api.
        return api.cast(impl);
    }
}
