/*
 * Holds an update error's title and text as two plain strings, both null until their setters are
 * called.
 */
package com.tuya.smart.sdk.bean;

/** Title and text of a firmware update error. */
public class OTAErrorMessageBean implements java.io.Serializable {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
