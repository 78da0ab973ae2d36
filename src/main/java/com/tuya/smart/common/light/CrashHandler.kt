/*
 * Process-wide crash reporter exposed through the single `instance`. After init, it installs
 * itself as the default uncaught-exception handler and keeps the handler it replaced. On a crash
 * it puts that previous handler back and builds a report from the stack trace and, optionally,
 * logcat output. It passes the report to every registered callback and, only in the main process,
 * forwards the crash to the previous handler. Callbacks sit in a CopyOnWriteArrayList, so a crash
 * can iterate over them while other threads add or remove callbacks.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.crashcaught.ICrashCallback
import com.tuya.smart.crashcaught.NativeHandler
import com.tuya.smart.crashcaught.TuyaCrash
import com.tuya.smart.crashcaught.getProcessName
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var initialized = false
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var appContext: Context? = null
    private val callbacks = CopyOnWriteArrayList<ICrashCallback>()

    init {
        Date()
    }

    fun init(context: Context, logLevel: Int, processName: String, appId: String, appVersion: String, logDir: String) {
        // Once an install has succeeded, later calls do nothing, so the first successful context
        // and previous handler are the ones kept.
        if (initialized) {
            return
        }

        appContext = context

        TextUtils.isEmpty(processName)

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        try {
            Thread.setDefaultUncaughtExceptionHandler(this)
            // The flag is set only after the install succeeds. If
            // `setDefaultUncaughtExceptionHandler` throws, a later init call tries again and
            // overwrites appContext and defaultHandler.
            initialized = true
        } catch (e: Exception) {
            Logger3.error("JavaCrashHandler", "JavaCrashHandler setDefaultUncaughtExceptionHandler failed", e)
        }
    }

    fun removeCallback(callback: ICrashCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    fun addCallback(callback: ICrashCallback) {
        // Duplicates are judged by equals, so a callback added twice is still notified only once
        // per crash.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * Passes the crash to the registered callbacks and, in the main process,
     * to the previous default handler.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        Logger3.info("JavaCrashHandler", "uncaughtException")

        e.printStackTrace()

        // Puts the previous default handler back before reporting, so later uncaught exceptions no
        // longer come here.
        defaultHandler?.also { Thread.setDefaultUncaughtExceptionHandler(it) }

        try {
            // A failure while building or delivering the report is logged and does not stop the
            // hand-off to the previous handler below. Only Exception is caught, so an Error thrown
            // here still escapes.
            handleException(t, e)
        } catch (ex: Exception) {
            Logger3.error("JavaCrashHandler", "JavaCrashHandler handleException failed", ex)
        }
        appContext?.also { context ->
            var isMainProcess = false
            val procName = context.getProcessName()
            val packageName = context.packageName
            Logger3.info("JavaCrashHandler", "process: $procName, packageName: $packageName")
            // The main process is recognised by its process name being exactly the package name.
            // In any other process, the previous handler is never called.
            if (procName == packageName) {
                Logger3.info("JavaCrashHandler", "main process")
                isMainProcess = true
            } else {
                Logger3.info("JavaCrashHandler", "work process")
            }
            if (isMainProcess) {
                defaultHandler?.uncaughtException(t, e)
            }
        }
    }

    private fun getStackTrace(e: Throwable?): String {
        if (e == null) {
            return ""
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()

        // Logs the full trace at warn level and returns it unchanged.
        return sw.toString().apply { Logger3.warn("JavaCrashHandler", "error message: $this") }
    }

    private fun handleException(t: Thread, e: Throwable) {
        NativeHandler.onJavaCrash()

        val stacktrace = getStackTrace(e)

        // Logcat text is included only when `TuyaCrash.getAppendLogcat()` is true. The report then
        // reads "java stacktrace:\n", the trace, a blank line, and the logcat text.
        val logcat = if (TuyaCrash.getAppendLogcat()) LogcatReader.read(200, 50, 50) else ""

        val sb = StringBuilder()
        sb.append("java stacktrace:\n").append(stacktrace)

        if (!TextUtils.isEmpty(logcat)) {
            sb.append("\n\n").append(logcat)
        }

        for (callback in callbacks) {
            Logger3.info("JavaCrashHandler", "callback: $callback")
            // Each callback receives two empty strings and the full report as its third argument.
            callback.onResult("", "", sb.toString())
        }
    }

    companion object {
        val instance = CrashHandler()
    }
}
