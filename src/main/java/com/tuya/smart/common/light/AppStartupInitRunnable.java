/*
 * Runs the statistics startup sequence in order. It loads stored config, then initialises the
 * environment, common info and reporter, then installs a crash handler over the previous default,
 * and may report the launch.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tencent.wxop.stat.d;

public final class AppStartupInitRunnable implements Runnable {

    public final Context context;

    public AppStartupInitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Config is loaded from the service core's own context, not from the one passed in.
        StatStore.getInstance(StatServiceCore.getContext()).loadConfig();
        StatEnvironment.init(context, true);
        StatCommonInfo.init(context);
        StatReporter.init(context);

        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The current default handler is saved before it is replaced. Swapping these two lines
        // would lose it.
        StatServiceCore.setOriginalExceptionHandler(previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());

        if (StatSettings.getReportStrategy() == d.APP_LAUNCH) {
            StatServiceCore.reportOnLaunch(context);
        }

        if(StatSettings.isDebugEnabled()) {
            StatServiceCore.getLogger().debug("Init MTA StatService success.");
        }

    }
}
