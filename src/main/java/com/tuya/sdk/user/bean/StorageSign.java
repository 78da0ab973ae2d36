/*
 * Keeps four plain mutable fields, each read and written through a matching getter and setter with
 * no checks or defaults, so any field not yet set reads as null.
 */
package com.tuya.sdk.user.bean;

import java.util.Map;

/** Signed upload target: url, request headers, the cloud key and the resulting uri of the file. */
public class StorageSign implements java.io.Serializable {

    private String url;
    /**
     * The setter stores the caller's map itself rather than a copy, so later changes to that map
     * show through getHeaders.
     */
    private Map<String, String> headers;
    private String cloudkey;
    private String endUri;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getCloudkey() {
        return cloudkey;
    }

    public void setCloudkey(String cloudkey) {
        this.cloudkey = cloudkey;
    }

    public String getEndUri() {
        return endUri;
    }

    public void setEndUri(String endUri) {
        this.endUri = endUri;
    }
}
