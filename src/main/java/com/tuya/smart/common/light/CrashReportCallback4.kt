/*
 * Packs each reported crash into a map holding the stack trace after double Base64 encoding around
 * a gzip step, then hands it with the context to the crash report service.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.crashcaught.ICrashCallback
import com.tuya.smart.crashcaught.report.ReportService

class CrashReportCallback4(@JvmField val context: Context) : ICrashCallback {
    override fun onResult(path: String, emergency: String, stackTrace: String) {
        //base64编码后压缩，再进行base64编码
        val base64Dump = String(Base64Util.encode(gzip(String(Base64Util.encode(stackTrace.toByteArray(charset("UTF-8"))))) ?: ByteArray(0)))
        // A null gzip result becomes an empty array before the outer encoding.
        val data = hashMapOf<String, Any>(
                "crash" to base64Dump,
                "logVersion" to "2.0"
        )
        ReportService.reportJavaCrashFromSystem(context, data)
    }
}
