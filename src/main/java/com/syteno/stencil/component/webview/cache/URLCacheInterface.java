// Web resource cache: whether caching is on, which urls to cache (rules), config refresh and the
// cached response for a request.
package com.syteno.stencil.component.webview.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tuya.smart.common.light.PatternRange;

import java.util.Map;

public interface URLCacheInterface {
    boolean isCacheSwitchEnabled();

    Map<String, PatternRange> getCacheRules();

    boolean shouldCache(String url);

    void updateConfig();

    boolean updateCacheState(boolean enable);

    /** Cached response for the url, or null to load it from the network. */
    WebResourceResponse interceptRequest(WebView view, String url, String data);
}
