/*
 * Runnable that uploads a report for an exception raised inside the SDK itself, and only when
 * reporting is enabled. It gathers device info, wraps it with the throwable as SDK_SELF_EXCEPTION,
 * and uploads the event.
 */
package com.tuya.smart.common.light;

import android.content.Context;

public final class SdkExceptionReporter implements Runnable {

    public final Context context;
    public final Throwable throwable;

    public SdkExceptionReporter(Context context, Throwable th) {
        this.context = context;
        this.throwable = th;
    }

    @Override
    public final void run() {
        try {
            if (!ReportSettings.isReportEnabled()) {
                return;
            }
            CrashReportEvent event = new CrashReportEvent(context, CrashReportCore.collectInfo(context, false, null), throwable, ReportType.SDK_SELF_EXCEPTION);
            new CrashReportUploader(event).upload();
        } catch (Throwable e) {
            CrashReportCore.getLogger().error("reportSdkSelfException error: " + e);
        }
    }
}
