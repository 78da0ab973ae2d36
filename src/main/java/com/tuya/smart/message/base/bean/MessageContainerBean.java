/*
 * Immutable value for one tab: all six fields are final and set once by the constructor, with
 * getters only, so a changed tab needs a new instance.
 */
package com.tuya.smart.message.base.bean;

/** MessageContainerBean: one tab of the message centre (title, fragment tag, red dot, test tag, event id, icon). */
public class MessageContainerBean {
    private final String title;
    private final int fragmentTag;
    private final boolean showRedDot;
    private final String contentDesc;
    private final String eventId;
    private final int imgRes;

    /**
     * Takes the arguments in field order and checks none of them, so null text values pass through
     * unchanged.
     */
    public MessageContainerBean(String title, int fragmentTag, boolean showRedDot, String contentDesc, String eventId, int imgRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.showRedDot = showRedDot;
        this.contentDesc = contentDesc;
        this.eventId = eventId;
        this.imgRes = imgRes;
    }

    public String getTitle() { return title; }

    public int getFragmentTag() { return fragmentTag; }

    public boolean isShowRedDot() { return showRedDot; }

    public String getContentDesc() { return contentDesc; }

    public String getEventId() { return eventId; }

    public int getImgRes() { return imgRes; }
}
