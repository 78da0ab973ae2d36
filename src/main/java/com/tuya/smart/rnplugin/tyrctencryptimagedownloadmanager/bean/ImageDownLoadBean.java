/*
 * Holds one encrypted-image download request as plain mutable fields: the task id, the remote
 * image path, the decryption key, and the two React Native bridge callbacks for success and
 * failure. Every field starts null and is set only through its setter. Nothing here checks a value
 * or invokes a callback, so the download code that reads this bean chooses which callback to call.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean;

import com.facebook.react.bridge.Callback;

/**
 * An encrypted image to download: task id, remote path, decryption key, and the JS callbacks for
 * success and failure.
 */
public class ImageDownLoadBean {

    private String taskId;
    private String imagePath;
    private String encryptKey;
    private Callback successCb;
    private Callback failureCb;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public Callback getSuccessCb() {
        return successCb;
    }

    public void setSuccessCb(Callback successCb) {
        this.successCb = successCb;
    }

    public Callback getFailureCb() {
        return failureCb;
    }

    public void setFailureCb(Callback failureCb) {
        this.failureCb = failureCb;
    }
}
