/*
 * The event is built and sent on whatever thread executes run. The reporter is created for each
 * run with the listener, which the constructor always leaves null. Any Throwable from building or
 * sending goes to both the shared crash reporter and the crash handler instead of escaping run.
 */
package com.tuya.smart.common.light;

import android.content.Context;

/**
 * Builds a custom event from the given config and sends it.
 */
public final class DeferredInitTask implements Runnable {
    public final Context context;
    public final StatSpecifyReportedInfo listener;
    public final EventParams config;

    public DeferredInitTask(Context context, EventParams config) {
        this.context = context;
        this.listener = null;
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            CustomEvent packageRequest = new CustomEvent(context, CrashReportManager.createReporter(context, false, listener), config.payload, listener);

            // The config's session id is copied onto the event params after construction, so the
            // sent package carries it.
            packageRequest.getParams().sessionId = config.sessionId;

            WebPackage webPackage = new WebPackage(packageRequest);
            webPackage.send();
        } catch (Throwable e) {
            CrashReportManager.getReporter().report(e);
            CrashReportManager.handleCrash(context, e);
        }
    }
}
