/*
 * Singleton that turns web page tracking payloads into TrackInfoBean records and caches them.
 * track parses the payload as JSON: any event type containing "click" is rewritten to
 * "event.click" and cached, "page.visible" becomes a page-enter event, and other types are
 * dropped. trackPageEnter updates PageSession and fills in the referrer and active fields before
 * caching. enrichEvent stamps the title, the web-page flag and the time on every recorded event.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.TrackInfoBean;

import java.util.LinkedList;

public class WebTracker extends TrackInfoCache {

    private LinkedList<TrackInfoBean> currentPageTrackInfo = new LinkedList<>();

    public static WebTracker getInstance() {
        return WebTracker.Holder.get();
    }

    /**
     * The instance is created when Holder is initialized, the first time getInstance reaches it.
     */
    public static class Holder {
        public static final WebTracker instance = new WebTracker();

        public static WebTracker get() {
            return instance;
        }
    }


    public void track(Object eventData) {
        if (eventData == null) {
            return;
        }

        // 1,解析页面上传的出具，生产trackInfo
        // 2 填充title 和 webpage=true
        final TrackInfoBean trackInfo;

        // The payload's toString() must be JSON object text for parseObject to turn it into a
        // bean.
        trackInfo = JSON.toJavaObject(JSON.parseObject(eventData.toString()), TrackInfoBean.class);
        if (trackInfo.getEventType() == null) {
            return;
        }
        // The check uses contains, so any type with "click" in it, such as "item.click", is
        // treated as a click.
        if (trackInfo.getEventType().contains("click")) {
            // 所有 click 类型统一改成 event.click
            trackInfo.setEventType("event.click");
            TrackInfoBean userTrackInfo = enrichEvent(trackInfo);
            //tracking user trackInfo;
            cacheTrackInfo(userTrackInfo);
        } else if ("page.visible".equals(trackInfo.getEventType())) {
            // enrichEvent runs again inside trackPageEnter, so the event time that is kept comes
            // from that second call.
            enrichEvent(trackInfo);
            trackPageEnter(trackInfo);
        }
    }

    public final void trackPageEnter(final TrackInfoBean trackInfo) {
        // The session is started if needed before the page is marked visible and recorded as
        // current.
        if (!PageSession.isSessionActive()) {
            PageSession.startSession();
        }
        PageSession.markPageVisible();
        PageSession.setCurrentPage(trackInfo.getCurrentPage());

        // The previous page is used only when the payload gave no referrer. This must happen
        // before setActivePage, which copies the referrer.
        if (TextUtils.isEmpty(trackInfo.getReferrerPage())) {
            trackInfo.setReferrerPage(PageSession.getPreviousPage());
        }

        trackInfo.setEventType("page.enter");
        trackInfo.setActivePage(trackInfo.getReferrerPage());
        trackInfo.setActiveTime(PageSession.getPageActiveTime());
        TrackInfoBean tr = enrichEvent(trackInfo);
        //track trackInfo information.
        cacheTrackInfo(tr);
    }

    //process current event data.
    public final TrackInfoBean enrichEvent(TrackInfoBean trackInfo) {
        //set ui title
        trackInfo.setTitle(trackInfo.buildTitle());
        trackInfo.setWebPage(true);
        trackInfo.setEventTime(System.currentTimeMillis());
        // A string business value is replaced by its parsed JSON form; values of other types are
        // left as they are.
        if (trackInfo.getBusiness() instanceof String) {
            trackInfo.setBusiness(JSON.parse((String) trackInfo.getBusiness()));
        }
        return trackInfo;
    }
}
