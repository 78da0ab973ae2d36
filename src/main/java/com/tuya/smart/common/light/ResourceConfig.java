/*
 * Holds the settings for dynamic resource loading: an enabled flag, an interceptor, a loader, a
 * config provider and a resource service. The nested Builder collects these through chained
 * setters, and build copies each one into a new ResourceConfig through private setters. The
 * Builder's enabled field starts true and has no setter, so a built config is enabled unless that
 * public field is assigned directly. All fields are public on both classes and can still be
 * changed after build.
 */
package com.tuya.smart.common.light;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;
import com.tuya.smart.dynamic.resource.DynamicResource;

public class ResourceConfig {

    public boolean enabled;
    public DynamicResource.IDynamicInterceptor interceptor;
    public LightConfigProvider configProvider;
    public DynamicResource.ResourceLoader loader;
    public AbsTuyaResourceService resourceService;

    public AbsTuyaResourceService getResourceService() {
        return resourceService;
    }

    public DynamicResource.IDynamicInterceptor getInterceptor() {
        return interceptor;
    }

    public DynamicResource.ResourceLoader getLoader() {
        return loader;
    }

    /**
     * A config made with this constructor has enabled false and every other field null, unlike one
     * made by the Builder.
     */
    public ResourceConfig() {
    }

    public static class Builder {
        /**
         * No chained setter changes this, so build passes true unless the field is written
         * directly.
         */
        public boolean enabled = true;
        public DynamicResource.IDynamicInterceptor interceptor;
        public LightConfigProvider configProvider;
        public DynamicResource.ResourceLoader loader;
        public AbsTuyaResourceService resourceService;

        public Builder() {

        }

        public Builder setLoader (DynamicResource.ResourceLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setInterceptor (DynamicResource.IDynamicInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setConfigProvider (LightConfigProvider configProvider) {
            this.configProvider = configProvider;
            return this;
        }

        public Builder setResourceService (AbsTuyaResourceService resourceService) {
            this.resourceService = resourceService;
            return this;
        }

        /**
         * Each call returns a new config that holds the same object references as the builder, so
         * the builder can be reused for further configs.
         */
        public ResourceConfig build () {
            ResourceConfig config = new ResourceConfig();
            config.setEnabled (this.enabled);
            config.setLoader (this.loader);
            config.setInterceptor (this.interceptor);
            config.setConfigProvider (this.configProvider);
            config.setResourceService (this.resourceService);
            return config;
        }
    }

    /**
     * These private setters are called only by build, which ignores the values they return.
     */
    private boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this.enabled;
    }

    private DynamicResource.ResourceLoader setLoader(DynamicResource.ResourceLoader loader) {
        this.loader = loader;
        return this.loader;
    }

    private DynamicResource.IDynamicInterceptor setInterceptor(DynamicResource.IDynamicInterceptor interceptor) {
        this.interceptor = interceptor;
        return this.interceptor;
    }

    private LightConfigProvider setConfigProvider(LightConfigProvider configProvider) {
        this.configProvider = configProvider;
        return this.configProvider;
    }

    private AbsTuyaResourceService setResourceService (AbsTuyaResourceService resourceService) {
        this.resourceService = resourceService;
        return this.resourceService;
    }

    public LightConfigProvider getConfigProvider () {
        return configProvider;
    }
}
