package com.tuya.offlinelog.upload;

import com.tuya.offlinelog.upload.bean.LogIndex;

import java.io.File;

/**
 * Sends offline-log files and their index through the transport that the app sets. Without a
 * transport every request fails with the error code "NO_TRANSPORT".
 */
public final class UploadService {

    /** Does the actual sending; dayFile marks a forced upload of the current day's files. */
    public interface Transport {
        void putObject(boolean dayFile, String name, File file, IDataCallback<File, String> callback);

        void report(boolean dayFile, LogIndex index, ICallback callback);
    }

    private static volatile Transport transport;

    private UploadService() {
    }

    public static void setTransport(Transport newTransport) {
        transport = newTransport;
    }

    public static void putObject(boolean dayFile, String name, File file, IDataCallback<File, String> callback) {
        Transport t = transport;
        if (t == null) {
            callback.onFailed(file, name, "NO_TRANSPORT", "no log upload transport set");
            return;
        }
        t.putObject(dayFile, name, file, callback);
    }

    public static void report(boolean dayFile, LogIndex index, ICallback callback) {
        Transport t = transport;
        if (t == null) {
            callback.onFailed("NO_TRANSPORT", "no log upload transport set");
            return;
        }
        t.report(dayFile, index, callback);
    }
}
