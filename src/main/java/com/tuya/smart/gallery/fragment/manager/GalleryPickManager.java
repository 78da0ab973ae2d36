package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pictures picked in the gallery, kept in pick order, up to a maximum count; tells its listener
 * about item taps and pick changes.
 */
public class GalleryPickManager {

    /**
     * Told when a picture is tapped and when the picked set changes.
     */
    public interface GalleryPickListener {
        void onItemClick(GalleryBean bean);

        void onPickChanged();
    }

    private static final GalleryPickManager INSTANCE = new GalleryPickManager();

    private final Map<String, GalleryBean> picked = new LinkedHashMap<>();
    private int maxCount = 9;
    private GalleryPickListener listener;

    public static GalleryPickManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setListener(GalleryPickListener listener) {
        this.listener = listener;
    }

    public GalleryPickListener getListener() {
        return listener;
    }

    public boolean canPick() {
        return picked.size() < maxCount;
    }

    public boolean isPicked(String id) {
        return picked.containsKey(id);
    }

    public void addPick(String id, GalleryBean bean) {
        if (!picked.containsKey(id) && canPick()) {
            picked.put(id, bean);
        }
    }

    public void removePick(String id) {
        picked.remove(id);
    }

    public int getPickCount() {
        return picked.size();
    }

    public List<GalleryBean> getPicked() {
        return new ArrayList<>(picked.values());
    }

    public void clear() {
        picked.clear();
    }
}
