package com.tuya.smart.api.logger;

/**
 * Log sink that Logger4 writes to; the app hands one in at start (LightSdkBootstrap.init).
 */
public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);
}
