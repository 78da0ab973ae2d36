/*
 * Singleton that looks up the resource service in the service registry by its class name and casts
 * the result. InstanceHolder creates the instance when that nested class is first initialized,
 * which the JVM does once and thread-safely. getResourceService queries the registry on every call
 * and keeps no reference.
 */
package com.tuya.smart.common.light;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;

/**
 * Provides access to the resource service.
 */
public class ResourceServiceProvider {

    public ResourceServiceProvider() {}

    public AbsTuyaResourceService getResourceService() {
        return (AbsTuyaResourceService)
                ServiceLocator3.getServiceRegistry().getService(AbsTuyaResourceService.class.getName());
    }

    public static final class InstanceHolder {
        public static final ResourceServiceProvider INSTANCE = new ResourceServiceProvider();

        public static ResourceServiceProvider getInstance() {
            return INSTANCE;
        }
    }

    public static ResourceServiceProvider getInstance() {
        return ResourceServiceProvider.InstanceHolder.getInstance();
    }

}
