package com.tuya.loguploader.upload.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Index of one log upload: app, user, date, extra fields and the stored files. */
public class LogIndex {
    public String appId;
    public String appVersion;
    public int appVersionCode;
    public String platform;
    public String date;
    public String uid;
    public HashMap<String, Serializable> extra;
    public final List<StorageInfo> files = new ArrayList<>();

    /** Adds the stored copy of a file (null is ignored). */
    public synchronized void addStorageInfo(StorageInfo info) {
        if (info != null) {
            files.add(info);
        }
    }
}
