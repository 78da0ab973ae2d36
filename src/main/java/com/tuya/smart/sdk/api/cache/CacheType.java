package com.tuya.smart.sdk.api.cache;

/** Marks an int that names a kind of cached entry in ISmartCacheManager. */
public @interface CacheType {
}
