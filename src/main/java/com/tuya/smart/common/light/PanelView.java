// An analytics sink held by PanelHolder and used through HmsSdkTracker: records events and
// flushes them.
package com.tuya.smart.common.light;

import android.content.Context;

import java.util.LinkedHashMap;

public interface PanelView {
    /** type 0 or 1; params may be empty. */
    void track(int type, String event, LinkedHashMap<String, String> params);

    @Deprecated
    void trackLegacy(Context context, String eventName, String sid);

    /** type -1 flushes every type. */
    void flush(int type);
}
