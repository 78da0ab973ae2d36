/*
 * A page-view statistics event holding a page id, a referrer and an optional duration, which
 * appendExtras adds to the given JSON under the keys pi, rf and du.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tencent.wxop.stat.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageViewEvent extends BaseStatEvent {
    public String referrer;
    public String pageId;
    public Long duration;

    public PageViewEvent(Context context, String referrer, String pageId, int id, Long duration, StatSpecifyReportedInfo info) {
        super(context, id, info);
        this.duration = null;
        this.referrer = referrer;
        this.pageId = pageId;
        this.duration = duration;
    }

    @Override
    public final boolean appendExtras(JSONObject json) throws JSONException {
        JsonUtil.putString(json, "pi", this.pageId);
        JsonUtil.putString(json, "rf", this.referrer);
        // du is written only for a non-null duration, so a page view without timing omits the key
        // instead of storing null.
        if(null != this.duration) {
            json.put("du", duration);
        }

        return true;
    }

    @Override
    public final EventType getEventType() {
        return EventType.PAGE_VIEW;
    }
}
