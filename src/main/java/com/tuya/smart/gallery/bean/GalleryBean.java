/*
 * Plain holder for one picture or video. GalleryPickManager stores it under a separate string key
 * and returns the picked items in the order they were picked.
 */
package com.tuya.smart.gallery.bean;

import android.net.Uri;

/**
 * A picture or video of the device's media store, as listed by the gallery (MediaStore file columns).
 */
public class GalleryBean {

    /**
     * The pick manager takes its key as a separate argument, so this class does nothing to tie
     * that key to this id.
     */
    private String id;
    private Uri imgUri;
    /**
     * A bean can hold both an image uri and a video uri; which one gets used is up to the callers.
     */
    private Uri videoUri;
    private int mediaType;
    private int duration;
    private int width;
    private int height;
    /**
     * A plain int, like the orientation in AlbumBean, with no range enforced here.
     */
    private int orientation;
    private int size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
