package com.tuya.smart.common.light;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The micro-service registry: maps a service name (the class name of an abstract Abs*Service) to
 * one instance. The app registers an instance or an implementation class name at start; a class
 * name is turned into an instance on first lookup by its no-argument constructor. Unknown names
 * give null.
 */
public class ServiceManager2 extends ServiceLocator {

    private static final String TAG = "ServiceManager";
    private static final ServiceManager2 INSTANCE = new ServiceManager2();

    private final Map<String, BaseFragment2> services = new ConcurrentHashMap<>();
    private final Map<String, String> implClassNames = new ConcurrentHashMap<>();

    public static ServiceManager2 getInstance() {
        return INSTANCE;
    }

    /** Registers a ready instance under a service name, replacing any earlier one. */
    public void registerService(String name, BaseFragment2 service) {
        if (name == null || service == null) {
            return;
        }
        services.put(name, service);
    }

    /**
     * Registers an implementation class, created by its no-argument constructor on first lookup. An instance
     * made under the earlier registration is destroyed (its listeners leave the SDK).
     */
    public void registerService(String name, String implClassName) {
        if (name == null || implClassName == null) {
            return;
        }
        implClassNames.put(name, implClassName);
        BaseFragment2 old = services.remove(name);
        if (old != null) {
            old.onDestroy();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseFragment2> T getService(String name) {
        return (T) resolve(name);
    }

    private BaseFragment2 resolve(String name) {
        if (name == null) {
            return null;
        }
        BaseFragment2 service = services.get(name);
        if (service != null) {
            return service;
        }
        String implName = implClassNames.get(name);
        if (implName == null) {
            Logger4.w(TAG, "service not registered: " + name);
            return null;
        }
        synchronized (this) {
            service = services.get(name);
            if (service != null) {
                return service;
            }
            try {
                Class<?> cls = PipeLineClassLoader.getInstance().loadClass(implName);
                Object created = cls.getDeclaredConstructor().newInstance();
                if (!(created instanceof BaseFragment2)) {
                    Logger4.e(TAG, "not a service: " + implName);
                    return null;
                }
                service = (BaseFragment2) created;
                services.put(name, service);
                return service;
            } catch (Throwable t) {
                Logger4.e(TAG, "create service failed: " + implName, t);
                return null;
            }
        }
    }
}
