package com.tuya.smart.common.light;

// The web resource cache that ResourceDownloader asks before fetching a resource over the network.

import java.util.Map;

public interface ResourceCache {
    boolean contains(ResourceType type, String url);

    /** The cached response of the url, or null; the flags and mode say how the lookup may revalidate. */
    CachedResponse get(ResourceType type, String url, Map<String, String> headers, boolean checkExpiry,
                       boolean allowStale, int mode);
}
