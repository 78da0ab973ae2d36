// Result callback of HttpDownloader: the response (null when the request failed) and an error code
// (0 on success).
package com.tuya.smart.common.light;

public interface DownloadCallback<T> {
    void onResponse(T response, int errorCode);
}
