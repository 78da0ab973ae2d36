/*
 * A TaskQueue of ScheduledTask2 built with false as its only argument.
 */
package com.tuya.smart.common.light

class SyncFlagTask : TaskQueue<ScheduledTask2>(false)
