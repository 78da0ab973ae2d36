/*
 * Holds one LooperMonitor, built on the main looper, in the companion object.
 */
package com.tuya.smart.common.light

import android.os.Looper

import com.tuya.smart.apm.lifecycle.LooperMonitor

class MainHandlerHolder {
    companion object {
        val mainHandler: LooperMonitor = LooperMonitor(Looper.getMainLooper())
    }

}
