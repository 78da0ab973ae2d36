package com.tuya.offlinelog.upload.bean;

import java.util.ArrayList;
import java.util.List;

/** Index of one offline-log upload: platform, client, app, region, date and the stored files. */
public class LogIndex {
    public final String platform;
    public final String clientId;
    public final String appId;
    public final String appVersionName;
    public final int appVersionCode;
    public final String region;
    public final String date;
    public final List<String> files = new ArrayList<>();

    public LogIndex(String platform, String clientId, String appId, String appVersionName,
                    int appVersionCode, String region, String date) {
        this.platform = platform;
        this.clientId = clientId;
        this.appId = appId;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.region = region;
        this.date = date;
    }

    /** Adds the name of a stored file. */
    public synchronized void addFile(String name) {
        files.add(name);
    }
}
