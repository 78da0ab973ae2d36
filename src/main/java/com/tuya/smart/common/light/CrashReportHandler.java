/*
 * Handles uncaught exceptions. When crash reporting is enabled and CrashReportManager holds a
 * context, it may send a StackTraceEvent with build info and log the throwable, then clears the
 * stored context. Afterwards it passes the exception on to the previously installed default
 * handler.
 */
package com.tuya.smart.common.light;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (AppInfoUtils2.isCrashReportEnabled() && CrashReportManager.getContext() != null) {
            if (AppInfoUtils2.isReportEnabled()) {
                // 发送信息
                CallbackHost.forContext(CrashReportManager.getContext())
                        .send(new StackTraceEvent(CrashReportManager.getContext(),
                                CrashReportManager.buildInfo(CrashReportManager.getContext(), false, null), throwable, thread), null, false, true);

                CrashReportManager.getLogger().logInfo("MTA has caught the following uncaught exception:");
                CrashReportManager.getLogger().logError(throwable);
            }

            // Runs even when sending is disabled, so the context is released on each crash handled
            // while crash reporting is enabled.
            CrashReportManager.clearContext(CrashReportManager.getContext());
        }
        //回调原UncaughtExceptionHandler
        if (CrashReportManager.getDefaultHandler() != null) {
            CrashReportManager.getLogger().logWarn("Call the original uncaught exception handler.");
            //调用原handler
            //使用判断，避免调用自身。
            if (!(CrashReportManager.getDefaultHandler() instanceof CrashReportHandler)) {
                CrashReportManager.getDefaultHandler().uncaughtException(thread, throwable);
            }
        }
    }
}
