package com.tuya.smart.common.light;

// Kinds of entries in the web resource cache (ResourceCacheManager); web page resources are RESOURCE.

public enum ResourceType {
    RESOURCE
}
