// Last network sequence number used per SIG mesh, kept so a new session continues above it.
package com.tuya.sdk.sigmesh.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaSigMeshCacheManager {
    private static final TuyaSigMeshCacheManager INSTANCE = new TuyaSigMeshCacheManager();
    private final Map<String, Integer> seqCache = new ConcurrentHashMap<>();

    public static TuyaSigMeshCacheManager getSigMeshInstance() {
        return INSTANCE;
    }

    public void setSigMeshSeqCache(int seq, String meshId) {
        if (meshId != null) seqCache.merge(meshId, seq, Math::max);
    }

    public int getSigMeshSeqCache(String meshId) {
        Integer v = meshId == null ? null : seqCache.get(meshId);
        return v == null ? 0 : v;
    }
}
