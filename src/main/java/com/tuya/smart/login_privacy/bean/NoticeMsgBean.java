package com.tuya.smart.login_privacy.bean;

/** A privacy notice from the cloud: its title and text (shown by NoticeTipsPresenter). */
public class NoticeMsgBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
