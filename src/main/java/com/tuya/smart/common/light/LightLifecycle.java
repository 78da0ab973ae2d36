package com.tuya.smart.common.light;

/**
 * App start phases after the framework is set up (LightSdkBootstrap.start): prepare runs the
 * synchronous application pipelines on the calling thread, start hands the asynchronous ones to
 * the background executor and arranges for the launcher pipelines to run once the first activity
 * is on screen (AppStartCallback -> LauncherStarter). Each phase runs once per process.
 */
public final class LightLifecycle {

    private static boolean prepared;
    private static boolean started;

    private LightLifecycle() {
    }

    public static synchronized void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        PipeLineManager.startSyncPipeLines();
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        PipeLineManager.startAsyncPipeLines();
        AppStartCallback.getInstance().register();
    }
}
