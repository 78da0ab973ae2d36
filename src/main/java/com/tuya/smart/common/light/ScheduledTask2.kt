package com.tuya.smart.common.light

import kotlinx.coroutines.scheduling.TaskContext

abstract class ScheduledTask2(submissionTime: Long, taskContext: TaskContext) : Runnable {
    /**
     * Submission time of this task.
     */
    var submissionTime: Long = submissionTime

    /**
     * Task execution context.
     */
    var taskContext: TaskContext = taskContext

    /**
     * The no-argument form uses submission time 0 and the default task context.
     */
    constructor() : this(0L, TaskContextDefaults.DEFAULT_CONTEXT)
}
