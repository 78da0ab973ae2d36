package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

import java.util.Map;

/**
 * Signed upload target of a photo or video file: the storage URL and the headers to send with the
 * upload (including the cloudKey and localKey of the file).
 */
public class StorageSign {

    private String url;
    private Map<String, String> headers;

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
}
