package com.tuya.smart.multilingual.bean;

/** Resource info of a language: the URL of its strings file. */
public class LanguageResourceBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
