/*
 * Holds the state of one encrypted-video download as mutable fields that the download code fills
 * in as it goes: the task, device and file ids, the remote path, the key, the saved local uri, the
 * progress and the success callback. A failed step is recorded in the nested ErrorInfo rather than
 * through a failure callback. That ErrorInfo is created with the bean and has no setter, so
 * callers write the code and message into the object getError returns.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean;

import com.facebook.react.bridge.Callback;

/**
 * An encrypted video to download: task, device and file ids, remote path, decryption key, the
 * saved local uri, progress, the error of a failed step and the JS success callback.
 */
public class VideoDownLoadBean {

    /**
     * Error of a failed download step.
     */
    public static class ErrorInfo {
        /**
         * Code and message start as "", so the getters return "" rather than null until a setter
         * stores something else.
         */
        private String errorCode = "";
        private String errorMsg = "";

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    private String taskId;
    private String deviceId;
    private String fileId;
    private String videoPath;
    private String encryptKey;
    /**
     * Stays null until the download code calls setVideoUri.
     */
    private String videoUri;
    private int progress;
    /**
     * Created eagerly and never replaced, so getError always returns this same instance.
     */
    private ErrorInfo error = new ErrorInfo();
    /**
     * This bean has no failure callback, unlike ImageDownLoadBean; a failure is only recorded in
     * error.
     */
    private Callback successCb;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public ErrorInfo getError() {
        return error;
    }

    public Callback getSuccessCb() {
        return successCb;
    }

    public void setSuccessCb(Callback successCb) {
        this.successCb = successCb;
    }
}
