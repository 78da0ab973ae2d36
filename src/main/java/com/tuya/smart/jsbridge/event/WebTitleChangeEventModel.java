package com.tuya.smart.jsbridge.event;

/**
 * Event posted when the web page's title changes.
 */
public class WebTitleChangeEventModel {

    private final String title;

    public WebTitleChangeEventModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
