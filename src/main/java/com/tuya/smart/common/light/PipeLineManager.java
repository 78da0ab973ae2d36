/*
 * Starts the pipeline classes listed in the app's pipeline configuration, one list per phase:
 * application async, application sync, and tab launcher started. Each start method looks up its
 * key and passes the list of class names to runAsyncPipeLines or runSyncPipeLines. Those load each
 * class through PipeLineClassLoader and create it with its no-argument constructor. If it is a
 * PipeLineRunnable, its run is handed to ExecutorManager, through execute or through executeSync.
 * A missing config map or key makes the start method do nothing.
 */
package com.tuya.smart.common.light;

import java.util.List;
import java.util.Map;

/**
 * 管理和调度PipeLine
 */
public class PipeLineManager {
    /**
     * Set by the first call to startTabLauncherPipeLine. Later calls log a warning and return, so
     * that phase starts at most once per process.
     */
    public static volatile boolean tabLauncherStarted;

    public static void startAsyncPipeLines() {
        Logger4.info("PipeLineManager", "startAsyncApplicationPipeLine");
        Map<String, List<String>> pipeLineConfigs = AppConfigManager.getInstance().getPipeLineConfigs();
        if (pipeLineConfigs != null && pipeLineConfigs.get("PIPE_LINE_APPLICATION_ASYNC") != null) {
            List<String> list = pipeLineConfigs.get("PIPE_LINE_APPLICATION_ASYNC");
            runAsyncPipeLines(list);
        }
    }

    public static void startTabLauncherPipeLine() {
        Logger4.info("PipeLineManager", "startTabLauncherPipeLine");
        if (tabLauncherStarted) {
            Logger4.warn("PipeLineManager", "startTabLauncherPipeLine has started, return");
            return;
        } else {
            // The flag is set before the config is read, so a first call that finds no config
            // still blocks every later attempt.
            tabLauncherStarted = true;
        }
        Map<String, List<String>> pipeLineConfigs = AppConfigManager.getInstance().getPipeLineConfigs();
        if (pipeLineConfigs != null && pipeLineConfigs.get("PIPE_LINE_TAB_LAUNCHER_STARTED") != null) {
            List<String> list = pipeLineConfigs.get("PIPE_LINE_TAB_LAUNCHER_STARTED");
            runAsyncPipeLines(list);
        }
    }

    public static void startSyncPipeLines() {
        Logger4.info("PipeLineManager", "startSyncApplicationPipeLine");
        Map<String, List<String>> pipeLineConfigs = AppConfigManager.getInstance().getPipeLineConfigs();
        if (pipeLineConfigs != null && pipeLineConfigs.get("PIPE_LINE_APPLICATION_SYNC") != null) {
            List<String> list = pipeLineConfigs.get("PIPE_LINE_APPLICATION_SYNC");
            runSyncPipeLines(list);
        }
    }

    /**
     * The list must not be null; the start methods pass one only after checking it. Entries are
     * handled in list order and independently. A load, instantiation or other failure is logged
     * with the class name, and the loop moves to the next entry. A class that is not a
     * PipeLineRunnable is logged and skipped.
     */
    public static void runAsyncPipeLines(List<String> list) {
        for (final String clsName : list) {
            try {
                Class<?> cls = PipeLineClassLoader.getInstance().loadClass(clsName);
                Object pipeLine = cls.newInstance();
                if (pipeLine instanceof PipeLineRunnable) {
                    // The task is wrapped in a NamedRunnable tagged with the class name.
                    ExecutorManager.getInstance().execute(new ExecutorManager.NamedRunnable(clsName) {
                        @Override
                        public void run() {
                            ((PipeLineRunnable) pipeLine).run();
                        }
                    });
                } else {
                    Logger4.warn("PipeLineManager", "pipeLine is not AbstractPipeLineRunnable: " + clsName);
                }

            } catch (Throwable e) {
                Logger4.error("PipeLineManager", "Load pipe line failed: " + clsName, e);
            }

        }
    }

    /**
     * Same handling as runAsyncPipeLines, except that each runnable goes through executeSync.
     */
    public static void runSyncPipeLines(List<String> list) {
        for (final String clsName : list) {
            try {
                Class<?> cls = PipeLineClassLoader.getInstance().loadClass(clsName);
                Object pipeLine = cls.newInstance();
                if (pipeLine instanceof PipeLineRunnable) {
                    ExecutorManager.getInstance().executeSync(new ExecutorManager.NamedRunnable(clsName) {
                        @Override
                        public void run() {
                            ((PipeLineRunnable) pipeLine).run();
                        }
                    });
                } else {
                    Logger4.warn("PipeLineManager", "pipeLine is not AbstractPipeLineRunnable: " + clsName);
                }

            } catch (Throwable e) {
                Logger4.error("PipeLineManager", "Load pipe line failed: " + clsName, e);
            }

        }
    }
}
