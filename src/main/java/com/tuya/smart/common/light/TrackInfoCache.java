/*
 * Flattens a tracking bean into a map of its event, page, position, image, title and timing fields
 * plus a business JSON object. It also builds a separate one-entry gap map that marks web pages.
 * Both maps go to the TrackerManager singleton to be saved.
 */
package com.tuya.smart.common.light;

import com.tuya.android.tracker.core.TrackInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 记录本地缓存
 */
public abstract class TrackInfoCache {

    /**
     * 将埋点信息整理为 Map 并交给 TrackerManager
     *
     * @param infoBean 埋点信息
     */
    public static void cacheTrackInfo(TrackInfoBean infoBean) {
        Map<String, Object> trackInfoMap = new HashMap<>(12);
        trackInfoMap.put("eventType", infoBean.getEventType());
        trackInfoMap.put("eventTime", infoBean.getEventTime());
        trackInfoMap.put("currentPage", infoBean.getCurrentPage());
        trackInfoMap.put("referrerPage", infoBean.getReferrerPage());
        trackInfoMap.put("point", infoBean.getPoint());
        trackInfoMap.put("xpath", infoBean.getXpath());
        trackInfoMap.put("image", infoBean.getImage());
        trackInfoMap.put("title", infoBean.getTitle());
        trackInfoMap.put("activePage", infoBean.getActivePage());
        trackInfoMap.put("activeTime", infoBean.getActiveTime());
        // A null business value is replaced by an empty JSON object, so this key never maps to
        // null.
        trackInfoMap.put("business", infoBean.getBusiness() != null ? infoBean.getBusiness() : new JSONObject());

        //gap：非 web 页面为 1，web 页面为 2
        Map<String, Integer> gapMap = new HashMap<>(2);
        int gap = 1;
        if (infoBean.isWebPage()) {
            gap = 2;
        }
        gapMap.put("gap", gap);

        // Saving uses the maps exactly as built here, with eleven track entries and one gap entry.
        TrackerManager.getInstance().saveTrackInfo(trackInfoMap, gapMap);
        String trackLog = "-------trackMap----" + trackInfoMap + "\n--gap--" + gapMap;
    }
}
