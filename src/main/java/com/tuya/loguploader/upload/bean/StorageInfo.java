package com.tuya.loguploader.upload.bean;

/** Where an uploaded log file was stored: bucket, object key and size. */
public class StorageInfo {
    public String bucket;
    public String objectKey;
    public long size;

    public StorageInfo() {
    }

    public StorageInfo(String bucket, String objectKey, long size) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.size = size;
    }
}
