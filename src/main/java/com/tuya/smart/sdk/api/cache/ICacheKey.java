package com.tuya.smart.sdk.api.cache;

/** Key of an entry in the typed caches (ICacheStore); implementations are plain beans compared by equals/hashCode. */
public interface ICacheKey {
}
