/*
 * Carries one splash ad entry exactly as set, with no checking, so a start time after its end time
 * or a null uri passes through unchanged.
 */
package com.tuya.smart.splash.bean;

/** One splash advertisement from the cloud ad list: show window, target user, content type and image URI. */
public class SplashAdBean {
    /**
     * Both times stay 0 until set, and the bean never compares them with each other or with the
     * clock.
     */
    private long startTime;
    private long endTime;
    /**
     * Null until set; the bean itself never matches it against the signed-in user.
     */
    private String uid;
    private String id;
    private int contentType;
    private String uri;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public String getUri() {
        return uri;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
