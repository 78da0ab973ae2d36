package com.tuya.share;

/** What to share: app name, title, summary, link and image URL. */
public class ShareInfoWrapper {
    public String appName;
    public String title;
    public String summary;
    public String targetUrl;
    public String imgUrl;

    public ShareInfoWrapper() {
    }

    public ShareInfoWrapper(String appName, String title, String summary, String targetUrl, String imgUrl) {
        this.appName = appName;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.imgUrl = imgUrl;
    }
}
