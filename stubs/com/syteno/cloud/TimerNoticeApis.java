// Stands in for the vendor cloud's timer-notice check: whether a device's or group's timers can push a notice.
package com.syteno.cloud;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** "tuya.m.timer.support.notice" answers true for the devices and groups a test marks, false for others. */
public final class TimerNoticeApis {

    private final Set<String> supported = ConcurrentHashMap.newKeySet();

    private TimerNoticeApis() {
    }

    static TimerNoticeApis register(CloudStandIn cloud) {
        TimerNoticeApis apis = new TimerNoticeApis();
        cloud.register("tuya.m.timer.support.notice", (r, s) -> apis.supported.contains(r.string("bizId")));
        return apis;
    }

    /** Marks a device id or group id as one whose timers can push a notice. */
    public void support(String bizId) {
        supported.add(bizId);
    }
}
