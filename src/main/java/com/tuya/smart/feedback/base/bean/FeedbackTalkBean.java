package com.tuya.smart.feedback.base.bean;

/** A feedback conversation in the list: its title, last message and the time of that message. */
public class FeedbackTalkBean extends FeedbackBean {
    private String title;
    private String content;
    private String dateTime;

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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
