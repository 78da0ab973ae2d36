/*
 * Runs a block on the main thread, directly when already there, otherwise posted through a lazily
 * created main-looper Handler.
 */
@file:JvmName("MainThreadKt")

package com.tuya.smart.activator.ui.kit.utils

import android.os.Handler
import android.os.Looper

val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }


fun runOnMainThread(block:()->Unit){
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block.invoke()
    } else {
        //如果是在子线程，切换到主线程运行
        mHandler.post {
            block.invoke()
        }
    }
}
