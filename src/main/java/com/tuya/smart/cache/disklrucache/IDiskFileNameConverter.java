// Turns a cache key into the name of the files that hold its values on disk (DiskCacheStore uses the key's MD5).
package com.tuya.smart.cache.disklrucache;

public interface IDiskFileNameConverter {
    String convert(String key);
}
