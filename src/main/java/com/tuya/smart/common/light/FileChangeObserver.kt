/*
 * Watches the path for MOVED_TO events only. Each event that names a non-empty file posts a
 * message with what code 4 to the handler.
 */
package com.tuya.smart.common.light

import android.os.FileObserver
import android.os.Handler
import android.os.Message
import android.text.TextUtils

class FileChangeObserver(path: String, @JvmField val handler: Handler) :
    FileObserver(path, FileObserver.MOVED_TO) {
    override fun onEvent(event: Int, path: String?) {
        if (!TextUtils.isEmpty(path)) {
            handler.sendMessage(Message.obtain(handler, 4))
        }
    }
}
