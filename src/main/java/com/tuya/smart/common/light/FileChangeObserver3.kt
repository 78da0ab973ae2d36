/*
 * Watches a path for files moved into it and posts message 3 to the handler for each event with a
 * non-empty name.
 */
package com.tuya.smart.common.light

import android.os.FileObserver
import android.os.Handler
import android.os.Message
import android.text.TextUtils

class FileChangeObserver3(path: String, val handler: Handler) :
    FileObserver(path, MOVED_TO) {
    override fun onEvent(event: Int, path: String?) {
        if (!TextUtils.isEmpty(path)) {
            handler.sendMessage(Message.obtain(handler, 3))
        }
    }
}
