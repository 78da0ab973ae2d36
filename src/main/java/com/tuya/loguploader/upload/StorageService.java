package com.tuya.loguploader.upload;

import com.tuya.loguploader.upload.bean.LogIndex;
import com.tuya.loguploader.upload.bean.StorageInfo;

import java.io.File;

/**
 * Sends log files and their index to the log storage through the transport that the app sets.
 * Without a transport every request fails with the error code "NO_TRANSPORT".
 */
public final class StorageService {

    /** Does the actual sending; loggedIn tells whether a user is signed in. */
    public interface Transport {
        void putObject(boolean loggedIn, String name, File file, IDataCallback<File, StorageInfo> callback);

        void report(boolean loggedIn, LogIndex index, ICallback callback);
    }

    public static final StorageService instance = new StorageService();

    private volatile Transport transport;

    private StorageService() {
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void putObject(boolean loggedIn, String name, File file, IDataCallback callback) {
        Transport t = transport;
        if (t == null) {
            callback.onFailed(file, null, "NO_TRANSPORT", "no log upload transport set");
            return;
        }
        t.putObject(loggedIn, name, file, callback);
    }

    public void report(boolean loggedIn, LogIndex index, ICallback callback) {
        Transport t = transport;
        if (t == null) {
            callback.onFailed("NO_TRANSPORT", "no log upload transport set");
            return;
        }
        t.report(loggedIn, index, callback);
    }
}
