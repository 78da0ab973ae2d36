/*
 * Downloads a URL into a directory with OkHttp, writing into a "<name>.download" temp file that
 * can be resumed with a Range header and is renamed to the final name only once its length equals
 * the expected size. download stores the URL, directory and size, checkEnvironment checks network
 * and free space, and startDownload builds the request and enqueues it. The response is written on
 * an OkHttp worker thread by writeToFile, and the outcome is posted to a main-thread handler and
 * reported to the listener as the finished path or a negative code. stop sets the canceled flag
 * read by the write loop and cancels the call.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.FileUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.download.R;
import com.syteno.stencil.component.download.Downloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader2 implements Downloader {
    public final Context context;
    public String saveDir;
    public String url;
    public String absolutePath;
    public OnDownloaderListener listener;
    /**
     * Written by stop and download on the caller's thread and read by the write loop on a worker
     * thread, hence volatile; the loop also sets it to true at end of stream.
     */
    public volatile boolean canceled;
    /**
     * Expected total length in bytes; it decides whether to resume, how much free space is needed,
     * the progress percentage and the final length check.
     */
    public long fileSize;
    public OkHttpClient client;
    /**
     * The most recent enqueued call; cancelCall cancels it before a new one replaces it.
     */
    public Call call;
    /**
     * Bound to the main looper so that results from OkHttp callbacks reach the listener on the
     * main thread.
     */
    public Handler handler;

    public FileDownloader2(Context context) {
        // The application context is kept so the downloader does not hold a shorter-lived context
        // while requests run.
        this.context = context.getApplicationContext();
        initClient();
    }

    public final void startDownload() {
        final URL url;
        try {
            url = new URL(this.url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL is reported as -5 with no response, so the message ends in " --".
            dispatchError(null, -5);
            return;
        }
        String name = new File(url.getFile()).getName();
        final File file = new File(saveDir, name);
        final File tmpFile = new File(saveDir, name + ".download");
        // Saved here because notifySuccess and dispatchError report this path when the download
        // finishes.
        absolutePath = file.getAbsolutePath();


        Map<String, String> headers = TuyaSmartNetWork.getRequestHeaders();
        Request.Builder builder = new Request.Builder().url(url).tag(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        long downloadedBytes = 0;
        // The temp file's length decides the case: longer than fileSize means it is deleted and
        // the download restarts at 0; shorter means a resume, e.g. 400 of 1000 bytes sends "Range:
        // bytes=400-"; equal means no request at all.
        if (tmpFile.exists()) {
            downloadedBytes = tmpFile.length();
            if (downloadedBytes > fileSize) {
                tmpFile.delete();
                downloadedBytes = 0;
            } else if (downloadedBytes < fileSize) {
                // resume a partial download from where it stopped
                request = request.newBuilder().url(url).tag(url)
                        .addHeader("Range", "bytes=" + downloadedBytes + "-").build();
            }
        }

        // Equal lengths, including no temp file with fileSize 0, skip the network and are settled
        // synchronously below.
        if (downloadedBytes != fileSize) {
            // Cancels any earlier call so only one request writes into the temp file at a time.
            cancelCall();
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any transport failure becomes -8, which carries no response code in
                            // its message.
                            dispatchError(null, -8);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    int errorCode;
                    InputStream in = response.body().byteStream();
                    RandomAccessFile out = null;
                    try {
                        // Mode "rw" creates the file if missing and keeps existing bytes, so a
                        // resumed download appends after the partial data.
                        out = new RandomAccessFile(tmpFile, "rw");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        response.close();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchError(response, -6);
                            }
                        });
                        return;
                    }

                    // Any code other than 1 deletes the temp file, so the next attempt starts
                    // again from byte 0 instead of resuming.
                    if ((errorCode = writeToFile(in, out)) != 1) {
                        FileUtil.deleteFileSafely(tmpFile);
                        final int finalErrorCode = errorCode;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchError(response, finalErrorCode);
                            }
                        });
                    } else {
                        tmpFile.renameTo(file);
                        // Success needs the renamed file to exist with exactly fileSize bytes;
                        // anything else is reported as -6.
                        if (file.exists() && fileSize == file.length()) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifySuccess();
                                }
                            });
                        } else {
                            FileUtil.deleteFileSafely(tmpFile);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchError(response, -6);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // This branch runs on the caller's thread, so the listener is called directly here
            // rather than through the handler.
            tmpFile.renameTo(file);
            if (file.exists() && fileSize == file.length()) {
                notifySuccess();
            } else {
                dispatchError(null, -6);
            }
        }
    }

    public final void cancelCall() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public final void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(10000, TimeUnit.MINUTES);
        builder.connectTimeout(10000, TimeUnit.MINUTES);
        builder.writeTimeout(10000, TimeUnit.MINUTES);

        // Calls run on the executor from ThreadSchedulers.newThreadPool(), so onResponse and the
        // file writing run on one of its threads.
        builder.dispatcher(new Dispatcher(ThreadSchedulers.newThreadPool()));
        // On API 19 and lower the default socket factory is wrapped in TlsSocketFactory with the
        // platform trust manager; any failure here is swallowed and the client keeps its default
        // setup.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                X509TrustManager trustManager = getTrustManager();
                SSLSocketFactory sslSocketFactory = createSocketFactory(trustManager);
                builder.sslSocketFactory(new TlsSocketFactory(sslSocketFactory), trustManager);
            } catch (Throwable e) {
            }
        }

        client = builder.build();
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Initialising with a null KeyStore loads the platform's default trust store; exactly one
     * X509TrustManager is required or IllegalStateException is thrown, and a
     * GeneralSecurityException becomes an AssertionError.
     */
    public final X509TrustManager getTrustManager() {
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     * The null key managers and random source make SSLContext use its defaults, so only the
     * supplied trust manager is set.
     */
    public final SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }


    /**
     * Returns false after reporting -3 when there is no network or -2 when space is short; it also
     * creates saveDir if it does not exist.
     */
    public final boolean checkEnvironment() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onDownloadError(-3, context.getString(R.string.ty_network_error));
            }
            return false;
        }

        File saveDirFile = new File(saveDir);
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }

        // If StatFs cannot be created, availableSize stays 0 and the space check below fails with
        // -2.
        StatFs fs = null;
        try {
            fs = new StatFs(saveDirFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long availableSize = 0;
        if (fs != null) {
            // Before API 18 only the int getters exist, so the block count is cast to long before
            // multiplying, e.g. 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which would
            // overflow an int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableSize = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            } else {
                availableSize = (long) fs.getAvailableBlocks() * fs.getBlockSize();
            }
        }

        // keep 2 MB free beyond the file itself
        long marginSize = 2L * 1024 * 1024;

        // For example a 10 MB file needs at least 12 MB free in saveDir.
        if (availableSize < fileSize + marginSize) {
            if (listener != null) {
                listener.onDownloadError(-2, context.getString(R.string.local_space_no_enough));
            }
            return false;
        }

        return true;
    }


    @Override
    public void setListener(OnDownloaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        // The flag is set before cancelling so the write loop exits at its next iteration;
        // cancelling is skipped when no URL was ever given.
        canceled = true;
        if (!TextUtils.isEmpty(url)) {
            cancelCall();
        }
    }

    @Override
    public void download(String url, String saveDir, long size) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileSize = size;
        // Reset here because a previous stop, or the end-of-stream exit in writeToFile, leaves the
        // flag true and would end the next write loop at once.
        canceled = false;
        if (!checkEnvironment()) {
            return;
        }
        startDownload();
    }

    /**
     * Reports a result code: 0 is ignored, 1 is success, -5 to -8 are errors.
     */
    public final void dispatchError(Response response, int code) {
        // Messages append the code and the HTTP status, e.g. "-6 404", or " --" without a
        // response; -8 omits the status, and codes outside 0, 1 and -5 to -8 are dropped silently.
        if (code == 0) {
            return;
        }
        if (code == 1) {
            if (listener != null) {
                listener.onDownloadFinish(absolutePath);
            }
            return;
        }
        if (listener == null) {
            return;
        }
        switch (code) {
            case -8:
                listener.onDownloadError(-8, context.getString(R.string.ty_network_error) + "-8");
                break;
            case -7:
                listener.onDownloadError(-7, context.getString(R.string.ty_network_error) + "-7" + describeResponse(response));
                break;
            case -6:
                listener.onDownloadError(-6, context.getString(R.string.ty_network_error) + "-6" + describeResponse(response));
                break;
            case -5:
                listener.onDownloadError(-5, context.getString(R.string.ty_network_error) + "-5" + describeResponse(response));
                break;
            default:
                break;
        }
    }

    public final void notifySuccess() {
        if (listener != null) {
            listener.onDownloadFinish(absolutePath);
        }
    }

    /**
     * Gives " 404" for a response with status 404 and " --" for null.
     */
    public final String describeResponse(Response response) {
        return (response == null ? " --" : " " + String.valueOf(response.code()));
    }

    /**
     * Appends the stream to the file; returns 1 on success, -6 on file errors
     * and -7 on read errors or a wrong final length.
     */
    public final int writeToFile(InputStream in, RandomAccessFile randomAccessFile) {

        // A missing stream or file is reported as -6 without reading anything.
        boolean isRight = (in != null && randomAccessFile != null);
        if (isRight) {
            byte[] data = new byte[8192];
            int byteCount = 0;
            BufferedInputStream bufferedStream = new BufferedInputStream(in, 8192);
            FileChannel channelOut = null;
            try {
                try {
                    channelOut = randomAccessFile.getChannel();
                    // Starting at the current file length keeps any partial data and appends the
                    // new bytes after it.
                    channelOut.position(randomAccessFile.length());
                } catch (IOException e) {
                    e.printStackTrace();
                    return -6;
                }

                // Runs until stop sets canceled or the stream ends; a stop before the end normally
                // leaves the file short, so the length check below returns -7.
                while (!canceled) {
                    try {
                        byteCount = bufferedStream.read(data, 0, 8192);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -7;
                    }
                    if (byteCount == -1) {
                        // End of stream reuses the canceled flag to leave the loop, which is why
                        // download resets it.
                        canceled = true;
                        break;
                    }
                    long writtenSize;
                    try {
                        channelOut.write(ByteBuffer.wrap(data, 0, byteCount));
                        // The channel size is the whole file including resumed bytes, so progress
                        // covers the full download: with fileSize 1000, reaching 500 bytes reports
                        // 50.
                        writtenSize = channelOut.size();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -6;
                    }
                    // Called directly on the worker thread, not posted through the handler like
                    // the other callbacks.
                    listener.onDownloadProgress((int) (writtenSize * 100 / fileSize));
                }
                try {
                    // The file must hold exactly fileSize bytes; a short or long result is -7.
                    if (fileSize != randomAccessFile.length()) {
                        return -7;
                    } else {
                        return 1;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return -7;
                }
            } finally {
                // Every stream and the channel are closed whatever value is returned, each close
                // failure only being printed.
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    bufferedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (channelOut != null) {
                    try {
                        channelOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return -6;
        }
    }


}
