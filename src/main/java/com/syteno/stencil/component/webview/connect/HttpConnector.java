// Performs one HttpRequest over HttpURLConnection (method, headers, body, timeouts, redirects, retries)
// and returns its status, headers and body; null when no response could be had.
package com.syteno.stencil.component.webview.connect;

import com.tuya.smart.common.light.DownloadResponse;
import com.tuya.smart.common.light.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless, so one instance can serve any number of requests.
 */
public class HttpConnector {

    /** Tries up to request.getRetryCount() times (at least once); null when every try failed. */
    public DownloadResponse connect(HttpRequest request) {
        // A null request or uri returns null without any try.
        if (request == null || request.getUri() == null) {
            return null;
        }
        // A retry count of 0 or less still gives one try; a count of 3 gives up to three.
        int tries = Math.max(1, request.getRetryCount());
        for (int i = 0; i < tries; i++) {
            try {
                // Any response, including 404 or 500, returns at once; only thrown exceptions lead
                // to another try.
                return connectOnce(request);
            } catch (IOException | RuntimeException e) {
                // try again until the retries are used up
            }
        }
        return null;
    }

    public DownloadResponse connectOnce(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        try {
            // A null method falls back to GET.
            connection.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod());
            connection.setInstanceFollowRedirects(request.isFollowRedirects());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setUseCaches(false);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Headers with a null key or value are skipped, not sent.
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            byte[] body = request.getBody();
            // An empty body is treated like no body: no output stream is opened.
            if (body != null && body.length > 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }

            DownloadResponse response = new DownloadResponse();
            // Sends the request if that has not happened yet, and throws on connection failure,
            // which connect() catches and retries.
            int code = connection.getResponseCode();
            response.setCode(code);
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes with a null name.
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    // Only the first value of each header is kept; with two Set-Cookie headers,
                    // the second is lost.
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            response.setResponseHeaders(responseHeaders);
            // The body is read only for exactly 200; 204, 206 or a 3xx leave the data unset, with
            // just the code and headers filled.
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    response.setData(readAll(in));
                }
            }
            return response;
        } finally {
            // Runs on success and on exceptions alike, so each try releases its connection.
            connection.disconnect();
        }
    }

    /**
     * Reads until end of stream in 8 KB chunks and does not close the stream; the caller owns it,
     * as connectOnce's try-with-resources does.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
