// File downloader: instance downloads report to an OnDownloaderListener; download(context, url,
// callback) fetches a url into the app cache on a background thread.
package com.syteno.stencil.component.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Two separate paths: instances report through OnDownloaderListener after setListener, while the
 * static download needs no instance and reports once through a ResultCallback.
 */
public interface Downloader {

    /** Progress and result of an instance download. */
    interface OnDownloaderListener {
        void onDownloadFinish(String file);

        void onDownloadProgress(int progress);

        void onDownloadError(int httpCode, String message);
    }

    /** Result of download(context, url, callback). */
    interface ResultCallback {
        void onSuccess(@NonNull String newPath);

        void onError();
    }

    void setListener(OnDownloaderListener listener);

    void download(String url, String saveDir, long size);

    void stop();

    /** Downloads url into the cache directory; the callback runs on the main thread. */
    static void download(Context context, final String url, final ResultCallback callback) {
        // Resolved before the thread starts, so the background thread captures only the File and
        // not the caller's context.
        final File dir = new File(context.getApplicationContext().getCacheDir(), "download");
        // Handler on the main looper, so the callback is posted to the main thread whatever thread
        // the download ran on.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                HttpURLConnection connection = null;
                try {
                    // A directory that cannot be created becomes an IOException, which is caught
                    // below and ends in onError.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new java.io.IOException("cannot create " + dir);
                    }
                    // Named by the url's hash, so downloading the same url again writes over the
                    // earlier file.
                    String name = Integer.toHexString(url.hashCode());
                    int dot = url.lastIndexOf('.');
                    if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
                        name += url.substring(dot);
                    }
                    File target = new File(dir, name);
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    // Any non-2xx status leaves path null without throwing, which gives onError.
                    if (connection.getResponseCode() / 100 == 2) {
                        try (InputStream in = connection.getInputStream();
                             OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        // The path is set only after both streams have closed, so a failure while
                        // copying never reports a partial file as a success.
                        path = target.getAbsolutePath();
                    }
                } catch (Exception e) {
                    // Any failure, whether I/O, a bad url or a non-HTTP connection cast, ends as a
                    // null path and then onError.
                    path = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String result = path;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the download still runs and the file is written;
                        // only the result is dropped.
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }, "Downloader").start();
    }
}
