// One web resource served from the local cache: loaded from memory, from the cache folder, or
// downloaded once and kept in both.
package com.tuya.smart.common.light;

import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A web response served from the local cache: its URL, MIME type, an encoding defaulting to utf-8,
 * its length and its content stream. load builds one per URL and keeps it in the memory cache.
 */
public class WebResourceLoader {
    public String url;
    public String mimeType;
    public String encoding = "utf-8";
    public long contentLength;
    /** The content; data and inputStream are the same stream. */
    public InputStream inputStream;
    public InputStream data;

    /**
     * bytes must be non-null. contentLength is their count, and the stream reads them from the
     * start.
     */
    public WebResourceLoader(String url, String mimeType, byte[] bytes) {
        this.url = url;
        this.mimeType = mimeType;
        this.contentLength = bytes.length;
        this.inputStream = new ByteArrayInputStream(bytes);
        this.data = this.inputStream;
    }

    /**
     * The cached resource for url, or null when it cannot be had. referer (may be empty) is sent
     * with a download.
     */
    public static WebResourceLoader load(WebView view, String url, String referer) {
        // Only http and https URLs are served. Anything else, including null, returns null.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        // The memory cache comes first: a hit returns the stored entry without touching disk or
        // network.
        WebResourceLoader entry = ImageMemoryCache.getInstance().getEntry(url);
        if (entry != null) {
            return entry;
        }
        // A URL whose MIME type cannot be derived is not served at all, and nothing is read or
        // downloaded.
        String mimeType = MimeTypeUtil.getMimeType(url);
        if (mimeType == null || mimeType.isEmpty()) {
            return null;
        }
        // Without a view, or when the folder cannot be made, there is no file. The resource is
        // then downloaded every time it misses memory and is kept in memory only.
        File file = view == null ? null : cacheFile(view.getContext().getCacheDir(), url);
        byte[] bytes = null;
        try {
            // A cached file wins. Otherwise the bytes are downloaded and written to the file only
            // when the download returned a 200 body.
            if (file != null && file.isFile()) {
                bytes = readAll(new FileInputStream(file));
            } else {
                bytes = download(url, referer);
                if (bytes != null && file != null) {
                    writeFile(file, bytes);
                }
            }
        } catch (IOException e) {
            // Read, download and write failures are only logged. If the write failed after a
            // download, bytes is already set, so the downloaded content is still served and cached
            // in memory.
            Logger6.logInfo("WebResourceLoader", "load failed, url = " + url + " " + e.getMessage());
        }
        if (bytes == null) {
            return null;
        }
        entry = new WebResourceLoader(url, mimeType, bytes);
        // Stored in memory, so the next load for this URL returns at the memory check.
        ImageMemoryCache.getInstance().put(url, entry);
        return entry;
    }

    public static File cacheFile(File cacheDir, String url) {
        if (cacheDir == null) {
            return null;
        }
        // Every file lives in one web_url_cache folder under the cache dir, which is why its
        // parent is the folder itself. Null comes back when the folder cannot be created.
        File dir = new File(cacheDir, "web_url_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The name is the URL's hashCode in hex plus its length. A 20-character URL whose hashCode
        // is 255 gives "ff_20", and a negative hash prints as eight hex digits.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public static byte[] download(String url, String referer) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        if (referer != null && !referer.isEmpty()) {
            connection.setRequestProperty("Referer", referer);
        }
        try {
            // Any status other than 200 yields null. disconnect runs on every path, including
            // exceptions.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads to the end in 8 KB chunks and closes the stream in every case, even when a read
     * throws.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Replaces any existing file contents, and try-with-resources closes the stream even when the
     * write fails.
     */
    public static void writeFile(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
