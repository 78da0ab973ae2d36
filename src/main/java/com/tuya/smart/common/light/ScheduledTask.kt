/*
 * Runs a Runnable as a scheduler task that records its submission time and task context. run calls
 * afterTask in a finally block, so it happens even when the block throws.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.scheduling.TaskContext

internal class ScheduledTask(
    val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : ScheduledTask2(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String {
        return "Task[${simpleClassName(block)}@${identityHexString(block)}, $submissionTime, $taskContext]"
    }
}
