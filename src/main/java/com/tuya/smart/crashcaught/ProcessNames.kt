@file:JvmName("ProcessNames")

package com.tuya.smart.crashcaught

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/** Name of the current process ("" when it cannot be found). */
fun getProcessName(context: Context): String {
    if (Build.VERSION.SDK_INT >= 28) {
        return Application.getProcessName() ?: ""
    }
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return ""
    val pid = Process.myPid()
    return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: ""
}

/** Name of the current process ("" when it cannot be found). */
@JvmName("processNameOf")
fun Context.getProcessName(): String = getProcessName(this)
