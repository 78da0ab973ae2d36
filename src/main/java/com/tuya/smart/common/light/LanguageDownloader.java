/*
 * Downloads a tar archive from a URL with OkHttp, saves it as res.tar in the app files directory,
 * copies its file entries into language.json beside it, and loads the parsed JSON into a
 * StringRepository. The steps chain: the OkHttp response callback calls extractLanguageJson, which
 * calls parseLanguageFile, all on the thread that delivers the response. When a callback is
 * supplied, success or failure is reported through postCallback on the main looper. One shared
 * instance is exposed through a holder class and keeps a single OkHttpClient.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.dynamic.resource.StringRepository;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LanguageDownloader {

    /**
     * One client is created in the constructor and reused for every download.
     */
    public OkHttpClient httpClient;

    /**
     * INSTANCE is built when the holder class is first initialised, which happens on the first
     * getInstance call.
     */
    public static final class SingletonHolder {
        public static final LanguageDownloader INSTANCE = new LanguageDownloader();

        public static LanguageDownloader getInstance() {
            return INSTANCE;
        }
    }

    public static LanguageDownloader getInstance() {
        return SingletonHolder.getInstance();
    }

    public LanguageDownloader() {
        httpClient = new OkHttpClient();
    }

    public void downloadLanguage(StringRepository repository, String url) {
        downloadLanguage(repository, url, null);
    }

    /**
     * A null or empty URL returns at once and the callback is not called. Otherwise the request is
     * enqueued and this method returns before any data arrives.
     */
    public void downloadLanguage(StringRepository repository, String url, LanguageDownloadCallback downloadCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The files directory is read here, on the caller's thread, and captured by the callback.
        File filesDir = ServiceLocator3.getApplication().getFilesDir();

        Request request = new Request.Builder().url(url).build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported as false only when a callback was given; the
                // two-argument overload gives no signal.
                if (downloadCallback != null) {
                    postCallback(downloadCallback, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] buf = new byte[2048];
                // Any earlier res.tar is deleted before the new body is written.
                File tarFile = new File(filesDir, "res.tar");
                if (tarFile.exists()) {
                    tarFile.delete();
                }
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(tarFile)) {
                    int len;
                    // Copies the body in 2048-byte chunks until read returns -1 at the end of the
                    // stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // Streams are closed on every path. Any exception while copying or
                    // extracting reports failure once.
                    is.close();
                    fos.close();
                    extractLanguageJson(tarFile, repository, downloadCallback);
                } catch (Exception e) {
                    String message = "-download-string-tar-exception==" + e;
                    if (downloadCallback != null) {
                        postCallback(downloadCallback, false);
                    }
                }
            }
        });
    }

    public final File extractLanguageJson(File resFile, StringRepository repository, LanguageDownloadCallback downloadCallback) {
        org.apache.commons.compress.archivers.tar.TarArchiveEntry tarEntry;
        // The extracted text goes next to the archive, in the same directory.
        File languageFile = new File(resFile.getParent(), "language.json");
        try (org.apache.commons.compress.archivers.tar.TarArchiveInputStream tarInputStream = new org.apache.commons.compress.archivers.tar.TarArchiveInputStream(new FileInputStream(resFile), 1024)) {
            while ((tarEntry = tarInputStream.getNextTarEntry()) != null) {
                // Only regular file entries are copied. Each one reopens language.json and
                // overwrites it, so with several files in the archive the last one wins.
                // Directories are skipped.
                if (tarEntry.isFile()) {
                    try (OutputStream out = new FileOutputStream(languageFile)) {
                        byte[] buf = new byte[1024];
                        int len;
                        // TarArchiveInputStream.read stops at the end of the current entry, so
                        // this loop copies just that entry.
                        while ((len = tarInputStream.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    }
                }
            }
            tarInputStream.close();
            // Parsing starts only after the whole archive is read. Exceptions from it that are not
            // IOException, such as JSON errors, reach the catch below and report failure.
            parseLanguageFile(languageFile, repository, downloadCallback);
        } catch (Exception e) {
            String message = "-unzip-tar-exception==" + e;
            if (downloadCallback != null) {
                postCallback(downloadCallback, false);
            }
        }
        // The file is returned even when extraction failed, so its contents may not come from this
        // archive.
        return languageFile;
    }

    public final void parseLanguageFile(File languageFile, StringRepository repository, LanguageDownloadCallback downloadCallback) {
        try (InputStream is = new FileInputStream(languageFile); FileReader fileReader = new FileReader(languageFile);
             Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            StringBuffer sb = new StringBuffer();
            int ch;
            // Reads the text as UTF-8 through reader, one character at a time, into sb.
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            fileReader.close();
            reader.close();
            String content = sb.toString();
            String message = "-lan-" + content;
            // Each top-level key goes through StringKeyUtils.formatKey and its value map through
            // StringKeyUtils.normalize before putStrings. A null parse result stores nothing but
            // still reports success.
            Map<String, Map<String, Object>> map = JSON.parseObject(content, Map.class);
            if (map != null) {
                for (Map.Entry<String, Map<String, Object>> entry : map.entrySet()) {
                    String key = StringKeyUtils.formatKey(entry.getKey());
                    Map<String, Object> value = entry.getValue();
                    repository.putStrings(key, StringKeyUtils.normalize(value));
                }
            }
            if (downloadCallback != null) {
                postCallback(downloadCallback, true);
            }
        } catch (IOException e) {
            if (downloadCallback != null) {
                postCallback(downloadCallback, false);
            }
            e.printStackTrace();
        }
    }

    public final void postCallback(LanguageDownloadCallback downloadCallback, boolean success) {
        // A new main-looper Handler is made on each call, so onDownloaded runs on the UI thread
        // whichever thread reported the result.
        new Handler(Looper.getMainLooper()).post(() -> downloadCallback.onDownloaded(success));
    }

}
