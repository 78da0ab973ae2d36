// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers.
// The style part of a push message.
package com.meizu.cloud.pushsdk.notification.model;

public class NotificationStyle {
    private int innerStyle;
    private String bannerImageUrl;
    private String expandableImageUrl;
    private String expandableText;

    public int getInnerStyle() {
        return innerStyle;
    }

    public void setInnerStyle(int innerStyle) {
        this.innerStyle = innerStyle;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getExpandableImageUrl() {
        return expandableImageUrl;
    }

    public void setExpandableImageUrl(String expandableImageUrl) {
        this.expandableImageUrl = expandableImageUrl;
    }

    public String getExpandableText() {
        return expandableText;
    }

    public void setExpandableText(String expandableText) {
        this.expandableText = expandableText;
    }
}
