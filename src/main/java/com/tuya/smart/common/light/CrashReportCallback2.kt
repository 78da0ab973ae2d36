/*
 * A crash callback that takes a Context and ignores the path, emergency text and stack trace it
 * receives.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.crashcaught.ICrashCallback

class CrashReportCallback2 : ICrashCallback {
    constructor(context: Context)

    override fun onResult(path: String, emergency: String, stackTrace: String) {
    }
}
