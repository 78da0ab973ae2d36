/*
 * Mutable holder with no logic of its own: each field is only read and written through its getter
 * and setter, and starts as null, or false for discounts, until a setter runs.
 */
package com.tuya.smart.personal_third_service.bean;

/** One service of the more-services page: tag, title, icon (URL or drawable name), attribute key, page URL, discount badge and analytics event name. */
public class SingleServiceBean {
    /**
     * None of the fields is checked on set; null or empty strings are stored as given.
     */
    private String tag;
    private String title;
    private String icon;
    private String attributeKey;
    private String url;
    private boolean discounts;
    private String eventName;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Boolean getter in the is-form, so JavaBeans introspection reports the property as discounts,
     * matching setDiscounts.
     */
    public boolean isDiscounts() {
        return discounts;
    }

    public void setDiscounts(boolean discounts) {
        this.discounts = discounts;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
