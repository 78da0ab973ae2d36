/*
 * Writes to Android Log at debug, warn, info or error level, with the tag defaulting to
 * "TuyaCrash", but only after setDebugEnabled(true); until then every call does nothing. A
 * non-null Throwable selects the three-argument Log call.
 */
package com.tuya.smart.common.light

import android.util.Log

object Logger3 {
    private var debugEnabled = false
    
    @JvmStatic
    @JvmOverloads
    fun debug(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (debugEnabled) {
            if (tr != null) Log.d(tag, msg, tr) else Log.d(tag, msg)
        }
    }
    
    @JvmStatic
    fun warn(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (debugEnabled) {
            if (tr != null) Log.w(tag, msg, tr) else Log.w(tag, msg)
        }
    }
    
    @JvmStatic
    fun info(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (debugEnabled) {
            if (tr != null) Log.i(tag, msg, tr) else Log.i(tag, msg)
        }
    }
    
    @JvmStatic
    @JvmOverloads
    fun error(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (debugEnabled) {
            if (tr != null) Log.e(tag, msg, tr) else Log.e(tag, msg)
        }
    }
    
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }
}
