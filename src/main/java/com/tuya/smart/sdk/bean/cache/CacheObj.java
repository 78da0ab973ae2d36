package com.tuya.smart.sdk.bean.cache;

import com.tuya.smart.sdk.api.cache.ICacheKey;

/** A cached value with its key and the times after which it is old (maxAge) and unusable (maxStale). */
public class CacheObj<T> {

    public ICacheKey key;
    public T content;
    public long maxAgeTimestamp;
    public long maxStaleTimestamp;

    /** Takes the content and times of another entry, keeping this object. */
    public void copyFrom(CacheObj<T> other) {
        if (other == null) {
            return;
        }
        this.key = other.key;
        this.content = other.content;
        this.maxAgeTimestamp = other.maxAgeTimestamp;
        this.maxStaleTimestamp = other.maxStaleTimestamp;
    }

    /** Builds a CacheObj. */
    public static class Builder<T> {
        private final CacheObj<T> obj = new CacheObj<>();

        public Builder<T> withKey(ICacheKey key) {
            obj.key = key;
            return this;
        }

        public Builder<T> withContent(T content) {
            obj.content = content;
            return this;
        }

        public Builder<T> withMaxAgeTimestamp(long maxAgeTimestamp) {
            obj.maxAgeTimestamp = maxAgeTimestamp;
            return this;
        }

        public Builder<T> withMaxStaleTimestamp(long maxStaleTimestamp) {
            obj.maxStaleTimestamp = maxStaleTimestamp;
            return this;
        }

        public CacheObj<T> build() {
            return obj;
        }
    }
}
