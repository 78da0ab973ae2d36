package com.tuya.smart.common.light;

// Holds the web resource cache; getCache() is null while no cache is set (nothing in the code sets one), so
// resources are fetched over HTTP.

public final class ResourceCacheManager {

    private static final ResourceCacheManager INSTANCE = new ResourceCacheManager();

    private volatile ResourceCache cache;

    public static ResourceCacheManager getInstance() {
        return INSTANCE;
    }

    public ResourceCache getCache() {
        return cache;
    }
}
