package com.tuya.smart.jsbridge.base;

/**
 * Decides whether the web container handles a URL itself instead of loading it.
 */
public interface URLInterceptor {
    boolean intercept(String url);
}
