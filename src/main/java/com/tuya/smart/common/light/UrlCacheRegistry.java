/*
 * Holds process-wide static references to a URL cache, a URL security handler and a list of cache
 * process event handlers. Only the cache has a setter here; the handler and the list stay null
 * until assigned through their public fields.
 */
package com.tuya.smart.common.light;

import com.syteno.stencil.component.webview.cache.URLCacheInterface;
import com.syteno.stencil.component.webview.cache.URLCacheProcessEventHandler;
import com.syteno.stencil.component.webview.cache.URLSecurityHandler;

import java.util.ArrayList;

public class UrlCacheRegistry {
    public static ArrayList<URLCacheProcessEventHandler> processEventHandlers;
    public static URLCacheInterface cacheImpl;
    public static URLSecurityHandler securityHandler;

    public static void setCache(URLCacheInterface cache) {
        cacheImpl = cache;
    }

    public static URLSecurityHandler getSecurityHandler() {
        return securityHandler;
    }

    public static URLCacheInterface getCache() {
        return cacheImpl;
    }

    /**
     * Returns the stored list itself, so callers share and can modify it.
     */
    public static ArrayList<URLCacheProcessEventHandler> getProcessEventHandlers() {
        return processEventHandlers;
    }
}
