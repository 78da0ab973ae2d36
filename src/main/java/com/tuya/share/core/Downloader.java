/*
 * Fetches a URL with OkHttp on one shared background thread and streams the body into a "share"
 * folder under the cache directory. It then posts the file's absolute path, or a failure, to the
 * main looper. Downloads run one at a time in call order, because the executor has a single
 * thread.
 */
package com.tuya.share.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a share image into the app cache; the result comes on the main thread. */
public final class Downloader {

    /** Local path of the downloaded file, or an error. */
    public interface ResultCallback {
        void onSuccess(String newPath);

        void onError();
    }

    /**
     * There is a single worker, so downloads queue and never overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Downloader() {
    }

    public static void download(Context context, String url, ResultCallback callback) {
        // Both are built on the caller's thread; the lambda captures only the folder, not the
        // context.
        final File dir = new File(context.getCacheDir(), "share");
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String path = null;
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the hex form of the URL's String hash, so the same URL always writes
                // the same file and overwrites an earlier download. Two URLs with equal hashes
                // also share a file.
                File out = new File(dir, Integer.toHexString(url.hashCode()) + ".img");
                Request request = new Request.Builder().url(url).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body leaves path null, which ends in onError.
                    if (response.isSuccessful() && body != null) {
                        try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                os.write(buf, 0, n);
                            }
                        }
                        path = out.getAbsolutePath();
                    }
                }
            } catch (Exception e) {
                // Any failure ends in onError, whether from the network, file I/O or a malformed
                // URL rejected by the request builder. A partly written file stays on disk.
                path = null;
            }
            final String result = path;
            // The callback runs on the main thread, once per download.
            main.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError();
                }
            });
        });
    }
}
