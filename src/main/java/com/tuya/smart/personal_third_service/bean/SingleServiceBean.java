package com.tuya.smart.personal_third_service.bean;

/** SingleServiceBean. */
public class SingleServiceBean {
    private String title;
    private String url;
    private boolean discounts;
    private boolean tag;
    private String eventName;
    private boolean icon;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDiscounts(boolean discounts) {
        this.discounts = discounts;
    }

    public boolean getTag() {
        return tag;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTitle() {
        return title;
    }

    public boolean getIcon() {
        return icon;
    }

    public boolean isDiscounts() {
        return discounts;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public String getEventName() {
        return eventName;
    }

    public void setIcon(boolean icon) {
        this.icon = icon;
    }
}
