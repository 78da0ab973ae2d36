/*
 * Flattens a "list" of link entries into the top-level params map. The first entry's timestamp
 * becomes beginTime and the last entry's becomes endTime. The keys of all entries are copied in
 * order, so later entries overwrite earlier ones, and the merged timestamp key is dropped. A
 * one-entry list sets only beginTime.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.List;
import java.util.Map;

public class LinkListInterceptor implements ILinkInterceptor {

    @Override
    public Map<String, Object> onInterceptor(Map<String, Object> params) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) params.remove("list");
        if (list == null) {
            return params;
        }
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> singleLinkProp = list.get(i);
            if (i == 0) {
                params.put("beginTime", singleLinkProp.get("timestamp"));
            } else if (i == (list.size() - 1)) {
                params.put("endTime", singleLinkProp.get("timestamp"));
            }
            params.putAll(singleLinkProp);
        }
        params.remove("timestamp");
        return params;
    }
}
