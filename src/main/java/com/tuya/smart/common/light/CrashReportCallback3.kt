/*
 * Handles crashes reported in the app's main process: it records the crash time, and when
 * isCrashRecent holds, it opens a crash report screen with the stack trace and then ends the
 * process.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.content.Intent
import com.tuya.smart.crashcaught.ICrashCallback
import com.tuya.smart.crashcaught.getProcessName
import com.tuya.smart.crashcaught.tuya.CrashReportActivity
import com.tuya.smart.crashcaught.tuya.CrashReportActivity2
import com.tuya.smart.crashcaught.tuya.SmartCrashReportInit
import kotlin.system.exitProcess

class CrashReportCallback3(private val context: Context) : ICrashCallback {
    override fun onResult(path: String, emergency: String, stackTrace: String) {
        //排除子进程带来的影响
        if (getProcessName(context) != context.packageName) {
            return
        }
        recordCrashTime(System.currentTimeMillis())
        // When this check fails, the method just returns and the process is not ended here.
        if (isCrashRecent()) {
            launchCrashReport(stackTrace)
        }
    }

    /**
     * Declared Nothing because it never returns: the process is killed, and exitProcess follows.
     */
    private fun launchCrashReport(errorLog: String): Nothing {
        val intent = Intent(context, if (SmartCrashReportInit.initAppSuccess) CrashReportActivity::class.java else CrashReportActivity2::class.java)
        intent.putExtra("EXTRA_ERROR", errorLog)
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the crashed
        // task's activities.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(10)
    }
}
