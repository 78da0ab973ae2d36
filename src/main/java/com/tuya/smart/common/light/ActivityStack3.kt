/*
 * Keeps one process-wide stack of activities so they can be closed together: callers push
 * activities, and finishAll pops and finishes them newest first. The stack sits in the companion,
 * so every instance shares it.
 */
package com.tuya.smart.common.light

import android.app.Activity
import java.util.Stack

class ActivityStack3 {

    fun pushActivity(activity: Activity) {
        activityStack.push(activity)
    }

    fun finishAll() {
        while (!activityStack.isEmpty()) {
            val activity = activityStack.pop()
            activity.finish()
        }
    }

    companion object {

        private var instance: ActivityStack3? = null

        // Shared by all instances.
        private var activityStack: Stack<Activity> = Stack()

        fun getInstance(): ActivityStack3? {
            if (instance == null) {
                synchronized(ActivityStack3::class.java) {
                    if (instance == null) {
                        instance = ActivityStack3()
                    }
                }
            }
            return instance
        }
    }
}
