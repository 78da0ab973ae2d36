/*
 * Holds the settings for one HTTP request: a parsed Uri plus method, headers, body and connection
 * options. The defaults are GET, one retry, redirects followed and 5000 for both timeouts.
 */
package com.tuya.smart.common.light;

import android.net.Uri;

import java.util.Map;

public class HttpRequest {
    public Uri uri;

    public String method = "GET";

    /**
     * headers stays null until setHeaders is called.
     */
    public Map<String, String> headers = null;

    public byte[] body;

    public int retryCount = 1;

    public boolean followRedirects = true;

    public int connectTimeout = 5000;

    public int readTimeout = 5000;

    public HttpRequest(String uri) {
        // A null string is rejected here, so uri is non-null after construction.
        if (uri == null) {
            throw new NullPointerException("HttpRequest init error, url is null.");
        }
        this.uri = Uri.parse(uri);
    }


    public void setUri(Uri uri) {
        // A null argument is ignored and the current uri is kept.
        if (uri != null) {
            this.uri = uri;
        }
    }

    public String getMethod() {
        return this.method;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isFollowRedirects() {
        return this.followRedirects;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public byte[] getBody() {
        return body;
    }

    public Uri getUri() {
        return uri;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }
}
