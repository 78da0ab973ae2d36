package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

/**
 * An image of an encrypted batch upload: the picked image (path), the encrypted copy, its keys,
 * title and size, and after the upload its file id or error.
 */
public class ImageOldBean {
    public String image;
    public String originPath;
    public String destPath;
    public String localKey;
    public String cloudKey;
    public String title;
    public long fileSize;
    public String fileId;
    public String error;
}
