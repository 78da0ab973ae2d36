/*
 * Holds the state of one encrypted video upload as mutable fields that the upload code fills in
 * step by step: the source and encrypted files, their storage keys, size, duration and dimensions,
 * progress, the cancel flag, the file id returned by the cloud, the error and the React Native
 * callback. Two nested holders group the cover picture's uris, keys and files (VideoThumb) and the
 * failing step's code and message (ErrorInfo), and both are created with the bean. Strings start
 * as "", files as null and numbers as 0. setError copies a failed request's code and message into
 * the bean's single ErrorInfo.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;

/**
 * A video of an encrypted upload task: the source video and its cover (videoThumb), the encrypted
 * copies and their storage keys, size, duration and dimensions, progress, cancel flag, the file
 * id given by the cloud, the error of a failed step, and the JS callback of the task.
 */
public class VideoBean {

    /**
     * Error of a failed upload step.
     */
    public static class ErrorInfo {
        /**
         * Both start as "", so a bean with no recorded error returns "" here, never null.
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

    /**
     * Cover picture of the video: local uri, uploaded url, keys and files.
     */
    public static class VideoThumb {
        /**
         * The cover's uris and keys start as "", and its two files stay null until the upload code
         * sets them.
         */
        private String imageUri = "";
        private String imageUrl = "";
        private String cloudKey = "";
        private String localKey = "";
        private File videoThumbFile;
        private File destFile;

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCloudKey() {
            return cloudKey;
        }

        public void setCloudKey(String cloudKey) {
            this.cloudKey = cloudKey;
        }

        public String getLocalKey() {
            return localKey;
        }

        public void setLocalKey(String localKey) {
            this.localKey = localKey;
        }

        public File getVideoThumbFile() {
            return videoThumbFile;
        }

        public void setVideoThumbFile(File videoThumbFile) {
            this.videoThumbFile = videoThumbFile;
        }

        public File getDestFile() {
            return destFile;
        }

        public void setDestFile(File destFile) {
            this.destFile = destFile;
        }
    }

    /**
     * String fields start as "" so their getters return "" before any setter runs, while videoFile
     * and destFile stay null until set.
     */
    private String taskId = "";
    private String name = "";
    private String videoUri = "";
    private String videoUrl = "";
    private File videoFile;
    private File destFile;
    private String cloudKey = "";
    private String localKey = "";
    private int size;
    private int duration;
    private int videoWidth;
    private int videoHeight;
    private int progress;
    /**
     * Only stored here; the upload code is expected to read isCancel to decide whether to go on.
     */
    private boolean cancel;
    /**
     * Stays 0 until setFileId stores the id the cloud returns.
     */
    private long fileId;
    /**
     * Created with the bean, but setVideoThumb can swap it for another instance or for null, which
     * later getVideoThumb callers would then see.
     */
    private VideoThumb videoThumb = new VideoThumb();
    /**
     * There is no setter, so getError always returns this instance, and setError updates it in
     * place.
     */
    private ErrorInfo error = new ErrorInfo();
    private Callback callBack;

    /**
     * Keeps the error code and message of a failed request.
     */
    public void setError(BusinessResponse response) {
        // response must be non-null. Its code and message are copied exactly as given, so a null
        // code from the response replaces the "" default.
        error.setErrorCode(response.getErrorCode());
        error.setErrorMsg(response.getErrorMsg());
    }

    public ErrorInfo getError() {
        return error;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public File getDestFile() {
        return destFile;
    }

    public void setDestFile(File destFile) {
        this.destFile = destFile;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public VideoThumb getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(VideoThumb videoThumb) {
        this.videoThumb = videoThumb;
    }

    public Callback getCallBack() {
        return callBack;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }
}
