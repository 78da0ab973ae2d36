/*
 * Writes info-level messages under tag only while enabled, which starts false.
 */
package com.tuya.smart.common.light

import android.util.Log

object ThemeLogger {
    var enabled = false
    var tag = "Theme-Log"

     fun log(msg: String) {
        if (!enabled) return
        Log.i(tag, msg)
    }
}
