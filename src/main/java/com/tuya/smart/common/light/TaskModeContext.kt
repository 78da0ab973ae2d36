/*
 * A TaskContext singleton that reports task mode 0 and does nothing after a task.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.scheduling.TaskContext

object TaskModeContext : TaskContext {
    override val taskMode: Int
        get() = 0

    override fun afterTask() {
        // do nothing
    }
}
