/*
 * Shared cache of AnimationComposition objects keyed by string, holding at most 20 and evicting
 * the least recently used. A null key is ignored on both read and write.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LruStringCache {
    public static final LruStringCache INSTANCE = new LruStringCache();

    public static LruStringCache getInstance() {
        return INSTANCE;
    }

    /**
     * The limit of 20 counts entries, because LruCache's default size per entry is 1.
     */
    public final LruCache<String, AnimationComposition> cache = new LruCache<>(20);

    /**
     * Public for tests; other code shares INSTANCE.
     */
    @VisibleForTesting
    public LruStringCache() {
    }

    @Nullable
    public AnimationComposition get(@Nullable String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        return this.cache.get(cacheKey);
    }

    public void put(@Nullable String cacheKey, AnimationComposition composition) {
        if (cacheKey == null) {
            return;
        }
        this.cache.put(cacheKey, composition);
    }
}
