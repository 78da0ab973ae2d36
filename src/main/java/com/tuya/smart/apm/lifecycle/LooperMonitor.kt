/*
 * Watches message dispatch on one Looper by swapping its logging Printer for a wrapper. The
 * wrapper first forwards each line to the printer it replaced, then turns dispatch-start and
 * dispatch-end lines into begin and end calls on registered listeners. Construction installs the
 * wrapper and registers the monitor as an idle handler of the same queue. When the queue goes
 * idle, at most once a minute, the wrapper is checked and reinstalled if another printer has taken
 * its place.
 */
package com.tuya.smart.apm.lifecycle

import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.util.Printer
import androidx.annotation.CallSuper
import com.tuya.smart.common.light.Logger4 as LogUtil
import com.tuya.smart.common.light.ReflectionHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Looper监控
 */
class LooperMonitor(private val looper: Looper) :
    MessageQueue.IdleHandler {

    /**
     * Uptime of the last printer check; starting at 0 means any idle once uptime passes 60000 ms
     * triggers a check.
     */
    private var lastIdleTime: Long = 0L
    private var printer: LooperPrinter? = null
    private val listeners by lazy {
        CopyOnWriteArrayList<LooperListener>()
    }

    init {
        resetPrinter()
        addIdleHandler2()
    }

    companion object

    @Synchronized
    fun resetPrinter() {
        try {
            val field = ReflectionHelper.getField(Looper::class.java, "mLogging")
            // Reads the private mLogging field and restores its accessible flag afterwards; a
            // reflection failure is logged and leaves the current printer as it was.
            val flag = field.isAccessible
            if (!flag) field.isAccessible = true
            val originPrinter = field[looper] as Printer?
            if (!flag) field.isAccessible = flag
            // If our wrapper is still installed there is nothing to do; otherwise the printer set
            // now, possibly null, is wrapped so it keeps receiving output.
            if (printer != null && printer == originPrinter) return
            printer = LooperPrinter(originPrinter)
            looper.setMessageLogging(printer)
        } catch (e: Exception) {
            LogUtil.e("LooperMonitor", "resetPrinter %s", e)
        }
    }

    /**
     * Registers this monitor as idle handler; before API 23 the queue is read via reflection.
     */
    @Synchronized
    fun addIdleHandler2() {
        if (Build.VERSION.SDK_INT >= 23) {
            looper.queue.addIdleHandler(this)
        } else {
            try {
                val field = ReflectionHelper.getField(Looper::class.java, "mQueue")
                val flag = field.isAccessible
                if (!flag) field.isAccessible = true
                val queue = field[looper] as MessageQueue
                if (!flag) field.isAccessible = flag
                queue.addIdleHandler(this)
            } catch (e: Exception) {
                LogUtil.e("LooperMonitor", "addIdleHandler %s", e)
            }
        }
    }

    fun addListener(listener: LooperListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LooperListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun queueIdle(): Boolean {
        // Throttles by uptime: with idles at 30 s and 70 s after the last check, only the second
        // one resets.
        if (SystemClock.uptimeMillis() - lastIdleTime > 60000L) {
            resetPrinter()
            lastIdleTime = SystemClock.uptimeMillis()
        }
        // Returning true keeps this handler registered for later idles.
        return true
    }

    private inner class LooperPrinter(val origin: Printer?) : Printer {

        override fun println(x: String) {
            origin?.println(x)
            if (x[0] == '>' || x[0] == '<') {
                val start = x.indexOf("} ")
                // A dispatch line reads like ">>>>> Dispatching to Handler (h) {1a} com.x.Task@2b:
                // 0", so the text between "} " and the next "@" is the callback's class name, here
                // com.x.Task.
                val end = x.indexOf("@", start)
                if (start >= 0 && end >= 0) {
                    val dispatchingName =
                        x.substring(start + "} ".length, end)
                    // Choreographer frame callbacks are dropped before any listener sees them.
                    if (ignoredNames.contains(dispatchingName)) return
                    for (listener in listeners) {
                        if (x[0] == '>') {
                            listener.begin(x)
                        } else {
                            listener.end(x)
                        }
                    }
                }
            }
        }

        private val ignoredNames = arrayListOf(
            "android.view.Choreographer\$FrameDisplayEventReceiver"
        )
    }

    /**
     * The running flag pairs the calls: a second begin before an end, or an end with no begin,
     * never reaches onBegin or onEnd.
     */
    abstract class LooperListener {

        private var running = false

        @CallSuper
        open fun begin(x: String) {
            if (!running) {
                running = true
                onBegin(x)
            }
        }

        open fun onBegin(x: String) {}


        @CallSuper
        open fun end(x: String) {
            if (running) {
                running = false
                onEnd(x)
            }
        }

        open fun onEnd(x: String) {}
    }
}
