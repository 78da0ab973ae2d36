/*
 * ILogger implementation whose level methods all have empty bodies, so none of them writes
 * anything to Logcat or anywhere else.
 */
package com.tuya.smart.common.light;

import android.util.Log;

import com.tuya.smart.api.logger.ILogger;

public class LogcatLogger implements ILogger {
    @Override
    public void w(String tag, String content) {

    }

    @Override
    public void e(String tag, String content) {

    }

    @Override
    public void d(String tag, String content) {

    }

    @Override
    public void i(String tag, String content) {

    }

    @Override
    public void v(String tag, String content) {

    }

    @Override
    public void e(String tag, String content, Throwable throwable) {
        // The message and stack trace are joined only into this local variable and are not passed
        // on.
        String concat = content + "\n" + Log.getStackTraceString(throwable);
    }

    @Override
    public void w(String tag, String content, Throwable throwable) {
        String concat = content + "\n" + Log.getStackTraceString(throwable);
    }
}
