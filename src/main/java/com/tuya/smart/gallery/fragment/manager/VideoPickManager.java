package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

/**
 * The video picked in the gallery (one at a time); tells its listener when the pick changes.
 */
public class VideoPickManager {

    /**
     * Told when the picked video changes.
     */
    public interface VideoPickListener {
        void onPickChanged();
    }

    private static final VideoPickManager INSTANCE = new VideoPickManager();

    private String pickedId;
    private GalleryBean picked;
    private VideoPickListener listener;

    public static VideoPickManager getInstance() {
        return INSTANCE;
    }

    public void setListener(VideoPickListener listener) {
        this.listener = listener;
    }

    public VideoPickListener getListener() {
        return listener;
    }

    /**
     * Replaces any earlier pick.
     */
    public void addPick(String id, GalleryBean bean) {
        this.pickedId = id;
        this.picked = bean;
    }

    public void removePick(String id) {
        if (id != null && id.equals(pickedId)) {
            clear();
        }
    }

    public GalleryBean getPicked() {
        return picked;
    }

    public boolean isPicked(String id) {
        return id != null && id.equals(pickedId);
    }

    public void clear() {
        pickedId = null;
        picked = null;
    }
}
