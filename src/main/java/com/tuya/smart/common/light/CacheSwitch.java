// Global switch of the web URL cache, set from the "lock" value of the cache rule config.
package com.tuya.smart.common.light;

public class CacheSwitch {
    public static volatile boolean enabled = true;
}
