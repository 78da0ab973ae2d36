/*
 * Provides a Fragment shortcut to the Application and a formatter that renders a count as
 * zero-padded "mm:ss".
 */
package com.tuya.smart.common.light

import android.app.Application
import androidx.fragment.app.Fragment

/**
 * The !! throws NullPointerException if the fragment is not attached to a context.
 */
fun Fragment.getApplication(): Application = this.context!!.applicationContext as Application
fun formatDuration(durations: Long): String {
    // The input is split by 60: 125 gives minute 2 and second 5, formatted "02:05". Minutes are
    // not capped, so 3700 gives "61:40".
    val minute = durations / 60
    val second = durations % 60
    val result = when {
        minute <= 9L -> {
            when {
                second <= 9L -> "0$minute:0${second}"
                else -> "0$minute:${second}"
            }
        }
        else -> {
            when {
                second <= 9L -> "$minute:0${second}"
                else -> "$minute:${second}"
            }
        }
    }
    return result
}
