/*
 * Watches a path for files moved into it and sends message 5 to the given handler for each such
 * event that carries a non-empty file name; events without a name are ignored.
 */
package com.tuya.smart.common.light;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class FileChangeObserver2 extends FileObserver {

    public Handler handler;

    public FileChangeObserver2(String path, Handler handler) {
        super(path, FileObserver.MOVED_TO);
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        if (!TextUtils.isEmpty(path)) {
            handler.sendMessage(Message.obtain(handler, 5));
        }
    }


}
