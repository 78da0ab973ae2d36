/*
 * Judges whether a cache entry is stale by comparing its timestamp plus validity against the
 * current time in whole seconds.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class CacheExpiryChecker {
    public static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1L);
    public CacheExpiryChecker() {
    }

    /**
     * An empty value is always expired; otherwise timestamp 1000 with validity 7200 at now 5000
     * compares 8200 < 8600, so the result is true.
     */
    public boolean isExpired(CacheEntry cacheEntry) {
        if (TextUtils.isEmpty(cacheEntry.getValue())) {
            return true;
        } else {
            // expires within the next hour
            return cacheEntry.getTimestamp() + cacheEntry.getValidity() < this.currentTimeSeconds() + ONE_HOUR_SECONDS;
        }
    }

    public long currentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }
}
