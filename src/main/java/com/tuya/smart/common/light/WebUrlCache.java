/*
 * Decides which WebView URLs may be cached and answers intercepted requests, using rules that map
 * URL patterns to PatternRange values. The first call to getCacheRules reads the rules from
 * preferences. updateConfig downloads fresh rules from configUrl; when they parse to a non-empty
 * map, it stores the JSON and a timestamp in preferences and swaps the new rules in. shouldCache
 * checks URLs against the rules, and interceptRequest builds responses from WebResourceLoader. The
 * cache on/off state is handled by CacheSwitch and CacheStateHelper.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.syteno.stencil.component.webview.cache.URLCacheInterface;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class WebUrlCache implements URLCacheInterface {

    public String tag = WebUrlCache.class.getSimpleName();

    /**
     * Cache switch, by default, is it on?
     */
    public boolean cacheEnabled = true;

    /**
     * whether the data is downloading
     */
    public boolean downloading = false;

    /**
     * cache rule
     */
    public Map<String, PatternRange> cacheRules;

    /**
     * Download configuration URL
     */
    public String configUrl;

    public String cacheName = "URLCacheDefault";

    public WebUrlCache(Context context, String crowId, int mode) {
        String key = "2";
        // If this read yields an empty string, updateConfig never downloads.
        configUrl = AssetConfigReader.readAsset("cacheRule.json", key);
        cacheEnabled = AppDirProvider.isCacheEnabled();
        DeviceReporter.initialize(context, crowId, mode);
    }

    @Override
    public boolean isCacheSwitchEnabled() {
        // Returns the global CacheSwitch flag, not this instance's cacheEnabled field.
        return CacheSwitch.enabled;
    }

    public String getDataStoreKey() {
        // Returns the rules JSON that updateConfig stores under cacheName with the class name plus
        // "wv-data" as key; despite its name, this returns the data itself.
        return PrefsStore.getString(cacheName, getClassName() + "wv-data");
    }

    public final String getClassName() {
        return WebUrlCache.class.getName();
    }

    @Override
    public Map<String, PatternRange> getCacheRules() {
        // Parsed once and kept; if parsing yields null, the next call reads and parses again.
        if (cacheRules == null) {
            // Read rule
            String cacheData = getDataStoreKey();
            cacheRules = UrlCacheRuleParser.parseUrlCacheRules(cacheData);
        }
        return cacheRules;
    }

    @Override
    public boolean shouldCache(String url) {
        if (getCacheRules() != null) {
            PatternRange range = UrlCacheRuleParser.matchRule(url, getCacheRules());
            // While cacheEnabled is true, image URLs are refused even if a rule matches; otherwise
            // a URL may be cached exactly when some rule matches it.
            if (cacheEnabled && MimeTypeUtil.isImage(url)) {
                return false;
            } else {
                return (range != null);
            }
        } else {
            return false;
        }
    }

    @Override
    public void updateConfig() {
        if (TextUtils.isEmpty(configUrl)) {
            return;
        }
        // The flag keeps a second download from starting while one is in flight.
        if (!downloading) {
            downloading = true;
            HttpDownloader.getInstance().download(configUrl, new DownloadCallback<DownloadResponse>() {
                @Override
                public void onResponse(DownloadResponse response, int errorCode) {
                    if (response == null || response.getData() == null) {
                        downloading = false;
                        return;
                    }

                    try {
                        String json = new String(response.getData(), "utf-8");
                        Logger6.logVerbose(getTag(WebUrlCache.this), "callback: Download config successfully.\nclass = "
                                + this.getClass().getName() + "\ncontent=" + json);

                        JsonResponse jsonResponse = new JsonResponse();
                        jsonResponse.parseJson(json);
                        // Rules are replaced only when the response reports success and parses to
                        // a non-empty map; otherwise the stored rules stay as they were.
                        if (jsonResponse.success) {
                            Map<String, PatternRange> rules = UrlCacheRuleParser.parseUrlCacheRules(json);
                            if (rules != null && !rules.isEmpty()) {
                                // The data key matches the one getDataStoreKey reads, so the next
                                // lazy load picks up this JSON.
                                PrefsStore.putLong(getCacheName(WebUrlCache.this), getClassNamePrefix(WebUrlCache.this) + "wv-time",
                                        System.currentTimeMillis());
                                PrefsStore.putString(getCacheName(WebUrlCache.this), getClassNamePrefix(WebUrlCache.this) + "wv-data", json);
                                setCacheRules(WebUrlCache.this, rules);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger6.logInfo(getTag(WebUrlCache.this), "config encoding error. " + e.getMessage());
                    } finally {
                        // Cleared in finally, so an encoding error does not block later updates.
                        downloading = false;
                    }
                }
            });
        }
    }

    public static String getTag(WebUrlCache cache) {
        return cache.tag;
    }

    public static String getClassNamePrefix(WebUrlCache cache) {
        return cache.getClassName();
    }

    public static String getCacheName(WebUrlCache cache) {
        return cache.cacheName;
    }

    public static Map setCacheRules(WebUrlCache cache, Map map) {
        cache.cacheRules = map;
        return map;
    }

    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse interceptRequest(WebView view, String url, String data) {
        WebResourceLoader info = WebResourceLoader.load(view, url, data);
        // Returning null lets the WebView load the resource itself.
        if (info != null) {
            Logger6.logVerbose(tag, "debuginfo WebResourceResponse url ： " + url +
                    " mimetype: " + info.mimeType + "  info.encoding:" + info.encoding);
            return new WebResourceResponse(info.mimeType, info.encoding, info.data);
        }
        return null;
    }

    @Override
    public boolean updateCacheState(boolean enable) {
        return CacheStateHelper.updateState(enable, cacheName, getClassName());
    }
}
