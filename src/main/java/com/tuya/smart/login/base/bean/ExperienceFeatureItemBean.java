package com.tuya.smart.login.base.bean;

/** One feature line (title and text) of the demo-account ("experience") introduction. */
public class ExperienceFeatureItemBean {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
