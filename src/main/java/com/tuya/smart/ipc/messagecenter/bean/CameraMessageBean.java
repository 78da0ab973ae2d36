/*
 * Plain holder for one camera message with getters and setters and no checks, so each getter
 * returns whatever was last set, null included. The pictures are kept as a single string, while
 * videos and audio are arrays. The message list shows msgTitle as the row text.
 */
package com.tuya.smart.ipc.messagecenter.bean;

/** A camera message: id, title, time (seconds) and attached pictures, videos and audio. */
public class CameraMessageBean {

    private String id;
    private String msgTitle;
    /**
     * An int count of seconds; the setter stores any value unchanged.
     */
    private int time;
    private String attachPics;
    private String[] attachVideos;
    private String[] attachAudios;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public String[] getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(String[] attachVideos) {
        this.attachVideos = attachVideos;
    }

    public String[] getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(String[] attachAudios) {
        this.attachAudios = attachAudios;
    }
}
