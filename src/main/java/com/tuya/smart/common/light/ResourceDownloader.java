/*
 * Runnable that downloads one URL with the given headers and hands the body and response headers
 * to a listener. run uses fetchOverSpdy when the resource cache reports the URL, and otherwise
 * fetches over HTTP; a cache miss inside fetchOverSpdy also falls back to HTTP. A status other
 * than 200 or 304 sets the wait lock's count to -1. The static LOCK serialises listener delivery
 * across all instances, and the listener is dropped after one delivery.
 */
package com.tuya.smart.common.light;

import com.syteno.stencil.component.webview.connect.HttpConnector;
import com.syteno.stencil.component.webview.connect.WebListenerEx;

import java.net.HttpURLConnection;
import java.util.Map;

public class ResourceDownloader implements Runnable {
    public WebListenerEx listener;
    public String url;
    public Map<String, String> headers;
    public WaitLock downloadCallback;
    public static String LOG_TAG = "ResDownloader";
    public static Object LOCK = new Object();

    public ResourceDownloader(
            String url,
            Map<String, String> headers,
            WebListenerEx listener,
            WaitLock downloadCallback,
            String protocol
    ) {
        this.listener = listener;
        this.url = url;
        this.headers = headers;
        this.downloadCallback = downloadCallback;
    }

    /**
     * The default values mean no response: code -1, with a null body and null headers.
     */
    public class HttpResult {
        public byte[] body = null;
        public int code = -1;
        public Map<String, String> responseHeaders = null;
        public boolean isHttp = true;
    }

    public final HttpResult fetchOverHttp(String url) {

        HttpResult httpResult = new HttpResult();
        HttpRequest request = new HttpRequest(url);
        request.setHeaders(headers);
        request.setFollowRedirects(true);
        DownloadResponse response = new HttpConnector().connect(request);
        if (response != null) {
            httpResult.responseHeaders = response.getResponseHeaders();
            // The requested URL, and later the status code, are written into the response's own
            // header map, so the listener sees them under "url" and "response-code".
            httpResult.responseHeaders.put("url", url);
            httpResult.code = response.getCode();
        }
        // Only 200 and 304 keep a body; any other code, including the default -1, takes the error
        // branch and leaves the body null.
        if (httpResult.code == HttpURLConnection.HTTP_OK || httpResult.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            httpResult.responseHeaders.put("response-code", httpResult.code + "");
            httpResult.body = response.getData();
        } else {
            if (downloadCallback != null) {
                downloadCallback.count = -1;
            }
            Logger.logVerbose(LOG_TAG, "http error url : " + url + "httpCode:" + httpResult.code + "\n Header:" + httpResult.responseHeaders);
        }
        return httpResult;
    }

    public final HttpResult fetchOverSpdy(String url) {
        HttpResult httpResult = new HttpResult();

        CachedResponse cachedResponse = ResourceCacheManager.getInstance().getCache().get(ResourceType.RESOURCE, url, headers, true, false, 1);
        if (cachedResponse != null) {
            // a cache hit hands the cached content to the listener
            httpResult.body = cachedResponse.getContent();
            // A cache hit returns with null response headers and code -1, so the listener receives
            // null headers.
            return httpResult;
        }
        return fetchOverHttp(url);
    }

    @Override
    public void run() {
        String type;

        long startTime = System.currentTimeMillis();
        HttpResult result = new HttpResult();
        if (ResourceCacheManager.getInstance().getCache() != null && ResourceCacheManager.getInstance().getCache().contains(ResourceType.RESOURCE, url)) {
            result = fetchOverSpdy(url);
        } else {
            result = fetchOverHttp(url);
        }

        long cost = System.currentTimeMillis() - startTime;

        // The static LOCK serialises listener callbacks from downloaders running on different
        // threads.
        synchronized (LOCK) {
            if (listener != null) {
                listener.onResourceLoaded(result.body, result.responseHeaders, 1, downloadCallback);
            }
        }
        // Cleared so that running this instance again does not deliver a second time.
        listener = null;

        type = result.isHttp ? "Http" : "Spdy";
        if (Logger.isEnabled()) {
            Logger.logVerbose(LOG_TAG, "NetWorkType: " + type + "   url ：" + url + "   cost time: " + cost);
        }
    }
}
