/*
 * A Runnable that starts CrashReportManager with the stored context, false and the callback. Any
 * Throwable thrown during the start goes to the manager's onError instead of escaping run.
 */
package com.tuya.smart.common.light;

import android.content.Context;

public final class GuardedRunnable implements Runnable {
    public final StatSpecifyReportedInfo callback;
    public final Context context;

    public GuardedRunnable(Context context) {
        this.context = context;
        // This is the only constructor, so callback is always null.
        this.callback = null;
    }

    @Override
    public final void run() {
        try {
            CrashReportManager.start(this.context, false, this.callback);
        } catch (Throwable th) {
            CrashReportManager.getInstance().onError(th);
        }
    }
}
