/*
 * Holds a validation result: a content string, a download URL and a boolean flag. Each is exposed
 * both as a public field and through getters and setters. toString prints content and the flag
 * first, then the URL.
 */
package com.tuya.smart.light.manage.adapter.base.bean;

public class ValidateInfo {

    public String content;

    public String downloadUrl;

    public boolean validate;

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    @Override
    public String toString() {
        return "ValidateInfo{" +
                "content='" + content + '\'' +
                ", validate=" + validate +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
