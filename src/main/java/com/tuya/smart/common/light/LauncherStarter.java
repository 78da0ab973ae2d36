package com.tuya.smart.common.light;

/**
 * Runs the launcher pipelines (PIPE_LINE_TAB_LAUNCHER_STARTED) once, when the first activity
 * window is ready or the main thread first goes idle after an activity was created.
 */
public final class LauncherStarter {

    private static final LauncherStarter INSTANCE = new LauncherStarter();

    private boolean started;

    public static LauncherStarter getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        PipeLineManager.startTabLauncherPipeLine();
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
