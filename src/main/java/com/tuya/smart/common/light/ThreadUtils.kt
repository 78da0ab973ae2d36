/*
 * Android thread helpers: a HandlerThread returned already started, and a check of whether the
 * caller runs on the main looper's thread.
 */
package com.tuya.smart.common.light

import android.os.HandlerThread
import android.os.Looper

internal object ThreadUtils {
    /**
     * 创建线程并完成线程的启动
     * **/
    @JvmStatic
    fun createHandlerThread(name: String): HandlerThread {
        val handlerThread = HandlerThread(name)
        handlerThread.start()
        return handlerThread
    }

    /**
     * 使用Looper工具，简单判断当前是否为主线程
     * **/
    @JvmStatic
    val isMainThread: Boolean
        get() {
            return Thread.currentThread() == Looper.getMainLooper().thread
        }
}
