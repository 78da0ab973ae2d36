/*
 * Static entry points for bringing up the light SDK: init wires the logger, background executor
 * and launcher agent to the application, setDebugMode stores a global flag, and start runs the
 * lifecycle.
 */
package com.tuya.smart.common.light;

import android.app.Application;

import com.tuya.smart.api.logger.ILogger;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.util.concurrent.Executor;

/**
 * Light SDK初始化
 *
 */
public class LightSdkBootstrap {
    /**
     * Global flag written only by setDebugMode here; it is false until set.
     */
    public static boolean debugMode;

    /**
     * SDK初始化
     *
     * @param application       应用APP
     * @param logDriver         提供日志接口实现
     * @param backgroundExecutor 后台线程池
     */
    public static void init(Application application, ILogger logDriver, Executor backgroundExecutor) {
        Logger4.setLogger(logDriver);
        ExecutorManager.getInstance().setExecutor(backgroundExecutor);
        LauncherApplicationAgent.getAgent().attach(application);
    }

    /**
     * 设置是否是调试模式
     *
     * @param debugMode true-调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        LightSdkBootstrap.debugMode = debugMode;
    }

    /**
     * 应用生命周期控制
     */
    public static void start() {
        // The lifecycle is prepared before it is started.
        LightLifecycle.prepare();
        LightLifecycle.start();
    }
}
