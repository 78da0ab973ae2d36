/*
 * A serializable holder for one message-centre entry, gathered into pages by MessageListBean. Each
 * field has a single getter and setter that store and return the value unchanged, with no logic
 * linking one field to another. The numeric and boolean fields are primitives, so unset values
 * read as 0 or false rather than null.
 */
package com.tuya.smart.sdk.bean.message;

/** One message of the message center. */
public class MessageBean implements java.io.Serializable {

    private String id;
    private String msgContent;
    private String msgTypeContent;
    private String icon;
    private String actionURL;
    /**
     * Pictures are kept in a single string, while the video and audio attachments declared further
     * down are lists.
     */
    private String attachPics;
    private long time;
    /**
     * The alarm type and message type are plain ints, and nothing here maps them onto the
     * MessageType enum.
     */
    private int alarmType;
    private int msgType;
    /**
     * The accessor for this flag is named isHasNotRead, and the flag is false until it is set, so
     * an unset message reads as read.
     */
    private boolean hasNotRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isHasNotRead() {
        return hasNotRead;
    }

    public void setHasNotRead(boolean hasNotRead) {
        this.hasNotRead = hasNotRead;
    }

    private String homeName;
    /**
     * Both attachment lists are stored and returned by reference, so editing a returned list also
     * edits this message.
     */
    private java.util.List<String> attachVideos;
    private java.util.List<String> attachAudios;

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public java.util.List<String> getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(java.util.List<String> attachVideos) {
        this.attachVideos = attachVideos;
    }

    public java.util.List<String> getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(java.util.List<String> attachAudios) {
        this.attachAudios = attachAudios;
    }

    private String msgSrcId;

    public String getMsgSrcId() {
        return msgSrcId;
    }

    public void setMsgSrcId(String msgSrcId) {
        this.msgSrcId = msgSrcId;
    }
}
