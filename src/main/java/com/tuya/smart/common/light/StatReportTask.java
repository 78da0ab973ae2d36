/*
 * Packages the arguments of one CallbackHost.reportEvent call into a Runnable so the report can
 * run later or on another thread. The final fields fix which objects are used, and run forwards
 * them unchanged each time it is invoked.
 */
package com.tuya.smart.common.light;

import com.tencent.wxop.stat.aj;

public final class StatReportTask implements Runnable {

    public final CallbackHost uploader;
    public final BaseStatEvent statEvent;
    public final aj statStore;
    public final boolean hasGoalUrl;
    public final boolean isJsonFormat;

    public StatReportTask(CallbackHost uploader, BaseStatEvent statEvent, aj statStore, boolean hasGoalUrl,
            boolean isJsonFormat) {
        this.uploader = uploader;
        this.statEvent = statEvent;
        this.statStore = statStore;
        this.hasGoalUrl = hasGoalUrl;
        this.isJsonFormat = isJsonFormat;
    }

    @Override
    public final void run() {
        CallbackHost.reportEvent(this.uploader, this.statEvent, this.statStore, this.hasGoalUrl, this.isJsonFormat);
    }
}
