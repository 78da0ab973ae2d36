// Result of one HTTP fetch: status code, response headers (names as the server sent them) and body.
package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;

public class DownloadResponse {

    public int code = -1;

    public Map<String, String> responseHeaders = new HashMap<>();

    public byte[] data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** Never null: an empty, changeable map when the server sent no headers. */
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders == null ? new HashMap<String, String>() : responseHeaders;
    }

    /** The response body, or null when none was read (errors, 304). */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
