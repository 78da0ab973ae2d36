/*
 * Holds WebResourceLoader entries in one shared LRU memory cache keyed by string. Its capacity is
 * a tenth of the maximum heap, and each entry is weighted by its content length in kilobytes. put
 * marks each entry's stream and getEntry rewinds it, so a cached entry can be read again from the
 * start. If the cache was not created, every operation does nothing or returns null.
 */
package com.tuya.smart.common.light;

import android.os.Build;
import android.util.LruCache;

import java.io.IOException;

public class ImageMemoryCache {
    public static ImageMemoryCache instance;
    public LruCache<String, WebResourceLoader> cache;

    public static synchronized ImageMemoryCache getInstance() {
        if (instance == null) {
            instance = new ImageMemoryCache();
        }
        return instance;
    }

    public ImageMemoryCache() {
        // The budget is a tenth of the heap, counted in KB: a 256 MB heap gives 268435456 / 10 =
        // 26843545 bytes, which is a capacity of 26214 KB.
        long max = Runtime.getRuntime().maxMemory() / 10;
        // On SDK levels of 11 or lower the cache stays null, and isAvailable then turns every call
        // into a no-op.
        if (Build.VERSION.SDK_INT > 11) {
            cache = new LruCache<String, WebResourceLoader>((int) (max / 1024)) {
                @Override
                public int sizeOf(String key, WebResourceLoader entry) {
                    // Each entry's weight is in whole KB to match the capacity unit, so 512000
                    // bytes counts 500 and anything under 1024 bytes counts 0.
                    return (int) entry.contentLength / 1024;
                }
            };
        }
    }

    public boolean isAvailable() {
        return cache != null;
    }

    public void clear() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    public void put(String key, WebResourceLoader entry) {
        if (isAvailable() && key != null && entry != null) {
            // Mark the stream so it can be rewound on every cache hit.
            entry.inputStream.mark(Integer.MAX_VALUE);
            cache.put(key, entry);
            if (Logger6.isEnabled()) {
                Logger6.logVerbose("MemoryCache", "put cache, " + key + " size:" + entry.contentLength + " total:" + cache.size());
            }
        }
    }

    public WebResourceLoader getEntry(String key) {
        if (!isAvailable() || key == null) {
            return null;
        }
        WebResourceLoader entry = cache.get(key);
        if (entry != null) {
            if (Logger6.isEnabled()) {
                Logger6.logVerbose("MemoryCache", "get from cache, " + key + " size:" + entry.contentLength + " total:" + cache.size());
            }
            try {
                // This rewinds the stream to the mark set in put. The same object is returned to
                // every caller, so all readers share one stream position. A failed reset is only
                // printed, and the entry is still returned.
                entry.inputStream.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return entry;
        }
        return null;
    }

    public void remove(String key) {
        if (isAvailable() && key != null) {
            cache.remove(key);
            if (Logger6.isEnabled()) {
                Logger6.logVerbose("MemoryCache", "remove cache, " + key);
            }
        }
    }
}
