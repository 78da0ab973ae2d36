// Downloads a url off the calling thread (GET through HttpConnector) and hands the response to the callback
// on a worker thread; errorCode is 0 on HTTP 200, the HTTP status otherwise, -1 when no response came.
package com.tuya.smart.common.light;

import com.syteno.stencil.component.webview.connect.HttpConnector;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDownloader {

    public static volatile HttpDownloader instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpDownloader getInstance() {
        if (instance == null) {
            synchronized (HttpDownloader.class) {
                if (instance == null) {
                    instance = new HttpDownloader();
                }
            }
        }
        return instance;
    }

    /** The callback gets a null response when the url is bad or the request failed. */
    public void download(final String url, final DownloadCallback<DownloadResponse> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadResponse response = null;
                try {
                    response = new HttpConnector().connect(new HttpRequest(url));
                } catch (RuntimeException e) {
                    response = null;
                }
                int errorCode = response == null ? -1
                        : response.getCode() == HttpURLConnection.HTTP_OK ? 0 : response.getCode();
                if (callback != null) {
                    callback.onResponse(response, errorCode);
                }
            }
        });
    }
}
