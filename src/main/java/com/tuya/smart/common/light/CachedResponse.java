package com.tuya.smart.common.light;

// A response held by the web resource cache: its body.

public interface CachedResponse {
    byte[] getContent();
}
