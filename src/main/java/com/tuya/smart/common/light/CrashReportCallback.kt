/*
 * Implements the crash callback with an empty onResult, so reported crashes are ignored.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.crashcaught.ICrashCallback

class CrashReportCallback(context: Context) : ICrashCallback {

    override fun onResult(path: String, emergency: String, stackTrace: String) {
    }
}
